/*
 * Shows three short-lived bubble popups: a link-apply request over one of two link views, plus a
 * PK hint and a "wanfa" hint, both over a given anchor. Each show method inflates a fresh layout
 * into a new non-focusable PopupWindow and measures it. It then places the window relative to the
 * anchor's screen location and starts a bobbing translate animation on the bubble. A delayed
 * message posted to a main-looper WeakHandler later reaches handleMessage, which calls the
 * matching dismiss method. release cancels those messages, dismisses all windows and clears the
 * activity; after that, the activity check turns apply shows and all dismiss calls into no-ops.
 */
package com.alvevo.wedding.live.popup

import android.app.Activity
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.os.Message
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.TranslateAnimation
import android.widget.PopupWindow
import com.bralefen.base.WeakHandler
import com.bralefen.manager.PreferenceManager
import com.bralefen.utils.DisplayUtils
import com.bralefen.utils.LivingLog
import com.alvevo.wedding.avatar.UserAvatarBean
import com.alvevo.wedding.base.WDBubbleAlign
import com.alvevo.wedding.base.WDBubbleDirect
import com.alvevo.wedding.databinding.LayoutPopupBubbleBinding
import com.alvevo.wedding.databinding.PopupLiveLinkBinding

class LivePopupTips : WeakHandler.IHandler {
    companion object {
        /**
         * Message what codes, one per window: each show posts its code with a delay, and
         * handleMessage maps it back to a dismiss method.
         */
        private const val MSG_DISMISS_BUBBLE_HOST = 1001
        private const val MSG_DISMISS_BUBBLE_HOST_PK = 1004
        private const val MSG_DISMISS_WANFA_TIP = 1005

        /**
         * Persisted flag under key "wanfa_tips". It stays false until markWanfaTipShown stores
         * true, and showWanfaPopup itself does not read it.
         */
        @JvmStatic
        fun isWanfaTipShown(): Boolean {
            return PreferenceManager.getBoolean("wanfa_tips", false)
        }

        @JvmStatic
        fun markWanfaTipShown() {
            PreferenceManager.putBoolean("wanfa_tips", true)
        }
    }

    /**
     * Each window field holds the latest popup of its kind. A new show replaces it, and the
     * dismiss methods act on whatever is stored here.
     */
    private var applyWindow: PopupWindow? = null
    private var pkWindow: PopupWindow? = null
    private var wanfaWindow: PopupWindow? = null
    /**
     * Delayed dismiss messages go to the main looper, so handleMessage runs on the UI thread
     * whatever thread posted them.
     */
    private val handler = WeakHandler(this, Looper.getMainLooper())
    /**
     * linkView and exclusiveLinkView are the two possible anchors of the apply bubble, chosen by
     * the isExclusiveLinkUser argument.
     */
    private val linkView: View
    private val exclusiveLinkView: View

    /**
     * Nullable and cleared by release; isActivityAlive treats null the same as a finishing
     * activity.
     */
    private var activity: Activity? = null
    constructor(activity: Activity?, linkView: View, exclusiveLinkView: View) {
        this.activity = activity
        this.linkView = linkView
        this.exclusiveLinkView = exclusiveLinkView
    }

    private fun isActivityAlive(): Boolean {
        return activity != null && !activity!!.isFinishing
    }

    /**
     * Windows are dismissed directly, because the dismiss methods return early once the activity
     * is finishing or cleared.
     */
    fun release(){
        handler.removeMessages(MSG_DISMISS_BUBBLE_HOST)
        handler.removeMessages(MSG_DISMISS_BUBBLE_HOST_PK)
        handler.removeMessages(MSG_DISMISS_WANFA_TIP)
        applyWindow?.dismiss()
        pkWindow?.dismiss()
        wanfaWindow?.dismiss()
        activity = null
    }

    //申请提示框
    fun showLinkApplyPopup(bean: LiveApplyBubbleData, isExclusiveLinkUser: Boolean) {
        if (!isActivityAlive()) return
        if (isExclusiveLinkUser) {
            if (!exclusiveLinkView.isShown()) return
        } else {
            if (!linkView.isShown()) return
        }
        //移除消失消息
        handler.removeMessages(MSG_DISMISS_BUBBLE_HOST)
        //关闭已经弹出的提示
        if (applyWindow != null && applyWindow!!.isShowing()) {
            applyWindow?.dismiss()
        }
        // A fresh binding is inflated for every request, so the new window never reuses the
        // dismissed one's views.
        val binding = PopupLiveLinkBinding.inflate(LayoutInflater.from(activity), null, false)
        binding.getRoot().setLayoutParams(ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        applyWindow = PopupWindow(
            binding.getRoot(), ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT, false
        )

        applyWindow?.apply {
            // ADJUST_NOTHING keeps the soft keyboard from resizing or shifting the popup, and
            // update() applies these property changes to the window.
            softInputMode = (WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED
                    or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
            setBackgroundDrawable(BitmapDrawable())
            isOutsideTouchable = false
            update()
        }
        binding.textView.text = bean.nickname + "\n申请上麦"
        binding.avatarView.setAvatar(UserAvatarBean(bean.avatar, bean.isMale,
            false, 0, false, bean.avatar_frame))
        //设置箭头位置
        val anchorView = if (isExclusiveLinkUser) exclusiveLinkView else linkView
        // The arrow sits anchor width / 2 minus 7dp from the bubble's right edge. showAtLocation
        // aligns that right edge with the anchor's, so the arrow points near the anchor's
        // horizontal centre. Example: a 100 px anchor at 2x density gives 50 - 14 = 36 px.
        binding.bubbleView.setBubbleMargin(WDBubbleAlign.RIGHT.ordinal,
            (anchorView.width) / 2 - DisplayUtils.dpToPx(7f))
        showAtLocation(binding.root, anchorView, binding.bubbleView)
        //发送 定时消息
        handler.sendEmptyMessageDelayed(MSG_DISMISS_BUBBLE_HOST, 10000)
    }

    //显示PK 小提示
    fun showLinkPKPopup(anchorView: View) {
        val binding = LayoutPopupBubbleBinding.inflate(
            LayoutInflater.from(activity), null, false
        )
        // The previous PK window is closed before the field is overwritten, so it is not left open
        // without a reference.
        pkWindow?.dismiss()
        pkWindow = PopupWindow(
            binding.root,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT, false
        )
        pkWindow?.apply {
            softInputMode = (WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED
                    or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
            setBackgroundDrawable(BitmapDrawable())
            isOutsideTouchable = false
            isFocusable = false
            update()
        }

        val bubbleView = binding.popupBubbleView
        // The arrow points down and is centred, which matches the centred placement above the
        // anchor below.
        bubbleView.setBubbleUrl(
            null, "嘉宾上麦满1分钟可\n以增加30pk值哦～",
            WDBubbleDirect.BOTTOM.ordinal, WDBubbleAlign.CENTER.ordinal, 0
        )
        // measure(0, 0) passes UNSPECIFIED specs and gives the content's natural size before the
        // window lays it out. The offsets below need measuredWidth and measuredHeight.
        binding.root.measure(0, 0)
        //设置箭头位置
        val location = IntArray(2)
        anchorView.getLocationOnScreen(location)
        // Centres the bubble horizontally over the anchor and puts its bottom at the anchor's top.
        // Example: anchor at x 500, width 80, bubble width 240 gives x = 500 - (240 - 80) / 2 =
        // 420.
        pkWindow?.showAtLocation(
            anchorView,
            Gravity.NO_GRAVITY,
            location[0] - (binding.root.measuredWidth - anchorView.getWidth()) / 2,
            location[1] - binding.root.measuredHeight
        )

        // Moves the bubble up by 8% of its own height over 500 ms, then reverses forever, so it
        // bobs until the window is dismissed.
        val animation = TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
            Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -0.08f
        )
        animation.setInterpolator(LinearInterpolator())
        animation.setDuration(500)
        animation.setRepeatCount(Animation.INFINITE)
        animation.setRepeatMode(Animation.REVERSE)
        // The listener callbacks are empty and do not affect the animation.
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        })

        // clearAnimation drops any running animation on the view before the new one starts.
        bubbleView.clearAnimation()
        bubbleView.startAnimation(animation)
        // Auto-dismiss after 3000 ms through MSG_DISMISS_BUBBLE_HOST_PK.
        handler.sendEmptyMessageDelayed(MSG_DISMISS_BUBBLE_HOST_PK, 3000)
    }

    /**
     * The window field is not cleared here; it stays until the next show replaces it.
     */
    fun dismissApplyTip() {
        if (!isActivityAlive()) return
        if (applyWindow != null && applyWindow!!.isShowing) {
            applyWindow?.dismiss()
        }
    }

    fun dismissPkTip() {
        if (!isActivityAlive()) return
        if (pkWindow != null && pkWindow!!.isShowing()) {
            pkWindow?.dismiss()
        }
    }

    fun dismissWanfaTip() {
        if (!isActivityAlive()) return
        if (wanfaWindow != null && wanfaWindow!!.isShowing()) {
            wanfaWindow?.dismiss()
        }
    }

    /**
     * Returns early when the anchor is not shown. Placement, animation and timer follow the PK
     * bubble, but the dismiss delay is 4000 ms.
     */
    fun showWanfaPopup(anchorView: View) {
        if (!anchorView.isShown()) return
        val binding = LayoutPopupBubbleBinding.inflate(
            LayoutInflater.from(activity), null, false
        )
        wanfaWindow?.dismiss()
        wanfaWindow = PopupWindow(
            binding.getRoot(), ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT, false
        )

        wanfaWindow?.apply {
            softInputMode = (WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED
                    or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
            setBackgroundDrawable(BitmapDrawable())
            isOutsideTouchable = false
            isFocusable = false
            update()
        }

        binding.popupBubbleView.setBubbleUrl(
            null, "玩法搬家到这里啦",
            WDBubbleDirect.BOTTOM.ordinal, WDBubbleAlign.CENTER.ordinal, 0
        )
        binding.root.measure(0, 0)
        //设置箭头位置
        val location = IntArray(2)
        anchorView.getLocationOnScreen(location)
        wanfaWindow?.showAtLocation(
            anchorView,
            Gravity.NO_GRAVITY,
            location[0] - (binding.root.measuredWidth - anchorView.getWidth()) / 2,
            location[1] - binding.root.measuredHeight
        )

        val animation = TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
            Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -0.08f
        )
        animation.setInterpolator(LinearInterpolator())
        animation.setDuration(500)
        animation.setRepeatCount(Animation.INFINITE)
        animation.setRepeatMode(Animation.REVERSE)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        })

        binding.popupBubbleView.clearAnimation()
        binding.popupBubbleView.startAnimation(animation)
        handler.sendEmptyMessageDelayed(MSG_DISMISS_WANFA_TIP, 4000)
    }

    /**
     * Positions applyWindow only, so it must run after showLinkApplyPopup has stored the new
     * window. dlgView is measured for its size, and bubbleView receives the animation.
     */
    private fun showAtLocation(dlgView: View, targetView: View, bubbleView: View) {
        dlgView.measure(0, 0);
        //设置箭头位置
        val location = IntArray(2)
        targetView.getLocationOnScreen(location)
        // Aligns the bubble's right edge with the target's right edge and lifts its bottom 5dp
        // above the target's top. Example: target at (600, 1200), width 100, bubble 300x150 and
        // 5dp = 10 px give x = 400 and y = 1040.
        applyWindow?.showAtLocation(
            targetView,
            Gravity.NO_GRAVITY,
            location[0] + targetView.getWidth() - dlgView.measuredWidth,
            location[1] - dlgView.measuredHeight - DisplayUtils.dpToPx(5f)
        )

        // Same bobbing animation as the PK and wanfa bubbles.
        val animation = TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
            Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -0.08f
        )
        animation.setInterpolator(LinearInterpolator())
        animation.setDuration(500)
        animation.setRepeatCount(Animation.INFINITE)
        animation.setRepeatMode(Animation.REVERSE)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        })

        bubbleView.clearAnimation()
        bubbleView.startAnimation(animation)
    }

    override fun handleMessage(msg: Message?) {
        // A null message matches no branch and is ignored. Each branch first removes any further
        // queued copies of its code, then dismisses the matching window.
        when (msg?.what) {
            MSG_DISMISS_BUBBLE_HOST -> {
                handler.removeMessages(MSG_DISMISS_BUBBLE_HOST)
                LivingLog.logWarn("LivePopupTips", "MSG_DISMISS_TIP")
                dismissApplyTip()
            }

            MSG_DISMISS_BUBBLE_HOST_PK -> {
                handler.removeMessages(MSG_DISMISS_BUBBLE_HOST_PK)
                dismissPkTip()
            }

            MSG_DISMISS_WANFA_TIP -> {
                handler.removeMessages(MSG_DISMISS_WANFA_TIP)
                dismissWanfaTip()
            }
        }
    }
}
