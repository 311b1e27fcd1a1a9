package com.alvevo.wedding.meetroom.watch.model

import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Failure
import com.bralefen.utils.ToastUtils

/**
 * Shows the failure message of doLiveShare as a toast.
 */
internal object DoLiveShareFailureToast : (Failure.FailureCodeMsg) -> Unit {
    /**
     * Takes the context from AppEnv, so callers pass only the failure.
     */
    override fun invoke(event: Failure.FailureCodeMsg) {
        ToastUtils.showShortToast(AppEnv.getContext(), event.message)
    }
}
