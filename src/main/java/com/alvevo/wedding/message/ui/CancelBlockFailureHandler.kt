/*
 * Failure side of CancelBlockResultObserver. The parameter is nullable and read through ?.message,
 * so a null failure still reaches ToastUtils, with a null message.
 */
package com.alvevo.wedding.message.ui

import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Failure.FailureCodeMsg
import com.bralefen.utils.ToastUtils

internal object CancelBlockFailureHandler : (FailureCodeMsg?) -> Unit {
    override fun invoke(failureCodeMsg: FailureCodeMsg?) {
        showFailureToast(failureCodeMsg)
    }

    fun showFailureToast(failureCodeMsg: FailureCodeMsg?) {
        ToastUtils.showShortToast(AppEnv.getContext(), failureCodeMsg?.message)
    }
}
