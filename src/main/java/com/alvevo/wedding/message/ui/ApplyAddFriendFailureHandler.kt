/*
 * Stateless failure callback: invoke hands the FailureCodeMsg to showFailureToast, which shows its
 * message as a short toast using AppEnv.getContext().
 */
package com.alvevo.wedding.message.ui

import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Failure.FailureCodeMsg
import com.bralefen.utils.ToastUtils

internal object ApplyAddFriendFailureHandler : (FailureCodeMsg) -> Unit {
    override fun invoke(it: FailureCodeMsg) {
        showFailureToast(it)
    }

    fun showFailureToast(it: FailureCodeMsg) {
        ToastUtils.showShortToast(AppEnv.getContext(), it.message)
    }
}
