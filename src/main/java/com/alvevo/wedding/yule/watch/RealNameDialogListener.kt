/*
 * Keeps the activity only so it can launch the verification screen on confirm. Cancel has no
 * effect.
 */
package com.alvevo.wedding.yule.watch

import android.app.Activity
import android.content.Intent
import com.alvevo.wedding.baseui.ConfirmDialogListener
import com.alvevo.wedding.user.VerifyRealNameActivity

/**
 * 实名认证对话框确认 → 跳转 VerifyRealNameActivity。
 */
private class RealNameDialogListener(
    private val activity: Activity
) : ConfirmDialogListener {
    override fun onConfirm() {
        // Uses an explicit intent with no extras attached.
        activity.startActivity(Intent(activity, VerifyRealNameActivity::class.java))
    }

    override fun onCancel() {}
}
