/*
 * Success side of BlockResultObserver: shows a fixed short toast, and the String it receives does
 * not change the text.
 */
package com.alvevo.wedding.message.ui

import com.bralefen.env.AppEnv
import com.bralefen.utils.ToastUtils

internal object BlockSuccessHandler : (String?) -> Unit {
    override fun invoke(t: String?) {
        showSuccessToast(t)
    }

    fun showSuccessToast(t: String?) {
        ToastUtils.showShortToast(AppEnv.getContext(), "拉黑成功")
    }
}
