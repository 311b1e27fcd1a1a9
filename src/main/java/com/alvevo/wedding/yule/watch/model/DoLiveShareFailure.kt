/*
 * Reports a failed live-share request by showing the failure message as a short toast.
 */
package com.alvevo.wedding.yule.watch.model

import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Failure
import com.bralefen.utils.ToastUtils

object DoLiveShareFailure : (Failure.FailureCodeMsg) -> Unit{
    override fun invoke(failure: Failure.FailureCodeMsg) {
        showFailure(failure)
    }

    private fun showFailure(failure: Failure.FailureCodeMsg){
        // Uses the application-wide context from AppEnv, so no Activity reference is needed to
        // show the toast.
        ToastUtils.showShortToast(AppEnv.getContext(),failure.message)
    }
}
