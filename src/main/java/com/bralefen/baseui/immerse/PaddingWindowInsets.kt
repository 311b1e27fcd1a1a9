/*
 * Sets a view's top padding to a fixed base plus the system window's top inset and keeps the other
 * three paddings. It also stores the inset in the shared value read by getInsetTop. Because the
 * base is kept, repeated inset passes never stack padding.
 */
package com.bralefen.baseui.immerse

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.bralefen.utils.LivingLog

/**
 * target view的沉浸式设置. 调整target的paddingTop为insets.top + padding
 * 同时记录insets.top用于其它地方使用
 * @param paddingTop paddingTop计算时的padding值.
 */
class PaddingWindowInsets @JvmOverloads constructor(private var paddingTop: Int = 0) : OnApplyWindowInsetsListener {


    override fun onApplyWindowInsets(v: View?, insets: WindowInsetsCompat?): WindowInsetsCompat {
        LivingLog.logDebug(TAG, "onApplyWindowInsets() called with: v = $v, insets = $insets")
        if (insets == null || v == null) {
            return WindowInsetsCompat(insets)
        }

        val insertTop = insets.systemWindowInsetTop

        // A base of 0 and an inset of 72 give paddingTop 72.
        v.setPadding(v.paddingLeft, paddingTop + insertTop, v.paddingRight, v.paddingBottom)

        setInsetTop(insertTop)
        return insets
    }

    companion object {
        private const val TAG = "PaddingWindowInsets"
    }
}
