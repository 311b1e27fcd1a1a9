/*
 * Shows the failure's message as a short toast, using the application context from AppEnv.
 */
package com.alvevo.wedding.meetroom.live.model

import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Failure
import com.bralefen.utils.ToastUtils

object DoLiveShareFailureToast :  (Failure.FailureCodeMsg) -> Unit by ({
    ToastUtils.showShortToast(AppEnv.getContext(),it.message)
})
