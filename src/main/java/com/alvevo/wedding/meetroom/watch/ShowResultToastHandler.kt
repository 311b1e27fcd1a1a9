/*
 * Turns a disconnect result into a short toast, showing the success string when true and the
 * failure string when false.
 */
package com.alvevo.wedding.meetroom.watch

import com.bralefen.env.AppEnv
import com.bralefen.utils.ToastUtils
import com.alvevo.wedding.R

/**
 * 根据下麦结果展示 toast 提示
 */
internal object ShowResultToastHandler : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        ToastUtils.showShortResToast(
            AppEnv.getContext(),
            if (success) R.string.link_msg_downmic_succ else R.string.link_msg_downmic_fail
        )
    }
}
