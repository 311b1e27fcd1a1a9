/*
 * Shows a failure's message as a short toast in the application context whenever a failure handler
 * is invoked.
 */
package com.alvevo.wedding.proom.watch.model

import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Failure
import com.bralefen.utils.ToastUtils

object DoLiveShareFailureToast : ((Failure.FailureCodeMsg) -> Unit) {

    override fun invoke(failure: Failure.FailureCodeMsg) {
        ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
    }
}
