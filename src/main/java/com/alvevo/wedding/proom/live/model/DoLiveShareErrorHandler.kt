/*
 * A function object that shows a failure's message as a short toast using the app context;
 * invoking it calls showError.
 */
package com.alvevo.wedding.proom.live.model

import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Failure
import com.bralefen.utils.ToastUtils

object DoLiveShareErrorHandler : (Failure.FailureCodeMsg) -> Unit {
    fun showError(failure: Failure.FailureCodeMsg) {
        ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
    }

    override fun invoke(failure: Failure.FailureCodeMsg) {
        showError(failure)
    }
}
