/*
 * Dialog listener for real-name verification. Confirming opens VerifyRealNameActivity from the
 * given activity, and cancelling does nothing.
 */
package com.alvevo.wedding.meetroom.watch

import android.app.Activity
import android.content.Intent
import com.alvevo.wedding.baseui.ConfirmDialogListener
import com.alvevo.wedding.user.VerifyRealNameActivity

/**
 * 实名认证逻辑
 */
class RealNameDialogListener(private val activity: Activity) : ConfirmDialogListener {
    override fun onConfirm() {
        activity.startActivity(Intent(activity, VerifyRealNameActivity::class.java))
    }

    override fun onCancel() {}
}
