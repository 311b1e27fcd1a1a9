/*
 * Draws one seat of a multi-person live room in one of three forms: an empty placeholder, a voice
 * tile with an avatar and a speaking animation, or a video tile whose frame holds either a local
 * camera render surface or a cloud video view. A host calls setSeatInfo first to set the seat
 * number, display options and listener. It then calls bindLinkSeat whenever seat data arrives, and
 * updateContributions, updateLiveType and the show or reset methods each change one part of the
 * tile. Mutable state lives in the nested ProomLinkViewData, the bound seat and the lazily created
 * camera objects, and taps on child views become listener callbacks that carry the current seat
 * number.
 */
package com.alvevo.wedding.proom.live.ui

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.bralefen.baseui.manager.FontsManager
import com.bralefen.imageloader.FrescoImageLoader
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
import com.alvevo.wedding.contribution.model.ContributionsBean
import com.alvevo.wedding.databinding.LayoutProomLinkBinding
import com.alvevo.wedding.live.WidgetZorder
import com.alvevo.wedding.live.model.LinkSeat
import com.alvevo.wedding.live.model.LiveTypeBean
import com.alvevo.wedding.message.msgbean.MsgEmotionBean
import com.alvevo.wedding.statistics.EventManager
import com.alvevo.wedding.toMiddleImageUrl
import com.alvevo.wedding.toSmallImageUrl
import com.alvevo.wedding.user.UserManager
import com.tencent.rtmp.ui.TXCloudVideoView

class ProomLinkView(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {
    /**
     * The context is cast to Activity, so the view can only be inflated with an Activity context;
     * any other context throws a ClassCastException here.
     */
    private val binding = LayoutProomLinkBinding.inflate(LayoutInflater.from(context as Activity), this)
    private val viewData = ProomLinkViewData()

    /**
     * The last seat passed to bindLinkSeat. bindLinkSeat compares the next seat against it, and
     * updateContributions reads the occupant uid from it.
     */
    private var linkSeat: LinkSeat? = null
    private var listener: ProomLinkViewListener? = null
    /**
     * Created on the first showCloudVideo call and reused after that; nothing in this class sets
     * it back to null.
     */
    private var cloudVideoView: TXCloudVideoView? = null
    /**
     * Non-null only after the render surface has had its first layout pass. releaseCameraWidget
     * sets it back to null, and isCameraRunning and applyBeautyParams quietly do nothing while it
     * is null.
     */
    private var cameraEffectWidget: LiveCameraEffectWidget? = null
    private var renderSurfaceView: RenderSurfaceView? = null

    init {
        binding.textOne.typeface = FontsManager.getAlternateBoldFont()
        binding.textTwo.typeface = FontsManager.getAlternateBoldFont()

        // The divider is visible only in the empty state and the overlay only in the occupied
        // state (see setEmptyVisible), so each listener can fire in just one of the two states.
        // seatId is read at tap time, so a later setSeatInfo changes the number sent.
        binding.dividerView.setOnClickListener {
            listener?.onSeatMute(seatId)
        }
        binding.overlayLayout.setOnClickListener {
            listener?.onSeatClose(seatId)
        }
        binding.imageOne.setOnClickListener {
            listener?.onSeatClick(seatId)
        }
        binding.textTwo.setOnClickListener {
            listener?.onSeatClick(seatId)
        }
        // Each of the three contributor avatars reports the same invite callback and also logs a
        // ranking-list click event.
        binding.imageFour.setOnClickListener {
            listener?.onSeatInvite(seatId)
            reportRankingClick()
        }
        binding.imageFive.setOnClickListener {
            listener?.onSeatInvite(seatId)
            reportRankingClick()
        }
        binding.imageSix.setOnClickListener {
            listener?.onSeatInvite(seatId)
            reportRankingClick()
        }
        binding.textThree.setOnClickListener {
            listener?.onSeatLock(seatId)
        }
    }

    /**
     * The event source depends on liveType. For example, LIVE_TYPE_MULTIPLE_ANGEL logs the angel
     * source, and every other type, including the encrypted multiple type, logs the social source.
     */
    private fun reportRankingClick() {
        EventManager.reportEventFrom(
            "seven_video_rankinglist_click",
            if (viewData.isAngelLive()) "angel_livingroom_video_rankinglist" else "social_livingroom_video_rankinglist"
        )
    }

    private val seatId: Int
        get() = viewData.seatId

    /**
     * Only onRenderTypeChanged does anything. The other callbacks from the camera widget are
     * ignored.
     */
    private val widgetListener = object : LiveWidgetListener {
        override fun onPlayStart(streamId: String?, tag: String?) {
        }

        override fun onProgress(streamId: String?, tag: String?, progress: Int) {
        }

        override fun onPlayStop(streamId: String?, tag: String?) {
        }

        override fun onError(code: Int, position: Long) {
        }

        override fun onInfo(what: Int, extra: Long) {
        }

        override fun onRenderTypeChanged(
            streamId: String?,
            tag: String?,
            renderType: RenderItemInfo.RenderType
        ) {
            // Any render-type change reported while a camera widget exists is passed on as a kick
            // for this seat.
            if (cameraEffectWidget != null) {
                listener?.onSeatKick(seatId)
            }
        }

        override fun onCompletion() {
        }

        override fun onSizeChanged(width: Int, height: Int) {
        }

        override fun onTargetFrame(data: ByteArray?, width: Int, height: Int) {
        }

        override fun onSeiMeta(streamId: String?, type: Int, timestamp: Long, data: ByteArray?) {
        }
    }

    /**
     * With show set to true, the tile switches to the empty state and hides the contribution row
     * and the effect view. With show set to false, only the divider, overlay and selection flip,
     * and the contribution views stay hidden until updateContributions shows them again.
     */
    private fun setEmptyVisible(show: Boolean) {
        binding.dividerView.visibility =
            if (show) View.VISIBLE else View.GONE
        binding.overlayLayout.visibility =
            if (show) View.GONE else View.VISIBLE
        if (show) {
            binding.containerLayout.visibility = View.GONE
            binding.iconOne.visibility = View.GONE
            binding.imageFour.visibility = View.GONE
            binding.imageFive.visibility = View.GONE
            binding.imageSix.visibility = View.GONE
            binding.effectView.visibility = View.GONE
        }
        binding.textTwo.isSelected = !show
    }

    /**
     * Video layout: hides the voice container and shows the frame that holds the render or cloud
     * video view.
     */
    private fun showPlayerContainer() {
        binding.containerLayout.visibility = View.GONE
        binding.iconTwo.visibility = View.VISIBLE
        binding.frameLayout.visibility = View.VISIBLE
    }

    private fun showVoiceContainer() {
        binding.containerLayout.visibility = View.VISIBLE
        binding.iconTwo.visibility = View.GONE
        binding.frameLayout.visibility = View.GONE
    }

    /**
     * Stores the ordinal in viewData.sortOrder and sets the prompt text. An integer that matches
     * no EmptyStatus ordinal leaves the previous text unchanged.
     */
    fun setEmptyStatus(emptyStatus: Int) {
        viewData.sortOrder = emptyStatus
        if (emptyStatus == EmptyStatus.EMPTY_LIVE.ordinal) {
            binding.textFour.text = "点击邀请"
        } else if (emptyStatus == EmptyStatus.EMPTY_WATCH.ordinal) {
            binding.textFour.text = "申请上麦"
        } else if (emptyStatus == EmptyStatus.EMPTY_APPLY.ordinal) {
            binding.textFour.text = "等待同意..."
        }
    }

    /**
     * Changes the display only when showNum is set. Multiple and encrypted-multiple types show
     * textOne with the angel seat icon. The angel type hides textOne and loads the seat-specific
     * image, for example seat 3 gives proom_seat_empty_3. Any other type only updates the stored
     * value.
     */
    fun updateLiveType(liveType: Int) {
        viewData.liveType = liveType

        if (viewData.showNum) {
            if (liveType == LiveTypeBean.LIVE_TYPE_MULTIPLE.value || liveType == LiveTypeBean.LIVE_TYPE_ENCRYPT_MULTIPLE.value) {
                binding.textOne.visibility = View.VISIBLE
                FrescoImageLoader.getInstance().loadResource(binding.imageThree, R.mipmap.icon_proom_seat_angel)
            } else if (liveType == LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.value) {
                binding.textOne.visibility = View.GONE
                FrescoImageLoader.getInstance()
                    .loadResource(binding.imageThree, getLevelIcon(viewData.seatId))
            }
        }
    }

    /**
     * Replaces the seat number with the matchmaker level badge by hiding both number texts. A
     * later setSeatInfo call with showNum set to true updates the text but does not make the texts
     * visible again.
     */
    fun setMatchmakerLevel(level: Int?, isMale: Boolean) {
        binding.imageTwo.visibility = View.VISIBLE
        binding.imageTwo.setImageResource(
            UserManager.getMatchmakerLevelIcon(
                level,
                isMale
            )
        )
        binding.textTwo.visibility = GONE
        binding.textOne.visibility = View.GONE
    }

    /**
     * The two show methods differ only in which container they make visible. Both start the local
     * render surface, which is guarded so that it runs only once until it is released.
     */
    fun showLinkPlayer() {
        setEmptyVisible(false)
        viewData.linked = true
        showPlayerContainer()
        setupRenderSurface()
    }

    fun showLinkVoice() {
        setEmptyVisible(false)
        viewData.linked = true
        showVoiceContainer()
        setupRenderSurface()
    }

    /**
     * Does nothing unless the bound seat has a uid. Up to three top avatars fill the three image
     * slots in order. For example, with two avatars, slots four and five are shown and slot six
     * becomes INVISIBLE, so it keeps its layout space. With a null or empty list, all slots are
     * hidden.
     */
    fun updateContributions(contributions: ContributionsBean) {
        linkSeat?.user_info?.uid?.let { uid ->
            val avatars = contributions.getAvatars(uid)
            var hasAvatar = false
            if (avatars != null) {
                val avatarsSize = avatars.size
                if (avatarsSize > 0) {
                    hasAvatar = true
                    binding.iconOne.visibility = View.VISIBLE
                    binding.imageFour.visibility = View.VISIBLE
                    FrescoImageLoader.getInstance().loadImage(
                        binding.imageFour,
                        avatars[0].toSmallImageUrl(),
                        "link_contribute"
                    )
                } else {
                    binding.iconOne.visibility = View.GONE
                    binding.imageFour.visibility = View.GONE
                }
                if (avatarsSize > 1) {
                    binding.imageFive.visibility = View.VISIBLE
                    FrescoImageLoader.getInstance().loadImage(
                        binding.imageFive,
                        avatars[1].toSmallImageUrl(),
                        "link_contribute"
                    )
                } else {
                    binding.imageFive.visibility = View.GONE
                }
                if (avatarsSize > 2) {
                    binding.imageSix.visibility = View.VISIBLE
                    FrescoImageLoader.getInstance().loadImage(
                        binding.imageSix,
                        avatars[2].toSmallImageUrl(),
                        "link_contribute"
                    )
                } else {
                    binding.imageSix.visibility = View.INVISIBLE
                }
            }
            if (!hasAvatar) {
                binding.iconOne.visibility = View.GONE
                binding.imageFour.visibility = View.GONE
                binding.imageFive.visibility = View.GONE
                binding.imageSix.visibility = View.INVISIBLE
            }

            // A missing total is shown as "0".
            var totalBeans = contributions.getTotal(uid)
            if (totalBeans == null) {
                totalBeans = 0L
            }
            binding.textFive.text = totalBeans.toString()
        }
    }

    /**
     * @return 人没变 return true
     */
    fun bindLinkSeat(linkSeat: LinkSeat?, myId: String): Boolean {
        // True only when both the old and new seats are non-null and both stream and uid match.
        // TextUtils.equals treats two nulls as equal. The first bind, or binding null, always
        // returns false.
        val sameUser = this.linkSeat != null && linkSeat != null &&
                TextUtils.equals(
                    this.linkSeat?.stream,
                    linkSeat.stream
                )
                && TextUtils.equals(this.linkSeat?.user_info?.uid, linkSeat.user_info?.uid)

        // The non-live branch checks the newly bound seat's uid against myId.
        if (viewData.isLive) {
            binding.imageOne.setImageResource(R.mipmap.icon_proom_link_mic)
        } else if (TextUtils.equals(
                myId,
                linkSeat?.user_info?.uid
            ) && (viewData.liveType == LiveTypeBean.LIVE_TYPE_MULTIPLE.value ||
                    viewData.liveType == LiveTypeBean.LIVE_TYPE_ENCRYPT_MULTIPLE.value)
        ) {
            binding.imageOne.setImageResource(R.mipmap.icon_proom_link_mic)
        } else {
            binding.imageOne.setImageResource(R.mipmap.icon_proom_link_show)
        }
        // The new seat is stored before the branches below, so updateContributions called during
        // or after this method reads the new occupant.
        this.linkSeat = linkSeat
        if (linkSeat == null) {
            // A null seat fully resets the tile, including releasing the camera widget, and stops
            // the voice animation.
            resetToEmpty()
            hideVoiceAnim()
        } else {
            setEmptyVisible(false)
            // Null flags from the seat count as false, so the camera is treated as on and the mic
            // as unmuted.
            viewData.cameraOff = linkSeat.camera_off ?: false
            viewData.muted = linkSeat.muted ?: false

            binding.imageOne.isSelected = viewData.muted

            // The container is chosen from cameraOff alone. This does not start or stop the render
            // surface; only the show methods and resetToEmpty do that.
            if (viewData.cameraOff) {
                showVoiceContainer()
            } else {
                showPlayerContainer()
            }

            linkSeat.user_info?.let { userInfo ->
                val avatarBean = UserAvatarBean(
                    userInfo.avatar.toMiddleImageUrl(),
                    userInfo.isMale,
                    false,
                    0,
                    false,
                    userInfo.avatar_frame
                )
                binding.avatarView.setAvatar(avatarBean)
                binding.textThree.text = userInfo.nickname
            }
            // A muted seat hides the speaking animation. Unmuting does not restart it here;
            // playVoiceAnim has to be called again.
            if (viewData.muted) {
                hideVoiceAnim()
            }
        }
        return sameUser
    }

    fun playVoiceAnim() {
        // Animates only a voice-only, unmuted seat, and skips the call when the animation is
        // already running, so repeated volume events do not restart it.
        if (viewData.cameraOff && viewData.muted.not() && !binding.animationView.isAnimating) {
            binding.animationView.visibility = VISIBLE
            binding.animationView.playAnimation()
        }
    }

    fun showEmotion(emotionMsg: MsgEmotionBean) {
        binding.effectView.showEffect(emotionMsg)
    }

    /**
     * Sets videoMode, clears the frame and places the reused cloud video view in it at full size.
     * The returned view is never null because it is created just above when missing.
     */
    fun showCloudVideo(): TXCloudVideoView {
        viewData.videoMode = true
        setEmptyVisible(false)

        if (cloudVideoView == null) {
            cloudVideoView = TXCloudVideoView(context)
        }
        binding.frameLayout.removeAllViews()
        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        binding.frameLayout.addView(cloudVideoView, params)
        return cloudVideoView!!
    }

    private fun setupRenderSurface() {
        // The isRendering flag makes repeated calls do nothing until releaseCameraWidget clears
        // it. This keeps a second surface and listener from being added.
        if (viewData.isRendering) {
            return
        }
        viewData.isRendering = true
        if (renderSurfaceView == null) {
            renderSurfaceView = RenderSurfaceView(context)
        }
        binding.frameLayout.removeAllViews()
        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        binding.frameLayout.addView(renderSurfaceView, params)
        // The listener runs on every layout change, but the widget is built only while it is null.
        // The render rectangle therefore comes from the first layout. For example, a 360x480
        // layout gives Rect(0, 0, 360, 480), and later resizes do not change it.
        renderSurfaceView?.addOnLayoutChangeListener { _, left, top, right, bottom, _, _, _, _ ->
            LivingLog.logWarn("ProomLinkView", "publish $left-$right, $top-$bottom");
            if (cameraEffectWidget == null) {
                val width = right - left
                val height = bottom - top
                val info = RenderItemInfo()
                // The render item uses the local user's uid and the front camera, so this surface
                // previews this device's own camera.
                info.uid = UserUtils.getUid()
                info.renderType = RenderItemInfo.RenderType.LiveTX
                info.frontCamera = true
                info.isGestureFind = false
                info.isForceFaceFind = true
                info.beautyType = 1
                cameraEffectWidget = LiveCameraEffectWidget(
                    false,
                    info,
                    true,
                    true,
                    WidgetZorder.normal_video.ordinal
                )
                // The camera is started and the listener is attached before the widget is added to
                // the render engine on the surface's screenSurface with clipping.
                cameraEffectWidget?.let { widget ->
                    widget.setActivity(context as Activity)
                    widget.startCamera()
                    widget.listener = widgetListener
                    VideoRenderEngine.getInstance().addWidget(
                        widget,
                        renderSurfaceView?.screenSurface!!,
                        Rect(0, 0, width, height),
                        DisplayMode.CLIP
                    )
                }
            }
        }
    }

    fun applyBeautyParams(params: Map<String, Float>){
        cameraEffectWidget?.setBeauty(params)
    }
    /**
     * Stops the camera, removes the widget from the engine and drops both the widget and the
     * surface. The next setupRenderSurface call therefore builds fresh ones.
     */
    private fun releaseCameraWidget() {
        viewData.isRendering = false
        cameraEffectWidget?.let {
            it.stopCamera2()
            VideoRenderEngine.getInstance().removeWidget(it, true)
        }
        binding.frameLayout.removeAllViews()
        cameraEffectWidget = null
        renderSurfaceView = null
    }

    /**
     * Empties the tile and releases the camera. clearLinkSeat also empties the tile but only
     * removes the frame's views and leaves the camera widget in place.
     */
    fun resetToEmpty() {
        setEmptyVisible(true)
        viewData.linked = false
        releaseCameraWidget()
    }

    /**
     * Needs to be called before bindLinkSeat and updateLiveType, because they read isLive, showNum
     * and liveType from viewData, and the click callbacks need the listener set here.
     */
    fun setSeatInfo(
        isLive: Boolean,
        seatId: Int,
        showNum: Boolean,
        linkViewListener: ProomLinkViewListener
    ) {
        viewData.isLive = isLive
        viewData.seatId = seatId
        viewData.showNum = showNum
        listener = linkViewListener
        if (showNum) {
            binding.textTwo.text = seatId.toString()
            binding.textOne.text = seatId.toString()
        } else {
            binding.textTwo.visibility = GONE
            binding.textOne.visibility = GONE
        }
        // 先显示空, 等收到 linkSeat 的值再处理
        setEmptyVisible(true)
    }

    /**
     * Reports the widget's face-found result rather than whether the camera is started, and
     * returns false when no widget exists.
     */
    fun isCameraRunning(): Boolean {
        return cameraEffectWidget?.isFaceFound() ?: false
    }

    fun hideVoiceAnim() {
        binding.animationView.visibility = GONE
    }

    /**
     * Drops the bound seat, so the next bindLinkSeat returns false and updateContributions does
     * nothing until a seat is bound again.
     */
    fun clearLinkSeat() {
        viewData.videoMode = false
        setEmptyVisible(true)
        binding.frameLayout.removeAllViews()
        linkSeat = null
    }

    /**
     * setEmptyStatus compares integers against these ordinals, so changing the order of these
     * entries changes which prompt each value selects.
     */
    enum class EmptyStatus {
        EMPTY_LIVE, EMPTY_WATCH, EMPTY_APPLY
    }

    /**
     * Holds the per-seat state that the view's methods read and write. isRendering guards
     * setupRenderSurface, liveType picks icons and the analytics source, and muted and cameraOff
     * control the voice animation.
     */
    class ProomLinkViewData(
        var isLive: Boolean = false,
        var seatId: Int = 0,
        var micEnable: Boolean = true,
        var liveType: Int = LiveTypeBean.LIVE_TYPE_MULTIPLE.value,
        var showNum: Boolean = true,
        var sortOrder: Int = 0,
        var muted: Boolean = false,
        var cameraOff: Boolean = false,
        var linked: Boolean = false,
        var videoMode: Boolean = false,
        var isRendering: Boolean = false,
    ) {
        fun isAngelLive(): Boolean {
            return liveType == LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.value
        }
    }

    companion object {
        // Empty-seat image for the given seat number
        fun getLevelIcon(seatId: Int): Int {
            // Seats 2 to 6 have their own image. Any other number, for example 1, 7 or 0, gets the
            // default image.
            return when (seatId) {
                2 -> R.drawable.proom_seat_empty_2
                3 -> R.drawable.proom_seat_empty_3
                4 -> R.drawable.proom_seat_empty_4
                5 -> R.drawable.proom_seat_empty_5
                6 -> R.drawable.proom_seat_empty_6
                else -> R.drawable.proom_seat_empty_default
            }
        }
    }
}
