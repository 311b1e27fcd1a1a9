/*
 * Failure callback that toasts the failure message briefly, using the application context from
 * AppEnv.
 */
package com.alvevo.wedding.party.ui

import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Failure
import com.bralefen.utils.ToastUtils

object SubscribeLinkToast5 : (Failure.FailureCodeMsg) -> Unit {
    override fun invoke(failure: Failure.FailureCodeMsg) {
        ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
    }
}
