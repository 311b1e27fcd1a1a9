/*
 * Toasts the outcome as a string resource: true shows link_audio_close and false shows
 * link_audio_open.
 */
package com.alvevo.wedding.yule.watch

import com.alvevo.wedding.R
import com.bralefen.env.AppEnv
import com.bralefen.utils.ToastUtils

internal fun showResultToast(right: Boolean) {
    ToastUtils.showShortResToast(
        AppEnv.getContext(),
        if (right) R.string.link_audio_close else R.string.link_audio_open
    )
}
