/*
 * Shows a fixed success toast after a kick; the Boolean value itself is not read.
 */
package com.alvevo.wedding.yule.live.model

import com.bralefen.env.AppEnv
import com.bralefen.utils.ToastUtils

object LinkKickSuccessToast : Function1<Boolean, Unit> {
    override fun invoke(flag: Boolean) {
        ToastUtils.showShortToast(AppEnv.getContext(),"已成功抱下麦")
    }
}
