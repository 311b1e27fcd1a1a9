/*
 * Shows a link-kick failure's message as a short toast, using the application-wide context from
 * AppEnv.
 */
package com.alvevo.wedding.live.model

import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Failure
import com.bralefen.utils.ToastUtils

internal object LinkKickFailureToast {
    fun showFailureToast(it: Failure.FailureCodeMsg) {
        ToastUtils.showShortToast(AppEnv.getContext(), it.message)
    }
}
