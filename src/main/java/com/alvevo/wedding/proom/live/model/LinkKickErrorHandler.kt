/*
 * A function object used as the Left branch of LinkKickResultHandler; it shows the failure's
 * message as a short toast.
 */
package com.alvevo.wedding.proom.live.model

import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Failure
import com.bralefen.utils.ToastUtils

object LinkKickErrorHandler : (Failure.FailureCodeMsg) -> Unit {
    fun showError(failure: Failure.FailureCodeMsg) {
        ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
    }
    
    override fun invoke(failure: Failure.FailureCodeMsg) {
        showError(failure)
    }
}
