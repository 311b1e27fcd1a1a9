package com.alvevo.wedding.watch

import com.alvevo.wedding.baseui.snackbar.TSnackbar
import com.alvevo.wedding.message.msgbean.MsgLinkInviteBean

/**
 * Snackbar callback that keeps the link invite the snackbar shows.
 */
open class LinkSnackCallback(var bean: MsgLinkInviteBean?) : TSnackbar.Callback()
