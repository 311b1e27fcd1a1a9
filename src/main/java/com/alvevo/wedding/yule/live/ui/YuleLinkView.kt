/*
 * Renders one seat of a multi-user link-up as one of three states: an empty placeholder, a voice
 * state with a speaking animation and an avatar, or a video container holding either the local
 * camera preview or a remote TXCloudVideoView. The host calls setup once with the seat number and
 * a listener, then drives the view with updateSeat, showLinked, showCloudVideo, clearLink and
 * releaseSeat. Taps are forwarded to that listener with the stored seat id. The flags in
 * YuleLinkViewData are shared by all these calls. The single relativeLayout container is emptied
 * before a new child is added to it, so the preview surface and the remote video never sit in it
 * together.
 */
package com.alvevo.wedding.yule.live.ui

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.bralefen.baseui.manager.FontsManager
import com.bralefen.utils.LivingLog
import com.bralefen.utils.UserUtils
import com.bralefen.video_render.DisplayMode
import com.bralefen.video_render.RenderItemInfo
import com.bralefen.video_render.engine.VideoRenderEngine
import com.bralefen.video_render.views.RenderSurfaceView
import com.bralefen.video_render.widget.LiveCameraEffectWidget
import com.bralefen.video_render.widget.LiveWidgetListener
import com.alvevo.wedding.R
import com.alvevo.wedding.avatar.UserAvatarBean
import com.alvevo.wedding.databinding.LayoutYuleLinkBinding
import com.alvevo.wedding.live.WidgetZorder
import com.alvevo.wedding.live.model.LinkSeat
import com.alvevo.wedding.toMiddleImageUrl
import com.tencent.rtmp.ui.TXCloudVideoView

class YuleLinkView : RelativeLayout {

    private val binding: LayoutYuleLinkBinding
    private val viewData: YuleLinkViewData

    private var listener: YuleLinkViewListener? = null
    private var linkSeat: LinkSeat? = null
    /**
     * Created on the first showCloudVideo and reused on later calls; releaseSeat only detaches it
     * from the container.
     */
    private var cloudVideoView: TXCloudVideoView? = null
    /**
     * stopPreview nulls this, so each startPreview after a stop builds a new surface, and each
     * surface gets exactly one layout listener.
     */
    private var renderSurfaceView: RenderSurfaceView? = null
    /**
     * Built on the surface's first layout pass and non-null while the camera preview is attached
     * to the render engine; stopPreview clears it.
     */
    private var cameraEffectWidget: LiveCameraEffectWidget? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // The context is cast to Activity, so this view can only be inflated with an Activity
        // context.
        binding = LayoutYuleLinkBinding.inflate(LayoutInflater.from(context as Activity), this)
        viewData = YuleLinkViewData()

        binding.textView.typeface = FontsManager.getAlternateBoldFont()

        // updateEmptyState makes imageView visible only on an empty seat, so onSeatLeave can only
        // be tapped in that state; before setup the reported id is 0.
        binding.imageView.setOnClickListener {
            listener?.onSeatLeave(getSeatId())
        }

        // frameLayout is visible only while the seat is occupied, so onSeatLock comes from that
        // state.
        binding.frameLayout.setOnClickListener {
            listener?.onSeatLock(getSeatId())
        }

        binding.draweeView.setOnClickListener {
            listener?.onSeatSelected(getSeatId())
        }

        binding.textView.setOnClickListener {
            listener?.onSeatSelected(getSeatId())
        }
    }

    /**
     * Guarded by isStarted, so repeated showLinked calls attach only one preview until stopPreview
     * resets the flag.
     */
    private fun startPreview() {
        if (viewData.isStarted) {
            return
        }
        viewData.isStarted = true
        if (renderSurfaceView == null) {
            renderSurfaceView = RenderSurfaceView(context)
        }

        // Clearing first drops any remote TXCloudVideoView, which leaves the surface as the only
        // child.
        binding.relativeLayout.removeAllViews()
        val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        binding.relativeLayout.addView(renderSurfaceView, layoutParams)

        // The widget needs a real pixel size, so it is created on the first layout; later layout
        // changes hit the guard below and keep the first Rect. For example, a 300 by 400 layout
        // gives Rect(0, 0, 300, 400).
        renderSurfaceView?.addOnLayoutChangeListener { _, left, top, right, bottom, _, _, _, _ ->
            LivingLog.logError("YuleLinkView", "publish $left-$right, $top-$bottom", null)

            // 避免重复初始化
            if (cameraEffectWidget != null) {
                return@addOnLayoutChangeListener
            }

            val width = right - left
            val height = bottom - top
            // These are render settings for the local user's own camera, keyed by the current uid.
            val currentData = RenderItemInfo().apply {
                uid = UserUtils.getUid()
                renderType = RenderItemInfo.RenderType.LiveTX
                frontCamera = true
                isGestureFind = false
                isForceFaceFind = true
                beautyType = 1
            }

            cameraEffectWidget = LiveCameraEffectWidget(false, currentData, true, true, WidgetZorder.normal_video.ordinal)
            cameraEffectWidget?.apply {
                setActivity(this@YuleLinkView.context as Activity)
                listener = liveWidgetListener
                // This needs renderSurfaceView still set when the callback runs, because
                // stopPreview nulls it.
                VideoRenderEngine.instance.addWidget(this, renderSurfaceView?.screenSurface!!, Rect(0, 0, width, height), DisplayMode.CLIP)
            }
        }
    }

    private fun getSeatId(): Int {
        return viewData.seatId
    }

    /**
     * With no widget the let block is skipped, so a call without an earlier startPreview only
     * resets the flag and empties the container.
     */
    private fun stopPreview() {
        viewData.isStarted = false
        cameraEffectWidget?.let {
            // The camera is stopped and the widget removed from the engine before the container is
            // cleared and the references dropped.
            it.stopCamera2()
            VideoRenderEngine.instance.removeWidget(it, true)
        }

        binding.relativeLayout.removeAllViews()
        cameraEffectWidget = null
        renderSurfaceView = null
    }

    /**
     * Shows exactly one of the leave icon (empty) and the lock frame (occupied). Entering the
     * empty state also hides the voice animation, but leaving it does not show the animation.
     */
    private fun updateEmptyState(isEmpty: Boolean) {
        binding.imageView.visibility = if (isEmpty) View.VISIBLE else View.GONE
        binding.frameLayout.visibility = if (isEmpty) View.GONE else View.VISIBLE
        if (isEmpty) {
            binding.lottieView.visibility = View.GONE
        }
    }

    /**
     * Player mode shows the video container and hides the animation; showVoiceContainer does the
     * reverse.
     */
    private fun showPlayerContainer() {
        binding.lottieView.visibility = View.GONE
        binding.relativeLayout.visibility = View.VISIBLE
    }

    private fun showVoiceContainer() {
        binding.lottieView.visibility = View.VISIBLE
        binding.relativeLayout.visibility = View.GONE
    }

    /**
     * Sets the rendering flag, marks the seat as occupied and puts the reusable TXCloudVideoView
     * in place of any preview. The view is returned so the caller can bind a remote stream to it.
     */
    fun showCloudVideo(): TXCloudVideoView {
        viewData.isRendering = true
        updateEmptyState(false)
        if (cloudVideoView == null) {
            cloudVideoView = TXCloudVideoView(context)
        }

        binding.relativeLayout.removeAllViews()
        val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        binding.relativeLayout.addView(cloudVideoView, layoutParams)
        return cloudVideoView!!
    }

    /**
     * Returns the seat to empty and tears down the local camera preview, including the widget in
     * the render engine.
     */
    fun clearLink() {
        updateEmptyState(true)
        viewData.isPending = false
        stopPreview()
    }

    /**
     * Must be called before clicks report a meaningful seat id. It also starts the seat in the
     * empty state.
     */
    fun setup(isLive: Boolean, seatId: Int, linkViewListener: YuleLinkViewListener) {
        viewData.isLive = isLive
        viewData.seatId = seatId
        this.listener = linkViewListener
        binding.textView.text = seatId.toString()
        updateEmptyState(true)
    }

    /**
     * Plays the animation only after updateSeat has marked the seat as speaking and not muted.
     */
    fun startVoiceAnim() {
        if (!viewData.isSpeaking || viewData.isMuted) {
            return
        }

        val lottieView = binding.lottieView
        // An animation already running is left running and not restarted.
        if (lottieView.isAnimating) {
            return
        }
        lottieView.visibility = View.VISIBLE
        lottieView.playAnimation()
    }

    fun hideVoiceAnim() {
        binding.lottieView.visibility = View.GONE
    }

    /**
     * Unlike clearLink, this does not stop the camera widget. It only empties the container and
     * forgets the current seat.
     */
    fun releaseSeat() {
        viewData.isRendering = false
        updateEmptyState(true)
        binding.relativeLayout.removeAllViews()
        linkSeat = null
    }

    fun setEmptyStatus(emptyStatus: Int) {
        viewData.emptyStatus = emptyStatus
    }

    /**
     * Marks the seat occupied and shows the voice state, then attaches the local camera preview.
     */
    fun showLinked() {
        updateEmptyState(false)
        viewData.isPending = true
        showVoiceContainer()
        startPreview()
    }

    /**
     * Returns true only when the old and new seats are both non-null and share the same stream and
     * user uid. For example, the same seat refreshed with only a new muted value returns true,
     * while a first seat after null returns false.
     */
    fun updateSeat(linkSeat: LinkSeat?, myId: String): Boolean {
        val changing = this.linkSeat != null && linkSeat != null &&
                TextUtils.equals(this.linkSeat?.stream, linkSeat.stream) &&
                TextUtils.equals(this.linkSeat?.user_info?.uid, linkSeat.user_info?.uid)

        when {
            viewData.isLive -> binding.draweeView.setImageResource(R.drawable.ic_yule_mute)
            // This reads the new seat's uid, because this.linkSeat is only reassigned after
            // this block.
            linkSeat?.user_info?.uid == myId -> binding.draweeView.setImageResource(R.drawable.ic_yule_mute)
            else -> binding.draweeView.setImageResource(R.drawable.ic_yule_user_mute)
        }

        this.linkSeat = linkSeat
        // A null seat clears the view and stops any preview. The comparison above is false in this
        // case, so this path always returns false.
        if (linkSeat == null) {
            clearLink()
            hideVoiceAnim()
            return changing
        }

        updateEmptyState(false)
        viewData.isSpeaking = true
        // A null muted counts as unmuted. The mute icon's selected state then mirrors the value.
        viewData.isMuted = linkSeat.muted ?: false
        binding.draweeView.isSelected = viewData.isMuted

        if (viewData.isSpeaking) {
            showVoiceContainer()
        } else {
            showPlayerContainer()
        }

        // The avatar is set only when user_info is present; otherwise the previous avatar stays.
        linkSeat.user_info?.let {
            binding.avatarView.setAvatar(
                UserAvatarBean(
                    it.avatar.toMiddleImageUrl(),
                    it.isMale,
                    false,
                    0,
                    false,
                    it.avatar_frame
                )
            )
        }

        // A muted seat hides the animation here, but an unmuted seat is not started here;
        // startVoiceAnim does that.
        if (viewData.isMuted) {
            hideVoiceAnim()
        }
        return changing
    }

    /**
     * Only onRenderTypeChanged acts: while the camera widget exists, a render-type change is
     * reported to the listener as a mute of this seat. The other callbacks do nothing.
     */
    private val liveWidgetListener = object : LiveWidgetListener {

        override fun onRenderTypeChanged(streamId: String?, streamTag: String?, renderType: RenderItemInfo.RenderType) {
            if (cameraEffectWidget != null) {
                listener?.onSeatMute(getSeatId())
            }
        }

        override fun onPlayStart(streamId: String?, streamTag: String?) {
        }

        override fun onPlayStop(streamId: String?, streamTag: String?) {
        }

        override fun onProgress(streamId: String?, streamTag: String?, progress: Int) {
        }

        override fun onSizeChanged(width: Int, height: Int) {
        }

        override fun onSeiMeta(streamId: String?, type: Int, pts: Long, meta: ByteArray?) {
        }

        override fun onError(code: Int, arg2AndExtra: Long) {
        }

        override fun onInfo(infoCode: Int, infoLongData: Long) {
        }

        override fun onTargetFrame(rgba: ByteArray?, width: Int, height: Int) {
        }

        override fun onCompletion() {
        }
    }

    /**
     * Mutable state for one seat, shared by the methods above. isStarted guards startPreview,
     * isSpeaking and isMuted gate startVoiceAnim, and seatId is the value every click reports.
     */
    class YuleLinkViewData(var isLive: Boolean = false,
                           var seatId: Int = 0,
                           var isEnabled: Boolean = true,
                           var emptyStatus: Int = 0,
                           var isMuted: Boolean = false,
                           var isSpeaking: Boolean = false,
                           var isPending: Boolean = false,
                           var isRendering: Boolean = false,
                           var isStarted: Boolean = false)

    enum class EmptyStatus {
        // 直播
        EMPTY_LIVE,

        // 观众
        EMPTY_WATCH,

        // 申请中
        EMPTY_APPLY,
    }

    companion object
}
