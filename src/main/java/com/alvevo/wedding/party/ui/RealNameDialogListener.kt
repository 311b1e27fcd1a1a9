/*
 * Confirm-dialog listener whose confirm opens the real-name verification screen from the given
 * activity; cancel does nothing.
 */
package com.alvevo.wedding.party.ui

import android.app.Activity
import android.content.Intent
import com.alvevo.wedding.baseui.ConfirmDialogListener
import com.alvevo.wedding.user.VerifyRealNameActivity

class RealNameDialogListener(private val activity: Activity) : ConfirmDialogListener {

    override fun onConfirm() {
        activity.startActivity(Intent(activity, VerifyRealNameActivity::class.java))
    }

    override fun onCancel() {
    }
}
