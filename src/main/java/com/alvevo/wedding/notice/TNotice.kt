/*
 * Drives one notice banner through its life inside a container view. create builds the layout with
 * a listener. show adds the banner parked off-screen to the right and starts timer message 1111,
 * and attaching it starts the banner's image load. A successful load slides the banner in, and a
 * failed one removes it at once. The timer slides it out to the left and a shown report slides it
 * up; either exit clears NoticeManager's current notice and removes the view, and the detach that
 * follows cancels the timer and requests the next notice one second later.
 */
package com.alvevo.wedding.notice

import android.content.Context
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import androidx.core.view.ViewCompat
import androidx.core.view.ViewPropertyAnimatorListenerAdapter
import com.bralefen.base.WeakHandler
import com.bralefen.manager.LogManager
import com.bralefen.utils.DisplayUtils
import com.bralefen.utils.ThreadUtils

class TNotice private constructor(private val context: Context, private val container: ViewGroup, private val bean: MsgNotificationBean): WeakHandler.IHandler {

    /**
     * Delivers the delayed 1111 message back to handleMessage on this instance.
     */
    private val handler: WeakHandler<TNotice> = WeakHandler(this)
    private var layout: BaseNoticeLayout? = null

    /**
     * Slides from the off-screen offset set in show back to the resting position over 250 ms.
     */
    private fun animateViewIn() {
        if (layout != null) {
            ViewCompat.animate(layout!!)
                .translationX(0f).setInterpolator(DecelerateInterpolator())
                .setDuration(250)
                .setListener(object : ViewPropertyAnimatorListenerAdapter() {
                    override fun onAnimationEnd(view: View) {

                    }

                    override fun onAnimationStart(view: View) {

                    }
                }).start()
        }
    }

    /**
     * Moves left by the screen's shorter side over 180 ms, and at the end removes the view, which
     * fires the layout's detach callback.
     */
    private fun animateViewOutHorizontal() {
        if (layout != null) {
            ViewCompat.animate(layout!!)
                .translationX(-DisplayUtils.getMinScreenSide().toFloat()).setInterpolator(DecelerateInterpolator())
                .setDuration(180)
                .setListener(
                    object : ViewPropertyAnimatorListenerAdapter() {
                        override fun onAnimationEnd(view: View) {
                            NoticeManager.setCurrentNotice(null)
                            container.removeView(layout)
                        }

                        override fun onAnimationStart(view: View) {
                        }
                    }).start()
        }
    }

    /**
     * Moves up by the banner's own height over 180 ms, then clears the current notice and removes
     * the view.
     */
    private fun animateViewOutVertical() {
        if (layout != null) {
            layout?.let {
                ViewCompat.animate(it)
                    .translationY(-it.height.toFloat()).setInterpolator(DecelerateInterpolator())
                    .setDuration(180)
                    .setListener(
                        object : ViewPropertyAnimatorListenerAdapter() {
                            override fun onAnimationEnd(view: View) {
                                NoticeManager.setCurrentNotice(null)
                                container.removeView(layout)
                            }

                            override fun onAnimationStart(view: View) {
                            }
                        }).start()
            }
        }
    }

    private fun buildView() {
        layout = createNoticeLayout(context, bean, object: NoticeListener {
            override fun onNoticeVisibilityChanged(success: Boolean) {
                LogManager.getInstance().log("TNotice", "load:$success, ${bean.image_url}, style:${bean.style}, display:${bean.display}")
                // On failure the layout is removed at once; detaching cancels the 1111 timer and
                // asks for the next notice.
                if (success) {
                    animateInWhenLaidOut()
                } else {
                    removeImmediately()
                }
            }

            // A pending timer is dropped here so it cannot dismiss after removal, and the next
            // notice is requested 1000 ms later.
            override fun onDetachedFromWindow() {
                handler.removeMessages(1111)
                ThreadUtils.postMainDelayedSafe(Runnable {
                    NoticeManager.requestShow()
                }, 1000)
            }

            override fun onNoticeShown() {
                dismissVertically()
            }
        })
    }

    /**
     * Before the first layout pass, it installs a one-shot listener that animates in and then
     * clears itself.
     */
    private fun animateInWhenLaidOut() {
        if (layout != null) {
            if (ViewCompat.isLaidOut(layout!!)) {
                animateViewIn()
            } else {
                layout?.layoutChangeListener = object : NoticeOnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View?,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int
                    ) {
                        animateViewIn()
                        layout?.layoutChangeListener = null
                    }
                }
            }
        }
    }

    override fun handleMessage(message: Message?) {
        when (message?.what) {
            1111 -> {
                dismissHorizontally()
            }
        }
    }

    fun dismissHorizontally() {
        // The timer is cancelled even when the banner is no longer attached and no animation runs.
        handler.removeMessages(1111)
        if (layout?.parent != null && layout?.parent is ViewGroup) {
            animateViewOutHorizontal()
        }
    }

    fun removeImmediately() {
        handler.removeMessages(1111)
        if (layout?.parent != null && layout?.parent is ViewGroup) {
            NoticeManager.setCurrentNotice(null)
            (layout?.parent as ViewGroup).removeView(layout)
        }
    }

    /**
     * 判断通知是否与指定直播间 ID 匹配。
     */
    fun matchesLiveId(liveId: String): Boolean {
        // Returns false when the bean has no live id, because the given id is never null.
        return TextUtils.equals(liveId, bean.live_id)
    }

    fun show() {
        // Adds the view only once, so calling show again while the banner is attached does not
        // restart the timer.
        if (layout != null && layout?.parent == null) {
            container.addView(layout)
            ViewCompat.setTranslationX(layout!!, DisplayUtils.getMinScreenSide().toFloat())
            handler.removeMessages(1111)
            // Duration is in seconds: null gives 5 × 1000 = 5000 ms and 8 gives 8000 ms. The timer
            // starts when the view is added, so image loading time counts against it.
            handler.sendEmptyMessageDelayed(1111, (bean.duration ?: 5) * 1000L)
        }
    }

    fun dismissVertically() {
        handler.removeMessages(1111)
        if (layout?.parent != null && layout?.parent is ViewGroup) {
            animateViewOutVertical()
        }
    }

    companion object {
        /**
         * The only way to build an instance, since the constructor is private; buildView runs
         * here, so layout is set before show is called.
         */
        fun create(context: Context, parent: ViewGroup, bean: MsgNotificationBean) : TNotice {
            return TNotice(context, parent, bean).apply {
                buildView()
            }
        }
    }
}
