/*
 * Pushes a view below the system window's top inset by setting its top margin to a base margin
 * plus that inset, and records the inset in a file-level value read through getInsetTop.
 * attachMarginWindowInsets takes the view's current top margin as the base, builds the listener
 * and registers it with ViewCompat. Because the base stays fixed, later inset passes recompute
 * from it instead of adding onto the previous margin. PaddingWindowInsets writes the same shared
 * value.
 */
@file:JvmName("MarginWindowInsetsKt")

package com.bralefen.baseui.immerse

import android.view.View
import android.view.ViewGroup
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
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
            // Null insets give a fresh WindowInsetsCompat built from null, and neither the margin
            // nor the stored inset changes.
            return WindowInsetsCompat(insets)
        }

        val insertTop = insets.systemWindowInsetTop

        val params = v?.layoutParams

        // A null view, or params that are not MarginLayoutParams, gets no margin change, but the
        // inset is still recorded below.
        val marginParams = params as? ViewGroup.MarginLayoutParams


        marginParams?.apply {
            // With a base of 16 and an inset of 72, topMargin becomes 88.
            topMargin = marginTop + insertTop
        }

        setInsetTop(insertTop)
        return insets
    }

    companion object {
        private const val TAG = "MarginWindowInsets"
    }
}

/**
 * A process-wide top inset, shared through the getter and setter. Within this file, only
 * setInsetTop writes it.
 */
private var insetTop: Int = 0

fun getInsetTop(): Int = insetTop

fun setInsetTop(insetTop: Int) {
    com.bralefen.baseui.immerse.insetTop = insetTop
}

fun attachMarginWindowInsets(view: View?): MarginWindowInsets? {
    if (view == null) {
        return null
    }
    // A view without margin params starts from a base of 0.
    val topMargin = (view.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0

    return MarginWindowInsets(topMargin).also { ViewCompat.setOnApplyWindowInsetsListener(view, it) }
}
