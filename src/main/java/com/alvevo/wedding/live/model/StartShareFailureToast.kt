/*
 * Shows a start-share failure's message as a short toast, using the application-wide context from
 * AppEnv.
 */
package com.alvevo.wedding.live.model

import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Failure
import com.bralefen.utils.ToastUtils

object StartShareFailureToast {

    fun showFailureToast(failure: Failure.FailureCodeMsg) {
        ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
    }
}
