/*
 * Failure branch for the mute result in PartyViewModelDoMuteInlinedLambda: invoke hands the
 * failure to showFailureToast, which puts its message in a short toast.
 */
package com.alvevo.wedding.party.viewmodel

import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Failure
import com.bralefen.utils.ToastUtils

internal object PartyViewModelDoMuteFailure : Function1<Failure.FailureCodeMsg, Unit> {
    fun showFailureToast(it: Failure.FailureCodeMsg) {
        ToastUtils.showShortToast(AppEnv.getContext(), it.message)
    }

    override fun invoke(it: Failure.FailureCodeMsg) {
        showFailureToast(it)
    }
}
