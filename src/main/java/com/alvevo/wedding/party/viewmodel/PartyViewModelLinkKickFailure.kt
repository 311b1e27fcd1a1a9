/*
 * Failure branch for the kick result in PartyViewModelLinkKick: invoke forwards the failure to
 * showFailureToast, which shows its message in a short toast.
 */
package com.alvevo.wedding.party.viewmodel

import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Failure
import com.bralefen.utils.ToastUtils

internal object PartyViewModelLinkKickFailure : (Failure.FailureCodeMsg) -> Unit {
    fun showFailureToast(failure: Failure.FailureCodeMsg) {
        ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
    }

    override fun invoke(failure: Failure.FailureCodeMsg) {
        showFailureToast(failure)
    }
}
