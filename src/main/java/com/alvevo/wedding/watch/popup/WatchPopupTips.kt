/*
 * Shows timed bubble tips over a live-watching screen. startTracking stores the live id, sets the
 * active flag and posts delayed handler messages: a gift-bubble fetch after 3 s and a link-bubble
 * fetch after 30 s. scheduleWanTip separately posts the wan tip after 2 s. Server responses are
 * shown only while active and when bubbleListener allows: the gift bubble goes in mainPopup, the
 * link bubble is added to linkTipContainer, and the wan tip uses wanTipPopup. The one main-looper
 * handler also delivers the timed dismissals. stopTracking hides everything and cancels pending
 * checks, and release then drops the activity so window work returns early.
 */
package com.alvevo.wedding.watch.popup

import android.app.Activity
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.PopupWindow

import com.bralefen.base.WeakHandler
import com.bralefen.manager.LogManager
import com.bralefen.utils.DisplayUtils
import com.bralefen.utils.LivingLog
import com.alvevo.wedding.base.WDBubbleAlign
import com.alvevo.wedding.base.WDBubbleDirect
import com.alvevo.wedding.base.WDBubbleView
import com.alvevo.wedding.constants.getFailureCodeMsg
import com.alvevo.wedding.databinding.LayoutPopupBubbleBinding
import com.alvevo.wedding.live.popup.LivePopupTips
import com.alvevo.wedding.watch.request.BubbleLiveGiftRequest
import com.alvevo.wedding.watch.request.BubbleLiveLinkRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse

/**
 * 观看直播时的气泡提示(礼物、连麦、玩法)
 */
class WatchPopupTips(
    private var activity: Activity?,
    private val giftView: View,
    private val wanfanView: View,
    private val linkTipContainer: FrameLayout,
    private val centerAligned: Boolean,
    private val bubbleListener: WatchBubbleListener
) : WeakHandler.IHandler {

    /**
     * 礼物气泡展示成功后记录的礼物数据
     */
    var giftShowData: GiftShowData? = null

    /**
     * Holds the gift bubble window; createGiftPopup dismisses the old one before replacing this
     * reference.
     */
    private var mainPopup: PopupWindow? = null
    private var wanTipPopup: PopupWindow? = null
    /**
     * Set by startTracking and cleared by stopTracking; response callbacks and dismiss messages
     * read it, so a reply that arrives after stopping shows nothing.
     */
    private var active = false
    private var liveId: String? = null
    /**
     * Bound to the main looper, so handleMessage and the view work it starts run on the UI thread;
     * this class is the IHandler it dispatches to.
     */
    private val handler = WeakHandler(this, Looper.getMainLooper())

    /**
     * 是否允许展示玩法提示
     */
    var tipsEnabled: Boolean = true

    /**
     * Returns false once release() has nulled activity or once the activity is finishing; most
     * show and dismiss paths return early on false.
     */
    private fun isActivityAlive(): Boolean {
        val a = activity ?: return false
        return !a.isFinishing
    }

    /**
     * Removes only the link bubble in linkTipContainer; mainPopup and wanTipPopup are not touched
     * here.
     */
    private fun hideIfActive() {
        if (!isActivityAlive()) return
        clearTipContainer()
    }

    /**
     * Does nothing when liveId is null or empty. A PopupBean reply is shown only if tracking is
     * still active, the bean passes isValid and the listener reports the bubble visible.
     * giftShowData is recorded only when createGiftPopup returns true and backpack is non-null.
     * Any other reply is logged with the code and message from getFailureCodeMsg.
     */
    private fun requestGiftPopup() {
        if (!TextUtils.isEmpty(liveId)) {
            val param = HashMap<String, String>().apply {
                put("live_id", liveId!!)
            }
            val request = BubbleLiveGiftRequest(param)
            HttpEngineFactory.create().let {
                it.setRequest(request)
                it.setRequestListener(object : RequestListener {
                    override fun onResponse(request: IRequest?, response: IResponse) {
                        if (response.data is PopupBean) {
                            val popupData = response.data as PopupBean
                            if (active && popupData.isValid() &&
                                bubbleListener.isBubbleVisible()
                            ) {
                                // The type is stamped before creating the popup, so buildText and
                                // later readers see it as a gift bubble.
                                popupData.type = PopupType.TYPE_GIFT.ordinal
                                if (createGiftPopup(popupData, true)) {
                                    if (popupData.backpack != null) {
                                        giftShowData = GiftShowData(popupData.backpack!!, popupData.gift_id)
                                    }
                                }
                            }
                            LogManager.getInstance().log(
                                "WatchPopupTips",
                                "getGiftPop succss, active:$active, liveId:$liveId, $popupData"
                            )
                        } else {
                            val fail = getFailureCodeMsg(response)
                            LogManager.getInstance()
                                .log("WatchPopupTips", "getGiftPop error, code:" + fail.code + ", msg:" + fail.message + ", liveId:" + liveId)
                        }
                    }
                })
                // Sends the request; all handling happens in the listener above.
                it.get()
            }
        }
    }

    /**
     * Unlike the gift fetch, this requires the bubble to be clickable, cancels any pending link
     * dismissal, and clears the current link bubble before adding a new one.
     */
    private fun requestLinkPopup() {
        if (!TextUtils.isEmpty(liveId)) {
            val param = HashMap<String, String>().apply {
                put("live_id", liveId!!)
            }
            val request = BubbleLiveLinkRequest(param)
            HttpEngineFactory.create().let {
                it.setRequest(request)
                it.setRequestListener(object : RequestListener {

                    override fun onResponse(request: IRequest?, response: IResponse) {
                        if (response.data is PopupBean) {
                            // Runs for every PopupBean reply, even one that is then not shown, so
                            // an older 15 s timer cannot remove a bubble that is about to be
                            // added.
                            handler.removeMessages(MSG_DISMISS_TIP)
                            val popupData = response.data as PopupBean
                            if (active && popupData.isValid() &&
                                bubbleListener.isBubbleClickable()
                            ) {
                                // showLinkBubble adds a new view on every call, so the container
                                // is emptied first to keep bubbles from stacking.
                                hideIfActive()
                                popupData.type = PopupType.TYPE_LINK.ordinal
                                val bubbleView = bubbleListener.getBubbleView()
                                // With no anchor view nothing is shown and no dismiss timer is
                                // posted.
                                if (bubbleView != null) {
                                    showLinkBubble(popupData, false, true, bubbleView)
                                    LogManager.getInstance().log(
                                        "WatchPopupTips",
                                        "showLinkPopup succss, active:$active, liveId:$liveId, $popupData"
                                    )
                                }
                            }
                            LogManager.getInstance().log(
                                "WatchPopupTips",
                                "getLinkPopup succss, active:$active, liveId:$liveId, $popupData"
                            )
                        } else {
                            val fail = getFailureCodeMsg(response)
                            LogManager.getInstance()
                                .log("WatchPopupTips", "getLinkPopup error, code:" + fail.code + ", msg:" + fail.message + ", liveId:" + liveId)
                        }
                    }
                })
                it.get()
            }
        }
    }

    /**
     * Positions the bubble by writing margins on the container's layout params from the anchor's
     * screen position, then starts the bobbing animation on the container. Centred example: anchor
     * x=100, width 60, bubble width 200 gives leftMargin 100+30-100=30. Otherwise right edges
     * align 2 px in: 100+60-200-2=-42. In both cases top is the anchor top minus the bubble height
     * minus 5 dp.
     */
    private fun positionBubble(bubble: View, anchor: View, container: View, centered: Boolean): Boolean {
        if (!anchor.isShown) {
            return false
        }
        // Zero specs are UNSPECIFIED, so the measured size is the bubble's content size before any
        // layout pass.
        bubble.measure(0, 0)
        val location = IntArray(2)
        anchor.getLocationOnScreen(location)
        val layoutParams = container.layoutParams
        // With other layout param types the position is left unchanged, but the animation still
        // starts and true is returned.
        if (layoutParams is ViewGroup.MarginLayoutParams) {
            if (centered) {
                layoutParams.leftMargin =
                    location[0] + anchor.width / 2 - bubble.measuredWidth / 2
                layoutParams.topMargin =
                    location[1] - bubble.measuredHeight - DisplayUtils.dpToPx(5f)
            } else {
                layoutParams.leftMargin =
                    location[0] + anchor.width - bubble.measuredWidth - 2
                layoutParams.topMargin =
                    location[1] - bubble.measuredHeight - DisplayUtils.dpToPx(5f)
            }
        }
        // Moves only vertically, from 0 to -8% of the view's own height (upward). With 500 ms per
        // leg, infinite repeats and REVERSE mode, the view bobs up and down until its animation is
        // cleared.
        val translateAnimation = TranslateAnimation(
            Animation.RELATIVE_TO_SELF,
            0.0f,
            Animation.RELATIVE_TO_SELF,
            0.0f,
            Animation.RELATIVE_TO_SELF,
            0.0f,
            Animation.RELATIVE_TO_SELF,
            -0.08f
        )
        translateAnimation.interpolator = LinearInterpolator()
        translateAnimation.duration = 500
        translateAnimation.repeatCount = Animation.INFINITE
        translateAnimation.repeatMode = Animation.REVERSE
        translateAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation) {}
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {}
        })
        // Clearing first replaces any animation still running from an earlier bubble.
        container.clearAnimation()
        container.startAnimation(translateAnimation)
        return true
    }

    /**
     * 展示气泡
     */
    private fun createGiftPopup(popupData: PopupBean, popupOutSide: Boolean): Boolean {
        // Returns false at once if the activity is gone. Otherwise it dismisses the previous popup
        // and builds a new non-focusable one. The two branches differ only in passing null rather
        // than prefix_image when that image is empty. The result is showPopupAtAnchor's, which is
        // false when giftView is not shown, even though mainPopup has already been replaced.
        if (!isActivityAlive()) return false
        dismissMainPopup()
        if (popupData.prefix_image.isNullOrEmpty()) {
            val binding = LayoutPopupBubbleBinding.inflate(LayoutInflater.from(activity), null, false)

            // Non-focusable, so the input method and key events stay with the activity. Whether an
            // outside touch dismisses the popup follows popupOutSide, which is true for gift
            // bubbles.
            mainPopup = PopupWindow(binding.root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false).also {
                it.softInputMode = SOFT_INPUT_ADJUST_NOTHING
                it.setBackgroundDrawable(BitmapDrawable())
                it.isOutsideTouchable = popupOutSide
                it.isFocusable = false
                it.update()
            }

            // The arrow points down (BOTTOM) and is centred; the last argument passes 10 dp.
            binding.popupBubbleView.setBubbleUrl(null, popupData.buildText(), WDBubbleDirect.BOTTOM.ordinal, WDBubbleAlign.CENTER.ordinal, DisplayUtils.dpToPx(10f))

            return showPopupAtAnchor(binding.root, giftView, binding.popupBubbleView)
        } else {
            val binding = LayoutPopupBubbleBinding.inflate(LayoutInflater.from(activity), null, false)

            mainPopup = PopupWindow(binding.root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false).also {
                it.softInputMode = SOFT_INPUT_ADJUST_NOTHING
                it.setBackgroundDrawable(BitmapDrawable())
                it.isOutsideTouchable = popupOutSide
                it.isFocusable = false
                it.update()
            }

            binding.popupBubbleView.setBubbleUrl(popupData.prefix_image, popupData.buildText(), WDBubbleDirect.BOTTOM.ordinal, WDBubbleAlign.CENTER.ordinal, DisplayUtils.dpToPx(10f))

            return showPopupAtAnchor(binding.root, giftView, binding.popupBubbleView)
        }
    }

    /**
     * Centres mainPopup horizontally over the anchor, 5 dp above its top. Example: anchor x=300,
     * width 80, root width 160 gives x=300+40-80=260. The bob animation runs on the bubble view
     * inside the window, not on the window. If mainPopup is null nothing appears, but true is
     * still returned.
     */
    private fun showPopupAtAnchor(root: View, anchor: View, bubble: View): Boolean {
        if (!anchor.isShown) return false
        root.measure(0, 0)
        val location = IntArray(2)
        anchor.getLocationOnScreen(location)
        mainPopup?.showAtLocation(
            anchor,
            Gravity.NO_GRAVITY,
            location[0] + anchor.width / 2 - root.measuredWidth / 2,
            location[1] - root.measuredHeight - DisplayUtils.dpToPx(5f)
        )

        val translateAnimation = TranslateAnimation(
            Animation.RELATIVE_TO_SELF,
            0.0f,
            Animation.RELATIVE_TO_SELF,
            0.0f,
            Animation.RELATIVE_TO_SELF,
            0.0f,
            Animation.RELATIVE_TO_SELF,
            -0.08f
        )
        translateAnimation.interpolator = LinearInterpolator()
        translateAnimation.duration = 500
        translateAnimation.repeatCount = Animation.INFINITE
        translateAnimation.repeatMode = Animation.REVERSE
        translateAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation) {}
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {}
        })
        bubble.clearAnimation()
        bubble.startAnimation(translateAnimation)
        return true
    }

    /**
     * Makes the container visible and adds a fresh WDBubbleView, then places it with
     * positionBubble. When not centred, the arrow is right-aligned with an offset of half the
     * anchor width minus 7 dp; for example, anchor width 40 px gives 20 px minus 7 dp. When show
     * is true, the 15 s dismissal is posted even if positioning failed.
     */
    private fun showLinkBubble(popupData: PopupBean, popupOutSide: Boolean, show: Boolean, anchor: View): Boolean {
        if (!isActivityAlive()) return false
        linkTipContainer.visibility = View.VISIBLE
        // activity is non-null here because isActivityAlive returned true above.
        val bubbleView = WDBubbleView(activity!!, null)
        linkTipContainer.addView(bubbleView)
        if (centerAligned) {
            bubbleView.setBubbleUrl(popupData.prefix_image, popupData.buildText(), WDBubbleDirect.BOTTOM.ordinal, WDBubbleAlign.CENTER.ordinal, 0)
        } else {
            bubbleView.setBubbleUrl(popupData.prefix_image, popupData.buildText(), WDBubbleDirect.BOTTOM.ordinal, WDBubbleAlign.RIGHT.ordinal, anchor.width / 2 - DisplayUtils.dpToPx(7f))
        }
        val showSuccess = positionBubble(bubbleView, anchor, linkTipContainer, centerAligned)
        // 消息在15s后消失
        if (show) {
            handler.sendEmptyMessageDelayed(MSG_DISMISS_TIP, 15 * 1000L)
        }
        return showSuccess
    }

    /**
     * Check messages trigger a fetch or a show; dismiss messages act only while tracking is
     * active.
     */
    override fun handleMessage(msg: Message?) {
        when (msg?.what) {
            MSG_CHECK_WANFA -> {
                showWanTip(wanfanView)
            }

            MSG_CHECK_GIFT -> {
                LivingLog.logWarn("WatchPopupTips", "MSG_CHECK_GIFT")
                requestGiftPopup()
            }

            MSG_CHECK_LINK -> {
                LivingLog.logWarn("WatchPopupTips", "MSG_CHECK_LINK")
                requestLinkPopup()
            }

            MSG_DISMISS_TIP -> {
                // Removing queued duplicates of the same message lets this one delivery stand for
                // all of them.
                handler.removeMessages(MSG_DISMISS_TIP)
                LivingLog.logWarn("WatchPopupTips", "MSG_DISMISS_TIP")
                if (active) {
                    hideIfActive()
                }
            }

            MSG_DISMISS_WAN_TIP -> {
                handler.removeMessages(MSG_DISMISS_WAN_TIP)
                if (active) {
                    dismissWanTip()
                }
            }
        }
    }

    /**
     * Does nothing after release() or while the activity is finishing.
     */
    fun dismissMainPopup() {
        if (!isActivityAlive()) return
        if (mainPopup?.isShowing == true) {
            mainPopup?.dismiss()
        }
    }

    /**
     * Acts only while the container is visible, and has no activity check, so it still works after
     * release().
     */
    fun clearTipContainer() {
        if (linkTipContainer.visibility == View.VISIBLE) {
            linkTipContainer.clearAnimation()
            linkTipContainer.removeAllViews()
            linkTipContainer.visibility = View.GONE
        }
    }

    fun dismissWanTip() {
        if (!isActivityAlive()) return
        if (wanTipPopup?.isShowing == true) {
            wanTipPopup?.dismiss()
        }
    }

    /**
     * stopTracking runs while activity is still set, because its hide paths check isActivityAlive;
     * nulling activity afterwards makes later window calls return early.
     */
    fun release() {
        stopTracking()
        activity = null
    }

    /**
     * Shows at most once while LivePopupTips reports the tip not yet shown. The flag is set before
     * display, so a later failure still counts as shown. x centres the popup over the anchor:
     * anchor x=500, width 60, root width 180 gives 500-(180-60)/2=440. y sits flush on the anchor
     * top with no gap. The tip dismisses itself after 4 s.
     */
    fun showWanTip(anchorView: View) {
        if (!tipsEnabled) return
        if (!anchorView.isShown) return
        // 如果已经展示了，就不再展示
        if (LivePopupTips.isWanfaTipShown()) return
        LivePopupTips.markWanfaTipShown()
        val binding = LayoutPopupBubbleBinding.inflate(LayoutInflater.from(activity), null, false)

        wanTipPopup = PopupWindow(binding.root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false).also {
            it.softInputMode = SOFT_INPUT_ADJUST_NOTHING
            it.setBackgroundDrawable(BitmapDrawable())
            it.isOutsideTouchable = false
            it.isFocusable = false
            it.update()
        }

        binding.popupBubbleView.setBubbleUrl(null, "玩法搬家到这里啦", WDBubbleDirect.BOTTOM.ordinal, WDBubbleAlign.CENTER.ordinal, 0)
        binding.root.measure(0, 0)
        val location = IntArray(2)
        anchorView.getLocationOnScreen(location)
        wanTipPopup?.showAtLocation(
            anchorView,
            Gravity.NO_GRAVITY,
            location[0] - (binding.root.measuredWidth - anchorView.width) / 2,
            location[1] - binding.root.measuredHeight
        )

        val translateAnimation = TranslateAnimation(
            Animation.RELATIVE_TO_SELF,
            0.0f,
            Animation.RELATIVE_TO_SELF,
            0.0f,
            Animation.RELATIVE_TO_SELF,
            0.0f,
            Animation.RELATIVE_TO_SELF,
            -0.08f
        )
        translateAnimation.interpolator = LinearInterpolator()
        translateAnimation.duration = 500
        translateAnimation.repeatCount = Animation.INFINITE
        translateAnimation.repeatMode = Animation.REVERSE
        translateAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation) {}
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {}
        })
        binding.popupBubbleView.clearAnimation()
        binding.popupBubbleView.startAnimation(translateAnimation)
        handler.sendEmptyMessageDelayed(MSG_DISMISS_WAN_TIP, 4 * 1000L)
    }

    /**
     * Cancels any pending checks before reposting, so repeated calls do not queue duplicate
     * fetches. The wan check is cancelled too, so scheduleWanTip must come after this call for the
     * tip to run.
     */
    fun startTracking(liveId: String) {
        this.liveId = liveId
        handler.removeMessages(MSG_CHECK_WANFA)
        handler.removeMessages(MSG_CHECK_GIFT)
        handler.removeMessages(MSG_CHECK_LINK)
        active = true
        handler.sendEmptyMessageDelayed(MSG_CHECK_GIFT, 3000L)
        handler.sendEmptyMessageDelayed(MSG_CHECK_LINK, 30 * 1000L)
    }

    /**
     * Earlier posts are not removed; repeated calls queue repeated checks, and showWanTip's shown
     * flag lets only one display.
     */
    fun scheduleWanTip() {
        handler.sendEmptyMessageDelayed(MSG_CHECK_WANFA, 2000L)
    }

    /**
     * Pending dismiss messages stay queued, but they find active false and do nothing.
     */
    fun stopTracking() {
        active = false
        hideIfActive()
        if (mainPopup?.isShowing == true) {
            mainPopup?.dismiss()
        }
        if (wanTipPopup?.isShowing == true) {
            wanTipPopup?.dismiss()
        }
        handler.removeMessages(MSG_CHECK_WANFA)
        handler.removeMessages(MSG_CHECK_GIFT)
        handler.removeMessages(MSG_CHECK_LINK)
    }

    /**
     * Check codes are in the 200x range and dismiss codes in the 100x range; they only need to be
     * distinct within this handler.
     */
    companion object {
        private const val MSG_CHECK_GIFT = 2001
        private const val MSG_CHECK_LINK = 2002
        private const val MSG_CHECK_WANFA = 2003
        private const val MSG_DISMISS_TIP = 1001
        private const val MSG_DISMISS_WAN_TIP = 1002
    }
}
