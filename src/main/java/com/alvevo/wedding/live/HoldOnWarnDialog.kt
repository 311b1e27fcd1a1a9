/*
 * Subclass of the custom alert dialog that adds nothing, passing context and listener straight
 * through.
 */
package com.alvevo.wedding.live

import android.content.Context
import com.alvevo.wedding.baseui.AlertDialogListener
import com.alvevo.wedding.baseui.CustomAlertDialog

class HoldOnWarnDialog(context: Context, clickListener: AlertDialogListener?) : CustomAlertDialog(context, clickListener)
