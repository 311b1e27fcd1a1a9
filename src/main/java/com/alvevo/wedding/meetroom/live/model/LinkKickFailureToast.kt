/*
 * Shows a failed link kick's message as a short toast through AppEnv's application context.
 */
package com.alvevo.wedding.meetroom.live.model

import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Failure
import com.bralefen.utils.ToastUtils

object LinkKickFailureToast : (Failure.FailureCodeMsg) -> Unit by ({
    ToastUtils.showShortToast(AppEnv.getContext(), it.message)
})
