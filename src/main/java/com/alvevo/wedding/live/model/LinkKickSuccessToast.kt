/*
 * Shows a fixed success toast; the Boolean argument is never read, so false toasts too.
 */
package com.alvevo.wedding.live.model

import com.bralefen.env.AppEnv
import com.bralefen.utils.ToastUtils

internal object LinkKickSuccessToast {
    fun showKickSuccessToast(success: Boolean) {
        ToastUtils.showShortToast(AppEnv.getContext(), "已成功抱下麦")
    }
}
