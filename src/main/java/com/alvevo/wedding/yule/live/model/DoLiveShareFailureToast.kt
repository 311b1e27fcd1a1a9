/*
 * Shows a failure's message as a short toast on the context from AppEnv.getContext(); it fits any
 * FailureCodeMsg callback.
 */
package com.alvevo.wedding.yule.live.model

import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Failure
import com.bralefen.utils.ToastUtils

object DoLiveShareFailureToast : Function1<Failure.FailureCodeMsg, Unit> {
    override fun invoke(failure: Failure.FailureCodeMsg) {
        ToastUtils.showShortToast(AppEnv.getContext(),failure.message)
    }
}
