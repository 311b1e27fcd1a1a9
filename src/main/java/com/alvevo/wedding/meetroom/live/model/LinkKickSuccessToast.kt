/*
 * Shows one fixed success toast for any Boolean result, ignoring the value.
 */
package com.alvevo.wedding.meetroom.live.model

import com.bralefen.env.AppEnv
import com.bralefen.utils.ToastUtils

object LinkKickSuccessToast : (Boolean) -> Unit by ({
    ToastUtils.showShortToast(AppEnv.getContext(), "已成功抱下麦")
})
