/*
 * Toasts the failure message for a failed link kick; LinkKickResultHandler uses it for the Left
 * branch.
 */
package com.alvevo.wedding.yule.live.model

import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Failure
import com.bralefen.utils.ToastUtils

object LinkKickFailureToast : Function1<Failure.FailureCodeMsg, Unit> {
    override fun invoke(it: Failure.FailureCodeMsg) {
        ToastUtils.showShortToast(AppEnv.getContext(),it.message)
    }
}
