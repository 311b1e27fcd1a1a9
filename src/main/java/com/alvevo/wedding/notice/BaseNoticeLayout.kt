/*
 * Base view for notice banners that turns touches and lifecycle events into listener calls. Every
 * touch event goes to a GestureDetector created on attach, where an upward fling calls
 * noticeListener.onNoticeShown(). The press and release positions recorded in onTouchEvent decide
 * whether a release is swallowed instead of counting as a click. Detaching and changed bounds are
 * forwarded to noticeListener and layoutChangeListener.
 */
package com.alvevo.wedding.notice

import android.content.Context
import android.text.TextUtils
import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bralefen.utils.LivingLog
import kotlin.math.abs

/**
 * 通知消息布局基类
 */
abstract class BaseNoticeLayout(context: Context, val noticeListener: NoticeListener) :
    ConstraintLayout(context) {

    // 布局变化监听器
    var layoutChangeListener: NoticeOnLayoutChangeListener? = null

    private var gestureDetector: GestureDetector? = null

    // 滑动的临界点为x，即从y1滑动到y2，如果|y1-y2|>x就认为是滑动了
    private val swipeDistance = 40
    private val minVelocity = 0

    // 用户按下的Y坐标
    private var touchStartY = 0f
    // 用户抬起的Y坐标
    private var touchEndY = 0f

    init {
        // Being clickable makes super.onTouchEvent consume ACTION_DOWN, so the later move and up
        // events of a gesture still reach this view and its detector.
        isClickable = true
    }

    /**
     * Marquee scrolling only runs while the TextView is selected, so selection and focusability
     * are set together with the ellipsize mode; a repeat limit of -1 scrolls without end.
     */
    protected fun enableMarquee(textView: TextView) {
        textView.ellipsize = TextUtils.TruncateAt.MARQUEE
        textView.isSelected = true
        textView.isFocusable = true
        textView.isFocusableInTouchMode = true
        textView.marqueeRepeatLimit = -1
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The detector is created here rather than in init, so it stays null until the view is
        // attached, and onTouchEvent skips it until then.
        gestureDetector = GestureDetector(context,
            object : GestureDetector.OnGestureListener {
                override fun onDown(e: MotionEvent): Boolean {
                    return false
                }

                override fun onShowPress(e: MotionEvent) {

                }

                override fun onSingleTapUp(e: MotionEvent): Boolean {
                    return false
                }

                override fun onScroll(
                    e1: MotionEvent,
                    e2: MotionEvent,
                    distanceX: Float,
                    distanceY: Float
                ): Boolean {
                    return false
                }

                override fun onLongPress(e: MotionEvent) {

                }

                override fun onFling(
                    e1: MotionEvent,
                    e2: MotionEvent,
                    velocityX: Float,
                    velocityY: Float
                ): Boolean {
                    // An upward fling needs the finger to end more than 40 px above where it
                    // started; for example, going from y=200 to y=150 is 50 px and calls
                    // onNoticeShown.
                    if (e1.y - e2.y > swipeDistance && abs(velocityX) > minVelocity) {
                        // 向上滑动
                        noticeListener.onNoticeShown()
                    } else if (e2.y - e1.y > swipeDistance && abs(velocityX) > minVelocity) {
                        // 向下滑动，不处理
                    }
                    return false
                }

            })

    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        noticeListener.onDetachedFromWindow()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        // The listener is only told when the bounds actually changed, so repeated layout passes at
        // the same position do not notify it.
        if (changed) {
            layoutChangeListener?.onLayoutChange(this, left, top, right, bottom)
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        gestureDetector?.onTouchEvent(event)
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {  // 用户按下的手势
                touchStartY = event.y
                LivingLog.logDebug("kkkkkkk", "---onTouchEvent---y1:$touchStartY")
            }
            MotionEvent.ACTION_UP -> {  // 用户抬起的手势
                touchEndY = event.y

                LivingLog.logDebug("kkkkkkk", "---onTouchEvent---y2:$touchEndY")
                // A release 6 px or more away vertically from the press is consumed before super
                // sees it, so no click fires. Pressing at y=100 and lifting at y=104 still clicks,
                // but lifting at y=110 does not.
                if(abs(touchStartY-touchEndY)>=6){//竖向滑动超过规定距离 拦截事件
                    return true
                }
            }
        }

        return super.onTouchEvent(event)
    }

    companion object

}
