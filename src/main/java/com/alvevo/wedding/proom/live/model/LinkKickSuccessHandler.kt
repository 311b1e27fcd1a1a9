/*
 * The Right branch of LinkKickResultHandler; it shows one fixed success toast through the app
 * context.
 */
package com.alvevo.wedding.proom.live.model

import com.bralefen.env.AppEnv
import com.bralefen.utils.ToastUtils

object LinkKickSuccessHandler : (Boolean) -> Unit {
    fun showSuccess(success: Boolean) {
        val context = AppEnv.getContext()
        ToastUtils.showShortToast(context, "已成功抱下麦")
    }

    override fun invoke(success: Boolean) {
        showSuccess(success)
    }
}
