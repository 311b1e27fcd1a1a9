/*
 * show() attaches the view to the parent if needed, animates it in, tells every callback and, for
 * a positive duration in milliseconds, schedules the timeout. dismiss(event) animates out, tells
 * the callbacks the event and removes the view from the parent once the 250 ms animation is over.
 * The shown flag makes each of the two do nothing when repeated, and everything runs on the main
 * looper's handler.
 */
package com.alvevo.wedding.baseui.snackbar

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup

/**
 * A snackbar shown at the top of a container: style 0 is the link invite view, 1 the chat message
 * view, 2 the toast view. It hides itself after its duration, when flung up, or on dismiss.
 */
class TSnackbar private constructor(private val parent: ViewGroup, val view: TSnackbarBaseView, private val duration: Int) {
    open class Callback {
        open fun onShown(snackbar: TSnackbar) {}
        open fun onDismissed(snackbar: TSnackbar, event: Int) {}
    }

    private val handler = Handler(Looper.getMainLooper())
    private val callbacks = ArrayList<Callback>()
    private var shown = false
    private val timeout = Runnable { dismiss(DISMISS_EVENT_TIMEOUT) }
    private val removal = Runnable { parent.removeView(view) }

    init {
        view.setAttachStateListener(object : TSOnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {}
            override fun onViewDetachedFromWindow(v: View) {}
            override fun onFlingUp() {
                dismiss(DISMISS_EVENT_SWIPE)
            }
        })
    }

    fun addCallback(callback: Callback) {
        callbacks.add(callback)
    }

    /** The action of the view's main button. */
    fun setAction(listener: View.OnClickListener?) {
        view.setPrimaryClickListener(listener)
    }

    fun isShown(): Boolean = shown

    fun show() {
        if (shown) {
            return
        }
        shown = true
        // A show within 250 ms of a dismiss cancels the pending removal, so the view is not taken
        // away after animating back in.
        handler.removeCallbacks(removal)
        if (view.parent == null) {
            parent.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        view.animateIn(0, ANIMATION_DURATION)
        // Iterates over a copy so that a callback can add callbacks without a
        // ConcurrentModificationException.
        for (callback in ArrayList(callbacks)) {
            callback.onShown(this)
        }
        // A duration of zero or less keeps the snackbar up until it is dismissed or flung.
        if (duration > 0) {
            handler.postDelayed(timeout, duration.toLong())
        }
    }

    fun dismiss() {
        dismiss(DISMISS_EVENT_MANUAL)
    }

    private fun dismiss(event: Int) {
        // Only the first of timeout, fling and manual dismiss reaches the callbacks.
        if (!shown) {
            return
        }
        shown = false
        handler.removeCallbacks(timeout)
        view.animateOut(0, ANIMATION_DURATION)
        handler.postDelayed(removal, ANIMATION_DURATION.toLong())
        for (callback in ArrayList(callbacks)) {
            callback.onDismissed(this, event)
        }
    }

    companion object {
        private const val ANIMATION_DURATION = 250
        private const val DISMISS_EVENT_SWIPE = 0
        private const val DISMISS_EVENT_TIMEOUT = 2
        private const val DISMISS_EVENT_MANUAL = 3

        @JvmStatic
        fun make(context: Context, parent: ViewGroup, duration: Int, style: Int): TSnackbar {
            // Style 0 and any unknown style give the link invite view.
            val view = when (style) {
                1 -> TSnackbarIMView(context, null)
                2 -> TSnackbarToastView(context, null)
                else -> TSnackbarView(context, null)
            }
            return TSnackbar(parent, view, duration)
        }
    }
}
