package com.alvevo.wedding.baseui.snackbar

import android.view.View

/** Told when a snackbar view's bounds change. */
interface TSOnLayoutChangeListener {
    fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int)
}
