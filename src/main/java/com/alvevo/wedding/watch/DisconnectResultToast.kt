/*
 * Shows a short toast for a disconnect result, using the success string for true and the failed
 * string for false.
 */
package com.alvevo.wedding.watch

import com.bralefen.env.AppEnv
import com.bralefen.utils.ToastUtils
import com.alvevo.wedding.R

internal val disconnectResultToast: (Boolean) -> Unit = {
    val tips = if (it) {
        R.string.discontect_success
    } else {
        R.string.discontect_failed
    }
    ToastUtils.showShortResToast(AppEnv.getContext(), tips)
}
