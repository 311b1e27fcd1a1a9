package com.bralefen.baseui.immerse

import android.view.View
import android.view.ViewGroup
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.bralefen.utils.LivingLog

/**
 * target view的沉浸式设置. 调整target的topMargin为insets.top + margin
 * 同时记录insets.top用于其它地方使用
 * @param marginTop topMargin计算时的margin值.
 */
class MarginWindowInsets @JvmOverloads constructor(private var marginTop: Int) : OnApplyWindowInsetsListener {

    override fun onApplyWindowInsets(v: View?, insets: WindowInsetsCompat?): WindowInsetsCompat {
        LivingLog.logDebug(TAG, "onApplyWindowInsets() called with: v = $v, insets = $insets")
        if (insets == null) {
            return WindowInsetsCompat(insets)
        }

        // Recomputed from marginTop on every dispatch, so repeated insets never stack; e.g.
        // marginTop 10 with a 24 px inset gives topMargin 34.
        val insertTop = insets.systemWindowInsetTop

        val params = v?.layoutParams

        // A null view or non-margin params leaves the margin alone, but the inset top is still
        // recorded.
        val marginParams = params as? ViewGroup.MarginLayoutParams


        marginParams?.apply {
            topMargin = marginTop + insertTop
        }

        setInsetTop(insertTop)
        return insets
    }

    companion object {
        private const val TAG = "MarginWindowInsets"
    }
}
