package com.alvevo.wedding.baseui.snackbar

import android.view.View

/** Told when a snackbar view is attached or detached, and when it is flung up. */
interface TSOnAttachStateChangeListener {
    fun onViewAttachedToWindow(v: View)
    fun onViewDetachedFromWindow(v: View)
    fun onFlingUp()
}
