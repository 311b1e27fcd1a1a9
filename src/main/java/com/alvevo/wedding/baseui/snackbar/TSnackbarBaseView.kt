/*
 * Provides the shared frame for the snackbar views. The constructor inflates the subclass layout
 * into this LinearLayout, and onFinishInflate then binds the subclass children and installs a
 * gesture detector. onTouchEvent feeds that detector so an upward fling reaches the attach-state
 * listener. It also swallows a release that moved too far to count as a click. The attach-state
 * listener also hears window attach and detach, while a separate listener hears layout changes.
 */
package com.alvevo.wedding.baseui.snackbar

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import com.bralefen.utils.LivingLog

abstract class TSnackbarBaseView(context: Context, attrs: AttributeSet?) : LinearLayout(
    context, attrs
) {
    /**
     * Stays null until onFinishInflate runs, so touches before that get only the default handling.
     */
    private var gestureDetector: GestureDetector? = null
    private val minFlingDistance = 40
    private var minFlingVelocity: Int = 0
    private var downY: Float = 0f
    private var upY: Float = 0f
    private var layoutChangeListener: TSOnLayoutChangeListener? = null
    /**
     * Receives attach, detach and onFlingUp events; setting null silences all three.
     */
    private var attachStateListener: TSOnAttachStateChangeListener? = null
    /**
     * The implementations shown pass delay and duration to ViewCompat animations as milliseconds.
     */
    abstract fun animateIn(delay: Int, duration: Int)
    abstract fun animateOut(delay: Int, duration: Int)
    abstract fun getLayoutId(): Int
    abstract fun bindViews()
    abstract fun setPrimaryClickListener(listener: View.OnClickListener?)
    abstract fun setSecondaryClickListener(listener: View.OnClickListener?)

    init {
        // Being clickable makes super.onTouchEvent claim ACTION_DOWN, so this view keeps getting
        // the move and up events that fling detection and the drag check in onTouchEvent rely on.
        isClickable = true
        // getLayoutId is called from the base constructor, before subclass properties are
        // initialized, so its result must not depend on any of them.
        LayoutInflater.from(context).inflate(getLayoutId(), this)
        ViewCompat.setAccessibilityLiveRegion(this, ViewCompat.ACCESSIBILITY_LIVE_REGION_POLITE)
        gravity = Gravity.CENTER_HORIZONTAL
    }

    fun setAttachStateListener(listener: TSOnAttachStateChangeListener?) {
        this.attachStateListener = listener
    }

    fun setLayoutChangeListener(onLayoutChangeListener: TSOnLayoutChangeListener?) {
        this.layoutChangeListener = onLayoutChangeListener
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        attachStateListener?.onViewAttachedToWindow(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        attachStateListener?.onViewDetachedFromWindow(this)
    }

    /**
     * Runs only when this view itself is inflated from XML; the children from getLayoutId already
     * exist then, so bindViews can find them.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        bindViews()

        gestureDetector = GestureDetector(context, object : GestureDetector.OnGestureListener {
            override fun onDown(e: MotionEvent): Boolean {
                return false
            }

            override fun onShowPress(e: MotionEvent) {}
            override fun onSingleTapUp(e: MotionEvent): Boolean {
                return false
            }

            override fun onScroll(
                e1: MotionEvent?,
                e2: MotionEvent,
                distanceX: Float,
                distanceY: Float
            ): Boolean {
                return false
            }

            override fun onLongPress(e: MotionEvent) {}
            override fun onFling(
                e1: MotionEvent?,
                e2: MotionEvent,
                velocityX: Float,
                velocityY: Float
            ): Boolean {
                // An up swipe means the start point is more than 40px below the end point, e.g. y
                // 300 to 250 is 50px. minFlingVelocity is 0, so any nonzero vertical speed
                // passes.
                if (e1 != null && e1.y - e2.y > minFlingDistance && Math.abs(velocityY) > minFlingVelocity) {
                    //e1.y-e2.y>0表示执行有效动作
                    attachStateListener?.onFlingUp()
                } else if (e1 != null && e2.y - e1.y > minFlingDistance && Math.abs(velocityX) > minFlingVelocity) {
                    //e2.y-e1.y>0表示执行无效动作 下滑
                }
                return false
            }
        })
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // changed is false when a pass leaves size and position as they were, so the listener
        // hears only real moves or resizes.
        if (changed) {
            layoutChangeListener?.onLayoutChange(this, l, t, r, b)
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // The detector sees every event, but its result is ignored; the drag check below and super
        // decide what is consumed.
        event?.let { gestureDetector?.onTouchEvent(it) }
        if (event?.action == MotionEvent.ACTION_DOWN) {
            downY = event.y
            LivingLog.logDebug("kkkkkkk", "---onTouchEvent---y1:" + downY.toString())
        }
        if (event?.action == MotionEvent.ACTION_UP) {
            upY = event.y
            LivingLog.logDebug("kkkkkkk", "---onTouchEvent---y2:" + upY.toString())
            // a move of 6px or more consumes the release so it is not handled as a click
            if (Math.abs(downY - upY) >= 6) {
                return true
            }
        }
        return super.onTouchEvent(event)
    }

}
