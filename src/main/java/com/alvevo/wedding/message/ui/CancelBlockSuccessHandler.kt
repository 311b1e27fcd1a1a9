/*
 * Success side of CancelBlockResultObserver: shows a fixed short toast, and the String it receives
 * does not change the text.
 */
package com.alvevo.wedding.message.ui

import com.bralefen.env.AppEnv
import com.bralefen.utils.ToastUtils

internal object CancelBlockSuccessHandler : (String?) -> Unit {
    override fun invoke(t: String?) {
        showCancelSuccessToast(t)
    }

    fun showCancelSuccessToast(t: String?) {
        ToastUtils.showShortToast(AppEnv.getContext(), "取消拉黑成功")
    }
}
