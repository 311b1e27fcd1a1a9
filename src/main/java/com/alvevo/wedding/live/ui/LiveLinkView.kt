/*
 * Shows one link seat in a live room. The seat is either empty, with invite or apply text, or
 * occupied: a camera preview in video rooms, or a guest avatar with a speaking animation in
 * exclusive-voice rooms. It can also show up to three contributor avatars. setLinkConfig has to
 * run first: it stores the seat config, sets the isLocked and isMuted flags that later background
 * and avatar choices read, and binds click handlers that pass the seat index to
 * LiveLinkViewListener. After that, updateLinkSeat, onLinkStarted, showEmptySeat and
 * refreshLinkState change the visible state through the shared LinkViewData flags and the current
 * linkSeat. The local camera path puts a RenderSurfaceView into effectContainer and, once it is
 * laid out, registers a LiveCameraEffectWidget with VideoRenderEngine.
 */
package com.alvevo.wedding.live.ui

import android.animation.Animator
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.bralefen.imageloader.FrescoImageLoader
import com.bralefen.utils.DisplayUtils
import com.bralefen.utils.LivingLog
import com.bralefen.utils.ThreadUtils
import com.bralefen.utils.UserUtils
import com.bralefen.video_render.DisplayMode
import com.bralefen.video_render.RenderItemInfo
import com.bralefen.video_render.engine.VideoRenderEngine
import com.bralefen.video_render.views.RenderSurfaceView
import com.bralefen.video_render.widget.LiveCameraEffectWidget
import com.bralefen.video_render.widget.LiveWidgetListener
import com.alvevo.wedding.R
import com.alvevo.wedding.toMiddleImageUrl
import com.alvevo.wedding.toSmallImageUrl
import com.alvevo.wedding.avatar.UserAvatarBean
import com.alvevo.wedding.contribution.model.ContributionsBean
import com.alvevo.wedding.databinding.LayoutLiveLinkBinding
import com.alvevo.wedding.live.WidgetZorder
import com.alvevo.wedding.live.model.LinkSeat
import com.alvevo.wedding.live.model.LiveTypeBean
import com.alvevo.wedding.message.msgbean.MsgEmotionBean
import com.alvevo.wedding.statistics.EventManager
import com.alvevo.wedding.user.UserManager
import com.alvevo.wedding.watch.ui.TextureVideoViewOutlineProvider
import com.tencent.rtmp.ui.TXCloudVideoView

/**
 * 连麦位视图：视频渲染、语音头像与动画、贡献榜头像及操作按钮
 */
class LiveLinkView(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    /**
     * The cast means this view can only be built with an Activity context, otherwise construction
     * throws ClassCastException; passing this as the parent attaches the inflated views directly
     * to this layout.
     */
    private val binding: LayoutLiveLinkBinding = LayoutLiveLinkBinding.inflate(LayoutInflater.from(context as Activity), this)
    /**
     * Created on the first getCloudVideoView call and reused afterwards; releaseCameraWidget
     * detaches it from effectContainer but keeps the instance.
     */
    private var cloudVideoView: TXCloudVideoView? = null
    private var renderSurfaceView: RenderSurfaceView? = null
    /**
     * Non-null only after the surface's first layout pass; it also serves as the guard that lets
     * only one widget be created per surface.
     */
    private var cameraEffectWidget: LiveCameraEffectWidget? = null
    private var listener: LiveLinkViewListener? = null
    // 当前的连麦座位对象
    private var linkSeat: LinkSeat? = null
    /**
     * Null until setLinkConfig runs; linkConfigValue then falls back to seat index 0.
     */
    private var linkConfig: LinkViewConfig? = null
    /**
     * Holds the flags shared by every state method: isRecording guards camera setup, isLinked
     * marks a started link, isLocked and isMuted come from setLinkConfig, and liveType picks voice
     * or video layouts.
     */
    private val viewData = LinkViewData()

    /**
     * Only the render-type callback acts; every other engine callback is ignored here.
     */
    private val widgetListener = object : LiveWidgetListener {
        override fun onTargetFrame(bs: ByteArray?, width: Int, height: Int) {
        }

        override fun onInfo(code: Int, extra: Long) {
        }

        override fun onCompletion() {
        }

        override fun onSizeChanged(width: Int, height: Int) {
        }

        override fun onError(code: Int, position: Long) {
        }

        override fun onSeiMeta(uid: String?, code: Int, extra: Long, bs: ByteArray?) {
        }

        override fun onPlayStart(uid: String?, stream: String?) {
        }

        override fun onPlayStop(uid: String?, stream: String?) {
        }

        override fun onProgress(uid: String?, stream: String?, progress: Int) {
        }

        override fun onRenderTypeChanged(
            uid: String?,
            stream: String?,
            renderType: RenderItemInfo.RenderType
        ) {
            // The check reads the current field, so a callback that arrives after
            // releaseCameraWidget has cleared the widget reports nothing.
            if (cameraEffectWidget != null) {
                listener?.onLinkSeatMuted(linkConfigValue)
            }
        }
    }

    /**
     * Clears isRecording first so a later showRenderSurface can rebuild. It then stops the camera,
     * removes the widget from the engine and empties the container, which also drops any
     * TXCloudVideoView. Finally it nulls both references, so the next preview gets a fresh
     * surface. It is harmless to call when nothing is held.
     */
    private fun releaseCameraWidget() {
        viewData.isRecording = false
        cameraEffectWidget?.let {
            it.stopCamera2()
            VideoRenderEngine.removeWidget(it, true)
        }
        binding.effectContainer.removeAllViews()
        cameraEffectWidget = null
        renderSurfaceView = null
    }

    // 管理空状态视图组的显示
    private fun updateEmptyState(show: Boolean) {
        // The empty placeholder and the occupied-seat anchor view are mutually exclusive. Showing
        // the empty state also hides the contributor images and emotion view, but hiding it does
        // not bring them back; only updateContributions does.
        binding.containerLayout.visibility = if (show) View.VISIBLE else View.GONE
        binding.anchorView.visibility = if (show) View.GONE else View.VISIBLE
        if (show) {
            binding.frameImage.visibility = View.GONE
            binding.coverImage.visibility = View.GONE
            binding.backgroundImage.visibility = View.GONE
            binding.avatarImage.visibility = View.GONE
            binding.emotionEffectView.visibility = View.GONE
        }
    }

    private fun showPlayerLayout() {
        // Video layout: the guest avatar panel is hidden while the bottom bar and video container
        // are shown; showVoiceLayout sets the exact opposite.
        binding.guestLayout.visibility = View.GONE
        binding.bottomLayout.visibility = View.VISIBLE
        binding.effectContainer.visibility = View.VISIBLE
    }

    private fun showVoiceLayout() {
        binding.guestLayout.visibility = View.VISIBLE
        binding.bottomLayout.visibility = View.GONE
        binding.effectContainer.visibility = View.GONE
    }

    private fun showRenderSurface() {
        // Repeated calls do nothing until releaseCameraWidget resets isRecording.
        if (viewData.isRecording) return
        viewData.isRecording = true

        if (renderSurfaceView == null) {
            renderSurfaceView = RenderSurfaceView(context)
        }

        // Clearing first removes a TXCloudVideoView placed by getCloudVideoView, so only one
        // renderer sits in the container.
        binding.effectContainer.removeAllViews()
        val params = FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        binding.effectContainer.addView(renderSurfaceView, params)
        // Widget creation waits for layout because the engine needs the surface's real pixel size.
        renderSurfaceView?.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View?,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                LivingLog.logWarn(TAG, "publish ${left}-${right}, $top-$bottom")
                // Layout can fire many times; only the first pass creates the widget, and later
                // size changes do not resize it.
                if (cameraEffectWidget != null) {
                    return
                }

                // For example, a layout of left 0, right 360, top 0, bottom 480 gives Rect(0, 0,
                // 360, 480).
                val width = right - left
                val height = bottom - top
                // The render item is keyed to the current user's uid and uses the front camera, so
                // this preview is always the local user's own camera.
                val config = RenderItemInfo().apply {
                    this.uid = UserUtils.getUid()
                    renderType = RenderItemInfo.RenderType.LiveTX
                    frontCamera = true
                    isGestureFind = false
                    isForceFaceFind = true
                    beautyType = 1
                }
                cameraEffectWidget = LiveCameraEffectWidget(
                    false, config, true,
                    true, WidgetZorder.normal_video.ordinal
                )
                cameraEffectWidget?.let {
                    it.setActivity(context as Activity)
                    it.listener = widgetListener
                    VideoRenderEngine.addWidget(
                        it,
                        renderSurfaceView?.screenSurface!!,
                        Rect(0, 0, width, height),
                        DisplayMode.CLIP
                    )
                }
            }
        })
    }

    fun isCameraLive(): Boolean {
        // False when no widget exists as well as when the widget reports no face.
        return cameraEffectWidget?.isFaceFound() == true
    }

    fun hideVoiceAnim() {
        binding.lottieView.visibility = View.GONE
    }

    /**
     * This clears the seat and speaking flag, releases the camera widget and shows the empty
     * state. It does not change isLinked; showEmptySeat does.
     */
    fun resetLink() {
        viewData.isSpeaking = false
        updateEmptyState(true)
        releaseCameraWidget()
        linkSeat = null
    }

    /** 美颜等参数更改 */
    fun updateEffectParams(params: Map<String, Float>) {
        // Does nothing when no camera widget is active.
        cameraEffectWidget?.setBeauty(params)
    }

    fun setLiveType(liveType: Int) {
        viewData.liveType = liveType
    }

    /**
     * Same texts as showEmptyWithTips; only the background differs, coming from
     * updateEmptyBackground instead of updateVoiceBackground.
     */
    fun showEmptyInviteButton() {
        binding.titleText.setText(R.string.live_invite)
        binding.titleText.visibility = View.VISIBLE
        binding.timeText.visibility = View.VISIBLE
        binding.countText.visibility = View.GONE
        updateEmptyBackground()
    }

    fun showEmptyWithTips() {
        binding.titleText.setText(R.string.live_invite)
        binding.timeText.visibility = View.VISIBLE
        binding.titleText.visibility = View.VISIBLE
        binding.countText.visibility = View.GONE
        updateVoiceBackground()
    }

    /**
     * Linked in a voice room: voice layout, avatar refreshed and camera released. Linked in a
     * video room: player layout plus camera preview, which is a no-op if already recording.
     * Enabled but not linked: layout only, with no camera started. Otherwise: player layout.
     */
    fun refreshLinkState() {
        val isVoice = viewData.liveType == LiveTypeBean.LIVE_TYPE_EXCLUSIVE_VOICE.value
        if (viewData.isLinked) {
            if (isVoice) {
                showVoiceLayout()
                linkSeat?.user_info?.let {
                    val bean = UserAvatarBean(
                        it.avatar.toMiddleImageUrl(), it.isMale, false, 0, false, it.avatar_frame
                    )
                    binding.guestAvatarView.setAvatar(bean)
                }
                // 语音模式下释放摄像头
                releaseCameraWidget()
            } else {
                showPlayerLayout()
                showRenderSurface()
            }
        } else if (viewData.isEnabled) {
            if (isVoice) {
                showVoiceLayout()
                linkSeat?.user_info?.let {
                    val bean = UserAvatarBean(
                        it.avatar.toMiddleImageUrl(), it.isMale, false, 0, false, it.avatar_frame
                    )
                    binding.guestAvatarView.setAvatar(bean)
                }
            } else {
                showPlayerLayout()
            }
        } else {
            showPlayerLayout()
        }
    }

    // 设置空位按钮文案
    fun updateEmptyButtonVisibility(apply: Boolean, isMale: Boolean) {
        // The apply text takes priority over the gender choice; visibility of titleText is left
        // unchanged.
        if (apply) {
            binding.titleText.setText(R.string.live_move_apply)
        } else {
            if (isMale) {
               binding.titleText.setText(R.string.live_active_invite)
            } else {
                binding.titleText.setText(R.string.live_move)
            }
        }
    }

    // 显示红娘等级图标
    fun showMatchmakerLevel(level: Int?, isMale: Boolean) {
        // The badge is made visible on every call, even when level is null; the icon comes from
        // UserManager.
        binding.badgeImage.visibility = View.VISIBLE
        binding.badgeImage.setImageResource(UserManager.getMatchmakerLevelIcon(level, isMale))
    }

    /**
     * Sets isLinked, which setLinkConfig and the anchor click handler read later; in video rooms
     * it also starts the local camera preview.
     */
    fun onLinkStarted() {
        binding.micIcon.setImageResource(R.drawable.zhibo_openmic_btn)
        updateEmptyState(false)
        viewData.isLinked = true
        // 根据直播间类型显示界面
        if (viewData.liveType != LiveTypeBean.LIVE_TYPE_EXCLUSIVE_VOICE.value) {
            showPlayerLayout()
            showRenderSurface()
        } else {
            showVoiceLayout()
        }
    }

    fun onStatusChanged(status: Boolean) {
    }

    fun onStatusMapChanged(status: Map<String, Boolean>) {
    }

    /**
     * isMuted here is the value passed as male to setLinkConfig.
     */
    fun updateEmptyBackground() {
        if (viewData.isMuted) {
            binding.containerLayout.setBackgroundResource(R.drawable.live_anchor_bottombg_blue_style)
        } else {
            binding.containerLayout.setBackgroundResource(R.drawable.live_anchor_bottombg_selected_blue_style)
        }
    }

    fun updateContributions(contributions: ContributionsBean) {
        // An empty seat has no uid, so the call returns and leaves the contributor images
        // unchanged.
        val userId = linkSeat?.user_info?.uid ?: return
        // Slots fill in order: cover, background, avatar. For example, two avatars make the frame,
        // cover and background visible and set avatarImage to INVISIBLE, which keeps its layout
        // space unlike GONE.
        contributions.getAvatars(userId)?.let {
            val size = it.size
            if (size > 0) {
                binding.frameImage.visibility = View.VISIBLE
                binding.coverImage.visibility = View.VISIBLE
                FrescoImageLoader.getInstance()
                    .loadImage(binding.coverImage, it[0].toSmallImageUrl(), "link_contribute")
            } else {
                binding.frameImage.visibility = View.GONE
                binding.coverImage.visibility = View.GONE
            }

            if (size > 1) {
                binding.backgroundImage.visibility = View.VISIBLE
                FrescoImageLoader.getInstance()
                    .loadImage(binding.backgroundImage, it[1].toSmallImageUrl(), "link_contribute")
            } else {
                binding.backgroundImage.visibility = View.GONE
            }

            if (size > 2) {
                binding.avatarImage.visibility = View.VISIBLE
                FrescoImageLoader.getInstance()
                    .loadImage(binding.avatarImage, it[2].toSmallImageUrl(), "link_contribute")
            } else {
                binding.avatarImage.visibility = View.INVISIBLE
            }
        } ?: kotlin.run {
            binding.frameImage.visibility = View.GONE
            binding.coverImage.visibility = View.GONE
            binding.backgroundImage.visibility = View.GONE
            binding.avatarImage.visibility = View.INVISIBLE
        }
    }

    fun updateVoiceBackground() {
        // Four backgrounds, chosen by the isMuted flag and by whether the room is exclusive-voice.
        val isVoice = viewData.liveType == LiveTypeBean.LIVE_TYPE_EXCLUSIVE_VOICE.value
        if (viewData.isMuted) {
            if (isVoice) {
                binding.containerLayout.setBackgroundResource(R.drawable.anchor_guest_bottombg_blue_style)
            } else {
                binding.containerLayout.setBackgroundResource(R.drawable.anchor_bottombg_blue_style)
            }
        } else {
            if (isVoice) {
                binding.containerLayout.setBackgroundResource(R.drawable.anchor_guest_bottombg_selected_blue_style)
            } else {
                binding.containerLayout.setBackgroundResource(R.drawable.anchor_bottombg_selected_blue_style)
            }
        }
    }

    /**
     * 更新连麦位置
     * @param linkSeat  连麦位置信息
     * @param myId      当前用户 id
     * @return          是否是同一位置的同一用户
     */
    fun updateLinkSeat(linkSeat: LinkSeat?, myId: String): Boolean {
        // True only when both the old and new seats exist and their stream and uid match. For
        // example, the same user on a different stream gives false, and a seat going to or from
        // null gives false.
        val isSame = (
                this.linkSeat != null && linkSeat != null
                        && TextUtils.equals(this.linkSeat?.stream, linkSeat.stream)
                        && TextUtils.equals(this.linkSeat?.user_info?.uid, linkSeat.user_info?.uid)
                )
        this.linkSeat = linkSeat
        // 根据是否是自己切换麦克风图标及表情、送礼按钮
        if (!TextUtils.isEmpty(linkSeat?.user_info?.uid)) {
            // On the user's own seat the close button shows and gift is hidden; on others' seats
            // it is the reverse.
            if (TextUtils.equals(myId, linkSeat?.user_info?.uid)) {
                binding.micIcon.setImageResource(R.drawable.zhibo_openmic_btn)
                binding.closeButton.visibility = View.VISIBLE
                binding.giftImage.visibility = View.GONE
            } else {
                binding.micIcon.setImageResource(R.drawable.zhibo_closemic_btn)
                binding.closeButton.visibility = View.GONE
                binding.giftImage.visibility = View.VISIBLE
            }
        }

        if (linkSeat == null) {
            showEmptySeat()
            hideVoiceAnim()
        } else {
            updateEmptyState(false)
            // A null muted value counts as unmuted.
            binding.micIcon.isSelected = linkSeat.muted == true
            if (viewData.liveType == LiveTypeBean.LIVE_TYPE_EXCLUSIVE_VOICE.value) {
                showVoiceLayout()
            } else {
                showPlayerLayout()
            }
            // 此状态下只更新语音头像
            if (viewData.isLocked) {
                linkSeat.user_info?.let {
                    val bean = UserAvatarBean(
                        it.avatar.toMiddleImageUrl(), it.isMale, false, 0, false, it.avatar_frame
                    )
                    binding.guestAvatarView.setAvatar(bean)
                }
            } else {
                // The full profile fills the overlay and the voice avatar together, so switching
                // layout later needs no reload.
                linkSeat.user_info?.apply {
                    val bean = UserAvatarBean(
                        avatar.toMiddleImageUrl(), isMale, false, 0, false, avatar_frame
                    )
                    binding.userAvatarView.setAvatar(bean)
                    binding.guestAvatarView.setAvatar(bean)

                    binding.nobleLevelView.loadSource(nobility_info?.badge)
                    binding.userLevelView.setLevelPlate(level_plate)
                    binding.nameText.text = nickname
                    binding.subtitleText.text = UserManager.buildAgeAndLocation(age, location)
                }
            }
            // Muting hides the animation, but unmuting does not restart it; playVoiceAnim does
            // that.
            if (linkSeat.muted == true) {
                hideVoiceAnim()
            }
        }
        return isSame
    }

    fun playVoiceAnim() {
        // Only voice rooms animate, and a running animation is not restarted, so repeated speaking
        // events do not reset it.
        if (viewData.liveType != LiveTypeBean.LIVE_TYPE_EXCLUSIVE_VOICE.value) return
        if (binding.lottieView.isAnimating) return
        binding.lottieView.visibility = View.VISIBLE
        binding.lottieView.playAnimation()
    }

    fun showEmotion(emotionMsg: MsgEmotionBean) {
        binding.emotionEffectView.showEffect(emotionMsg)
    }

    /**
     * Marks the seat as speaking and replaces the container contents with the reused cloud view;
     * the caller attaches its stream to the returned view.
     */
    fun getCloudVideoView(): TXCloudVideoView {
        viewData.isSpeaking = true
        updateEmptyState(false)
        if (cloudVideoView == null) {
            cloudVideoView = TXCloudVideoView(context)
        }
        binding.effectContainer.removeAllViews()
        val params = FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        binding.effectContainer.addView(cloudVideoView, params)
        return cloudVideoView!!
    }

    /**
     * Unlike resetLink, it also switches to the closed-mic icon and clears isLinked, but it leaves
     * isSpeaking unchanged.
     */
    fun showEmptySeat() {
        binding.micIcon.setImageResource(R.drawable.zhibo_closemic_btn)
        updateEmptyState(true)
        viewData.isLinked = false
        releaseCameraWidget()
        linkSeat = null
    }

    fun getVisibleEmptyButton(): View? {
        // Returns titleText whenever the empty placeholder is visible, even if titleText itself is
        // GONE.
        return if (binding.containerLayout.visibility == View.VISIBLE) {
            binding.titleText
        } else null
    }

    private val linkConfigValue: Int
        get() = linkConfig?.seatIndex ?: 0

    fun getHasLinkSeat(): Boolean {
        return linkSeat != null
    }

    /**
     * The seat's user view, for anchoring a tip; null while it is hidden.
     */
    fun tipsAnchor(): View? {
        return if (binding.anchorView.visibility == View.VISIBLE) binding.anchorView else null
    }

    /**
     * Matchmaker seats get rounded corners and lose the profile and empty-state texts. Other seats
     * get a background and guest colour chosen by male, and non-anchor viewers get invite texts.
     * For example, a non-anchor female seat with invites allowed shows only countText with
     * live_active_invite_single.
     */
    fun setLinkConfig(
        linkConfig: LinkViewConfig,
        matchmaker: Boolean,
        male: Boolean,
        linkListener: LiveLinkViewListener
    ) {
        this.linkConfig = linkConfig
        viewData.isLocked = matchmaker
        viewData.isMuted = male

        if (matchmaker) {
            // Clips this view to the outline from TextureVideoViewOutlineProvider, built with an
            // 8dp value.
            outlineProvider = TextureVideoViewOutlineProvider(DisplayUtils.dpToPx(8f))
            clipToOutline = true
            binding.userAvatarView.visibility = View.GONE
            binding.levelLayout.visibility = View.GONE
            binding.subtitleText.visibility = View.GONE
            binding.titleText.visibility = View.GONE
            binding.timeText.visibility = View.GONE
            binding.countText.visibility = View.GONE

            // Only the bottom margin changes, so any parent's margin params will do.
            binding.micIcon.layoutParams?.apply {
                (this as ViewGroup.MarginLayoutParams).bottomMargin = DisplayUtils.dpToPx(4f)
            }
            binding.guestAvatarView.layoutParams?.apply {
                (this as ViewGroup.MarginLayoutParams).bottomMargin = 0
            }
        } else {
            binding.containerLayout.setBackgroundResource(
                if (male) R.drawable.live_anchor_bottombg_blue_style
                else R.drawable.live_anchor_bottombg_selected_blue_style
            )

            if (male) {
                binding.guestLayout.setBackgroundColor(Color.parseColor("#B44CFF"))
            } else {
                binding.guestLayout.setBackgroundColor(Color.parseColor("#C952CC"))
            }

            if (!linkConfig.isAnchor) {
                binding.timeText.visibility = View.GONE
                if (male) {
                    // 男嘉宾
                    if (linkConfig.isInviteAllowed) {
                        binding.titleText.setText(R.string.live_active_invite)
                        binding.titleText.visibility = View.VISIBLE
                        binding.countText.visibility = View.GONE
                    } else {
                        binding.titleText.visibility = View.GONE
                        binding.countText.visibility = View.VISIBLE
                        binding.countText.setText(R.string.wait_for_host_matchmaker)
                    }
                } else {
                    // 女嘉宾
                    if (linkConfig.isInviteAllowed) {
                        binding.titleText.visibility = View.GONE
                        binding.countText.visibility = View.VISIBLE
                        binding.countText.setText(R.string.live_active_invite_single)
                    } else {
                        binding.titleText.setText(R.string.live_move)
                        binding.titleText.visibility = View.VISIBLE
                        binding.countText.visibility = View.GONE
                    }
                }
            }
        }

        // The empty state follows isLinked, so calling this after onLinkStarted keeps the occupied
        // seat visible.
        updateEmptyState(!viewData.isLinked)
        bindLinkListener(linkListener)
    }

    /**
     * Every handler passes linkConfigValue, so the listener can tell which seat was tapped;
     * setting a click listener again replaces the earlier one.
     */
    private fun bindLinkListener(linkListener: LiveLinkViewListener) {
        listener = linkListener
        binding.titleText.setOnClickListener {
            listener?.onLinkSeatAudioToggled(linkConfigValue)
        }

        // The click is always forwarded, but the event is reported only while not linked, with a
        // value that depends on whether this is the anchor's view.
        binding.anchorView.setOnClickListener {
            listener?.onLinkSeatLocked(linkConfigValue)
            if (!viewData.isLinked) {
                if (linkConfig?.isAnchor == true) {
                    EventManager.reportEventValue(
                        "present_icon_click",
                        "livingroom_video_anchor_middle"
                    )
                } else {
                    EventManager.reportEventValue(
                        "present_icon_click",
                        "livingroom_video_user_middle"
                    )
                }
            }
        }

        binding.closeButton.setOnClickListener {
            listener?.onLinkSeatVideoToggled(linkConfigValue)
            EventManager.reportEvent("livingroom_biaoqing_click")
        }

        binding.micIcon.setOnClickListener {
            listener?.onLinkSeatClicked(linkConfigValue)
        }

        binding.coverImage.setOnClickListener {
            listener?.onLinkSeatInvited(linkConfigValue)
            EventManager.reportEvent("video_rankinglist_click")
        }

        binding.backgroundImage.setOnClickListener {
            listener?.onLinkSeatInvited(linkConfigValue)
            EventManager.reportEvent("video_rankinglist_click")
        }

        binding.avatarImage.setOnClickListener {
            listener?.onLinkSeatInvited(linkConfigValue)
            EventManager.reportEvent("video_rankinglist_click")
        }

        // The reported value depends on two flags: anchor or viewer, and locked (matchmaker) or
        // guest seat. That gives four combinations.
        binding.giftImage.setOnClickListener {
            listener?.onLinkSeatKicked(linkConfigValue)
            if (linkConfig?.isAnchor == true) {
                if (viewData.isLocked) {
                    EventManager.reportEventValue(
                        "video_speedy_present_click",
                        "live_hongniang_videoframe"
                    )
                } else {
                    EventManager.reportEventValue(
                        "video_speedy_present_click",
                        "live_jiabin_videoframe"
                    )
                }
            } else {
                if (viewData.isLocked) {
                    EventManager.reportEventValue(
                        "video_speedy_present_click",
                        "view_hongniang_videoframe"
                    )
                } else {
                    EventManager.reportEventValue(
                        "video_speedy_present_click",
                        "view_jiabin_videoframe"
                    )
                }
            }
        }

        // Avatar, level and subtitle share one handler, so a tap on any profile part has the same
        // effect.
        binding.userAvatarView.setOnClickListener {
            listener?.onLinkSeatUnlocked(linkConfigValue)
            EventManager.reportEventFrom("video_honouredguest_minicard_click", "3人房")
        }

        binding.levelLayout.setOnClickListener {
            listener?.onLinkSeatUnlocked(linkConfigValue)
            EventManager.reportEventFrom("video_honouredguest_minicard_click", "3人房")
        }

        binding.subtitleText.setOnClickListener {
            listener?.onLinkSeatUnlocked(linkConfigValue)
            EventManager.reportEventFrom("video_honouredguest_minicard_click", "3人房")
        }

        // Stops any running animation; the listener then hides the Lottie view on the main thread
        // whenever an animation ends or is cancelled.
        binding.lottieView.cancelAnimation()
        binding.lottieView.addAnimatorListener(object: Animator.AnimatorListener {
            override fun onAnimationCancel(animation: Animator?) {
                ThreadUtils.runOnMainThread {
                    binding.lottieView.visibility = View.GONE
                }
            }

            override fun onAnimationEnd(animation: Animator?) {
                ThreadUtils.runOnMainThread {
                    binding.lottieView.visibility = View.GONE
                }
            }

            override fun onAnimationRepeat(animation: Animator?) {
            }

            override fun onAnimationStart(animation: Animator?) {
            }

        })
    }

    companion object {
        /**
         * Tag for the layout log written while the camera surface is laid out.
         */
        private const val TAG = "LiveLinkView"
    }
}
