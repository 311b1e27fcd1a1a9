package com.alvevo.wedding.yule.watch

import com.bralefen.env.AppEnv
import com.bralefen.utils.ToastUtils

internal fun showResultToast(right: Boolean) {
    ToastUtils.showShortResToast(
        AppEnv.getContext(),
        if (right) 2131755310 else 2131755311
    )
}
