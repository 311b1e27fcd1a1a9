/*
 * Drives the screen where a host picks a live room type, previews the front camera with beauty
 * settings and then starts a live session. The ViewModel's liveType is the hub: tiles and tabs
 * only set it, and its observer picks the visible container, the selected tile, the camera or
 * avatar background and whether the start button is enabled. The camera widget is created in a
 * block posted after onCreate returns, and releaseWidget() frees it when a close broadcast
 * arrives, when preparation succeeds, or on destroy. Starting follows this order: start button,
 * optional mystery prompt, optional password, prepare request, then the prepareResult observer
 * either shows an error or opens the matching live activity and finishes.
 */
package com.alvevo.wedding.live

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Bundle
import android.os.Message
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.astuetz.PagerSlidingTabStripEx2
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent
import com.faceunity.nama.repo.FaceBeautySource
import com.bralefen.base.WeakHandler
import com.bralefen.baseui.base.BaseActivity
import com.bralefen.baseui.dialog.CustomDialogNew
import com.bralefen.baseui.dialog.LoadingDialog
import com.bralefen.baseui.immerse.ImmerseConfig
import com.bralefen.baseui.immerse.attachMarginWindowInsets
import com.bralefen.env.AppEnv
import com.bralefen.imageloader.FrescoImageLoader
import com.bralefen.kotlin.Failure
import com.bralefen.utils.CloseCameraActivityBroadCastReceiver
import com.bralefen.utils.DisplayUtils
import com.bralefen.utils.HomeKeyEventBroadCastReceiverLite
import com.bralefen.utils.LivingLog
import com.bralefen.utils.StringUtils
import com.bralefen.utils.ToastUtils
import com.bralefen.utils.UserUtils
import com.bralefen.video_render.DisplayMode
import com.bralefen.video_render.RenderItemInfo
import com.bralefen.video_render.engine.VideoRenderEngine
import com.bralefen.video_render.widget.LiveCameraEffectWidget
import com.bralefen.video_render.widget.LiveWidgetListener
import com.alvevo.wedding.R
import com.alvevo.wedding.toLargeImageUrl
import com.alvevo.wedding.avatar.UserAvatarBean
import com.alvevo.wedding.baseui.NoDoubleClickListener
import com.alvevo.wedding.databinding.ActivityLivePrepareBinding
import com.alvevo.wedding.live.model.LiveTypeBean
import com.alvevo.wedding.live.ui.ChooseBeauty2Listener
import com.alvevo.wedding.live.ui.DialogChooseBeauty2
import com.alvevo.wedding.live.ui.DialogLivePassword
import com.alvevo.wedding.live.ui.DialogLivePasswordListener
import com.alvevo.wedding.live.ui.PopupTipsPrepare
import com.alvevo.wedding.meetroom.live.MeetRoomLiveActivity
import com.alvevo.wedding.proom.live.ProomLiveActivity
import com.alvevo.wedding.statistics.EventManager
import com.alvevo.wedding.user.UserManager
import com.alvevo.wedding.user.model.UserService
import com.alvevo.wedding.watch.ui.TextureVideoViewOutlineProvider
import com.alvevo.wedding.yule.live.YuleLiveActivity
import com.qmuiteam.qmui.util.QMUIStatusBarHelper

/**
 * Also serves as the WeakHandler.IHandler for its own handler. That handler is only used to run
 * posted blocks, so handleMessage has nothing to do.
 */
class LivePrepareActivity : BaseActivity(), WeakHandler.IHandler {
    private lateinit var binding: ActivityLivePrepareBinding
    private lateinit var viewModel: LivePrepareViewModel

    /**
     * Stays null until the block posted by initCameraWidget() runs. Every use goes through ?. so
     * that calls made before then (startCamera, setBeauty, layout changes) do nothing.
     */
    private var cameraWidget: LiveCameraEffectWidget? = null
    private var loadingDialog: LoadingDialog? = null
    /**
     * Guards both directions: initCameraWidget() will not add a second widget while it is true,
     * and releaseWidget() only stops and removes once.
     */
    private var widgetReady: Boolean = false
    private var attached: Boolean = false
    /**
     * When true, the meet type enables the start button whatever the user's grade is. It is set
     * from the show-room flags or from isMeetLiveEnabled() in onCreate.
     */
    private var meetEnabled: Boolean = false
    /**
     * True only when show-room start, encrypt and meet are all enabled. In that layout
     * liveType3Layout stands in for the meet tile, so its selection is toggled by hand in the
     * liveType observer.
     */
    private var multiMeetEnabled: Boolean = false
    private val handler = WeakHandler(this)
    /**
     * Size of the preview in its own coordinates, recorded by the layout listener. Once it is
     * non-empty, initCameraWidget() uses it instead of the full-screen rect.
     */
    private var previewRect: Rect = Rect()
    /**
     * Registered in onCreate and unregistered in onDestroy, under the key "live-prepare" plus this
     * instance's hashCode.
     */
    private val closeReceiver = CloseCameraActivityBroadCastReceiver()
    private var tipsPopup = PopupTipsPrepare()
    /**
     * Its order defines the index that updateContainers() compares against to mark the selected
     * tile.
     */
    private val typeViews: ArrayList<View> = arrayListOf()
    /**
     * Read once when the activity is constructed. The liveType observer compares it with 20 for
     * the angel type and with 10 for the meet type.
     */
    private val userGrade = UserUtils.getMatchmakerLevel()
    /**
     * Listens for ACTION_CLOSE_SYSTEM_DIALOGS, which is registered in onCreate, and answers with
     * finishDelayed() rather than an immediate finish.
     */
    private val homeKeyReceiver = HomeKeyEventBroadCastReceiverLite(object :
        HomeKeyEventBroadCastReceiverLite.Listener {
        override fun onHomeKeyPressed() {
            finishDelayed()
        }
    })
    /**
     * Of these callbacks only onRenderTypeChanged does any work; the rest are empty.
     */
    private val widgetListener = object : LiveWidgetListener {
        override fun onProgress(key: String?, url: String?, progress: Int) {
        }

        override fun onPlayStart(key: String?, url: String?) {
        }

        override fun onPlayStop(key: String?, url: String?) {
        }

        override fun onCompletion() {
        }

        override fun onSizeChanged(width: Int, height: Int) {
        }

        override fun onError(errCode: Int, msgObj: Long) {
        }

        override fun onInfo(msgId: Int, msgObj: Long) {
        }

        override fun onTargetFrame(frame: ByteArray?, frame_format: Int, pts: Int) {
        }

        override fun onRenderTypeChanged(
            key: String?,
            url: String?,
            renderType: RenderItemInfo.RenderType
        ) {
            if (cameraWidget != null) {
                // A render type change resets beautyValues to FaceBeautySource.toFloatMap(). The
                // beautyValues observer then pushes those values to the widget.
                viewModel.beautyValues.value = FaceBeautySource.toFloatMap()
            }
        }

        override fun onSeiMeta(seiKey: String?, payloadType: Int, pts: Long, sei: ByteArray?) {
        }

    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            // Starts the screen with a bare Intent that carries no extras, so all state comes from
            // UserManager and the ViewModel.
            context.startActivity(Intent(context, LivePrepareActivity::class.java))
        }
    }

    override fun getImmerseConfig(): ImmerseConfig {
        return ImmerseConfig(true, true, 0)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        attached = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityAgent.onTrace("com.alvevo.wedding.live.LivePrepareActivity", "onCreate", true)
        // Sent before super.onCreate and before this instance registers its own closeReceiver near
        // the end of onCreate. It uses the same key string as that registration.
        CloseCameraActivityBroadCastReceiver.notifyClose(
            this,
            "live-prepare" + this.hashCode()
        )
        super.onCreate(savedInstanceState)
        binding = ActivityLivePrepareBinding.inflate(layoutInflater)
        viewModel = ViewModelProviders.of(this).get(LivePrepareViewModel::class.java)
        // Keeps the screen on while the camera preview is showing.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(binding.root)

        initView()

        val userManager = UserManager
        // Shows the yule tile at half of the short screen side minus 56dp. For example, 1080px
        // with 56dp = 168px at density 3 gives (1080 - 168) / 2 = 456px.
        if (userManager.isJiaoyouLiveEnabled()) {
            binding.liveType8Layout.visibility = View.VISIBLE
            val lp = binding.liveType8Layout.layoutParams
            if (lp is ViewGroup.MarginLayoutParams) {
                lp.width = (DisplayUtils.getMinScreenSide() - DisplayUtils.dpToPx(56f)) / 2
            }
        }

        // With show-room start, one of three layouts is chosen from the encrypt and meet flags. If
        // neither flag is set, this block assigns no liveType.
        if (userManager.isShowRoomStart()) {
            val closeSex = userManager.isEncryptLiveEnabled()
            val meetOnly = userManager.isMeetLiveEnabled()

            // Defaults to the multi-person type and adds liveType3Layout as a second tile to the
            // right: leftMargin = width + 8dp, e.g. 456 + 24 = 480px at density 3.
            if (closeSex && meetOnly) {
                viewModel.liveType.value = LiveTypeBean.LIVE_TYPE_MULTIPLE
                binding.liveType5Layout.visibility = View.INVISIBLE
                binding.coverRow.visibility = View.GONE
                binding.liveType3Layout.visibility = View.VISIBLE
                val lpt = binding.liveType3Layout.layoutParams
                if (lpt is ViewGroup.MarginLayoutParams) {
                    lpt.width =
                        (DisplayUtils.getMinScreenSide() - DisplayUtils.dpToPx(56f)) / 2
                    lpt.leftMargin = lpt.width + DisplayUtils.dpToPx(8f)
                }
                meetEnabled = true
                multiMeetEnabled = true
            } else if (closeSex) {
                viewModel.liveType.value = LiveTypeBean.LIVE_TYPE_MULTIPLE
                binding.liveType5Layout.visibility = View.INVISIBLE
                // These INVISIBLE settings run after initView(), so they override the VISIBLE that
                // initView gives liveType6Layout when encrypt is enabled.
                binding.liveType2Layout.visibility = View.INVISIBLE
                binding.liveType6Layout.visibility = View.INVISIBLE
            } else if (meetOnly) {
                viewModel.liveType.value = LiveTypeBean.LIVE_TYPE_MEET
                binding.coverColumn.visibility = View.GONE
                binding.liveType6Layout.visibility = View.INVISIBLE
                binding.liveType2Layout.setDescVisible(false)
                val lp = binding.coverRow.layoutParams
                if (lp is ViewGroup.MarginLayoutParams) {
                    lp.topMargin = 0
                }
                meetEnabled = true
            }
        } else {
            meetEnabled = userManager.isMeetLiveEnabled()
            resetLiveType()
            if (meetEnabled) {
                binding.liveType2Layout.setDescVisible(false)
            }
        }
        // The widget itself is created later by a posted block. The liveType value set above
        // therefore cannot start a camera that does not exist yet.
        initCameraWidget()
        registerReceiver(homeKeyReceiver, IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS))
        // On a matching close broadcast, the camera is released before finish() so it is freed at
        // once rather than in onDestroy. The isFinishing check skips activities that are already
        // closing.
        closeReceiver.register(
            this,
            "live-prepare" + hashCode(),
            object : CloseCameraActivityBroadCastReceiver.Listener {
                override fun onClose() {
                    if (!isFinishing) {
                        releaseWidget()
                        finish()
                    }
                }
            })
        ActivityAgent.onTrace(
            "com.alvevo.wedding.live.LivePrepareActivity",
            "onCreate",
            false
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        closeReceiver.unregister(this)
        // Safe to reach after an earlier release: releaseWidget() does nothing once widgetReady is
        // false.
        releaseWidget()
        unregisterReceiver(homeKeyReceiver)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        attached = false
    }

    override fun onRestart() {
        ActivityAgent.onTrace("com.alvevo.wedding.live.LivePrepareActivity", "onRestart", true)
        super.onRestart()
        ActivityAgent.onTrace("com.alvevo.wedding.live.LivePrepareActivity", "onRestart", false)
    }

    override fun onResume() {
        ActivityAgent.onTrace("com.alvevo.wedding.live.LivePrepareActivity", "onResume", true)
        super.onResume()
        ActivityAgent.onTrace("com.alvevo.wedding.live.LivePrepareActivity", "onResume", false)
    }

    override fun onStart() {
        ActivityAgent.onTrace("com.alvevo.wedding.live.LivePrepareActivity", "onStart", true)
        super.onStart()
        ActivityAgent.onTrace("com.alvevo.wedding.live.LivePrepareActivity", "onStart", false)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        ActivityAgent.onTrace("com.alvevo.wedding.live.LivePrepareActivity", "onWindowFocusChanged", true)
        super.onWindowFocusChanged(hasFocus)
    }

    override fun handleMessage(msg: Message?) {
    }

    /**
     * Sets up tabs, tile clipping and clicks, the preview layout listener, the start button and
     * the observers of liveType, beautyValues and prepareResult.
     */
    private fun initView() {
        attachMarginWindowInsets(binding.topLayout)

        binding.tabLayout.apply {
            setIndicatorDrawable(R.drawable.live_prepare_tab_indicator)
            setTabPaddingLeftRight(DisplayUtils.dpToPx(17f))
            setTypeface(Typeface.DEFAULT, Typeface.NORMAL)
            setShouldExpand(true)
            val userManager = UserManager
            // With show-room start, the single tab only moves the indicator. Otherwise the tab
            // positions 0, 1 and 2 map to the normal, exclusive voice and multiple types, and the
            // indicator moves after the type is set.
            if (userManager.isShowRoomStart()) {
                setOnPagerTabListener(object : PrepareTabListener(listOf("七人房")) {
                    override fun onTabSelected(position: Int) {
                        super.onTabSelected(position)
                        binding.tabLayout.selectTab(position)
                    }
                })
            } else {
                setOnPagerTabListener(object : PrepareTabListener(listOf("视频房", "语音房", "七人房")) {
                    override fun onTabSelected(position: Int) {
                        super.onTabSelected(position)
                        when (position) {
                            0 -> {
                                viewModel.liveType.value = LiveTypeBean.LIVE_TYPE_NORMAL
                            }
                            1 -> {
                                viewModel.liveType.value = LiveTypeBean.LIVE_TYPE_EXCLUSIVE_VOICE
                            }
                            2 -> {
                                viewModel.liveType.value = LiveTypeBean.LIVE_TYPE_MULTIPLE
                            }
                        }
                        binding.tabLayout.selectTab(position)
                    }
                })
            }
        }

        // Each tile is clipped to an outline with 8dp corners.
        val radius = DisplayUtils.dpToPx(8f).toFloat()
        binding.liveType7Layout.outlineProvider = TextureVideoViewOutlineProvider(radius.toFloat())
        binding.liveType7Layout.clipToOutline = true
        binding.liveType1Layout.outlineProvider = TextureVideoViewOutlineProvider(radius.toFloat())
        binding.liveType1Layout.clipToOutline = true
        binding.liveType8Layout.outlineProvider = TextureVideoViewOutlineProvider(radius.toFloat())
        binding.liveType8Layout.clipToOutline = true
        binding.liveType4Layout.outlineProvider = TextureVideoViewOutlineProvider(radius.toFloat())
        binding.liveType4Layout.clipToOutline = true
        binding.liveType5Layout.outlineProvider = TextureVideoViewOutlineProvider(radius.toFloat())
        binding.liveType5Layout.clipToOutline = true
        binding.liveType2Layout.outlineProvider = TextureVideoViewOutlineProvider(radius.toFloat())
        binding.liveType2Layout.clipToOutline = true
        binding.liveType6Layout.outlineProvider = TextureVideoViewOutlineProvider(radius.toFloat())
        binding.liveType6Layout.clipToOutline = true
        binding.liveType3Layout.outlineProvider = TextureVideoViewOutlineProvider(radius.toFloat())
        binding.liveType3Layout.clipToOutline = true

        // Index in this list matches the position passed to updateContainers()
        typeViews.add(binding.liveType7Layout)
        typeViews.add(binding.liveType1Layout)
        typeViews.add(binding.liveType8Layout)
        typeViews.add(binding.liveType4Layout)
        typeViews.add(binding.liveType5Layout)
        typeViews.add(binding.liveType2Layout)
        // Seven entries, indices 0-6. updateContainers(7) for the voice type matches none, so
        // every tile is deselected. liveType3Layout is not in this list.
        typeViews.add(binding.liveType6Layout)

        val userManager = UserManager
        // Reveals the encrypted tile. The show-room branches in onCreate may hide it again
        // afterwards.
        if (userManager.isEncryptLiveEnabled()) {
            binding.liveType6Layout.visibility = View.VISIBLE
        }

        // Clicks only set liveType; the observer below applies all visual and camera changes.
        // liveType2Layout and liveType3Layout both select the meet type.
        binding.liveType7Layout.setOnClickListener {
            viewModel.liveType.value = LiveTypeBean.LIVE_TYPE_NORMAL
        }
        binding.liveType1Layout.setOnClickListener {
            viewModel.liveType.value = LiveTypeBean.LIVE_TYPE_EXCLUSIVE
        }
        binding.liveType8Layout.setOnClickListener {
            viewModel.liveType.value = LiveTypeBean.LIVE_TYPE_YULE
        }
        binding.liveType4Layout.setOnClickListener {
            viewModel.liveType.value = LiveTypeBean.LIVE_TYPE_MULTIPLE
        }
        binding.liveType5Layout.setOnClickListener {
            viewModel.liveType.value = LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL
        }
        binding.liveType2Layout.setOnClickListener {
            viewModel.liveType.value = LiveTypeBean.LIVE_TYPE_MEET
        }
        binding.liveType6Layout.setOnClickListener {
            viewModel.liveType.value = LiveTypeBean.LIVE_TYPE_ENCRYPT_MULTIPLE
        }
        binding.liveType3Layout.setOnClickListener {
            viewModel.liveType.value = LiveTypeBean.LIVE_TYPE_MEET
        }
        // Closes at once, unlike the home-key path, which waits 600ms.
        binding.topAinimation.setOnClickListener {
            finish()
        }
        // With no user detail, the avatar gets a null URL and isMale is false.
        val selfDetail = UserManager.getUserDetail()
        binding.userCoverImage.setAvatar(
            UserAvatarBean(
                selfDetail?.avatar.toLargeImageUrl(),
                selfDetail?.isMale() == true,
                false,
                0,
                false,
                selfDetail?.avatar_frame
            )
        )
        binding.cameraBg.setOnClickListener {
            showBeautyDialog()
        }

        // Each layout pass resizes the render widget to the preview's width and height at origin
        // 0,0, e.g. Rect(0, 0, 1080, 1920). The rect is recorded into previewRect only while a
        // widget exists.
        binding.cameraPreview.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View?,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int,
            ) {
                cameraWidget?.let { widget ->
                    val rect = Rect(0, 0, right - left, bottom - top)
                    previewRect.set(rect)
                    LivingLog.logWarn("live-prepare", "onLayoutChange, rect: " + rect)
                    VideoRenderEngine.changeWidgetLayoutAndDisplayMode(
                        widget, rect, binding.textureView.screenSurface, DisplayMode.CLIP
                    )
                }
            }
        })
        // isSelected acts as the enabled state of the start button. Users whose nobility is in
        // mystery mode are asked to leave it first.
        binding.coverClick.setOnClickListener(object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View?) {
                if (binding.coverClick.isSelected) {
                    val info = UserManager.getUserDetail()
                    if (info?.nobility_info?.mystery == true) {
                        showMysteryDialog()
                    } else {
                        onStartLiveClick()
                    }
                } else {
                    // A disabled button only explains itself for the two grade-locked types; for
                    // other types the click does nothing.
                    when (viewModel.liveType.value) {
                        LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL -> {
                            ToastUtils.showShortToast(AppEnv.getContext(), "升级至王牌红娘可开启")
                        }
                        LiveTypeBean.LIVE_TYPE_MEET -> {
                            ToastUtils.showShortToast(AppEnv.getContext(), "升级至高级红娘可开启")
                        }
                        else -> {}
                    }
                }
            }
        })
        // Each branch sets the container via updateContainers(). Video types show cameraBg, hide
        // the avatar, set coverClick width to 0 and start the camera. Voice and meet types show a
        // static avatar image and stretch coverClick to MATCH_PARENT.
        viewModel.liveType.observe(this, Observer {
            when (it) {
                LiveTypeBean.LIVE_TYPE_NORMAL -> {
                    updateContainers(0)
                    binding.cameraBg.visibility = View.VISIBLE
                    binding.userAvatar.visibility = View.GONE
                    binding.coverClick.layoutParams.width = 0
                    cameraWidget?.startCamera()
                    binding.coverClick.isSelected = true
                }
                LiveTypeBean.LIVE_TYPE_EXCLUSIVE_VOICE -> {
                    updateContainers(7)
                    binding.cameraBg.visibility = View.GONE
                    binding.userAvatar.visibility = View.VISIBLE
                    FrescoImageLoader.getInstance().loadResource(binding.userAvatar, R.drawable.live_prepare_exclusive_voice_bg)
                    binding.coverClick.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                    binding.coverClick.isSelected = true
                }
                LiveTypeBean.LIVE_TYPE_EXCLUSIVE -> {
                    updateContainers(1)
                    binding.cameraBg.visibility = View.VISIBLE
                    binding.userAvatar.visibility = View.GONE
                    binding.coverClick.layoutParams.width = 0
                    cameraWidget?.startCamera()
                    binding.coverClick.isSelected = true
                }
                LiveTypeBean.LIVE_TYPE_YULE -> {
                    updateContainers(2)
                    binding.cameraBg.visibility = View.VISIBLE
                    binding.userAvatar.visibility = View.GONE
                    binding.coverClick.layoutParams.width = 0
                    cameraWidget?.startCamera()
                    binding.coverClick.isSelected = true
                }
                LiveTypeBean.LIVE_TYPE_MULTIPLE -> {
                    updateContainers(3)
                    // In the combined layout liveType3Layout is the meet tile, so choosing the
                    // multiple type clears it by hand.
                    if (multiMeetEnabled) {
                        binding.liveType3Layout.isSelected = false
                    }
                    binding.cameraBg.visibility = View.VISIBLE
                    binding.userAvatar.visibility = View.GONE
                    binding.coverClick.layoutParams.width = 0
                    cameraWidget?.startCamera()
                    binding.coverClick.isSelected = true
                }
                LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL -> {
                    updateContainers(4)
                    binding.cameraBg.visibility = View.VISIBLE
                    binding.userAvatar.visibility = View.GONE
                    binding.coverClick.layoutParams.width = 0
                    cameraWidget?.startCamera()
                    // Needs a grade strictly above 20, e.g. grade 20 leaves the button disabled
                    // and grade 21 enables it.
                    binding.coverClick.isSelected = userGrade > 20
                }
                LiveTypeBean.LIVE_TYPE_MEET -> {
                    updateContainers(5)
                    binding.cameraBg.visibility = View.GONE
                    binding.userAvatar.visibility = View.VISIBLE
                    FrescoImageLoader.getInstance().loadResource(binding.userAvatar, R.drawable.live_prepare_meet_bg)
                    binding.coverClick.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                    // meetEnabled overrides the grade check; otherwise a grade of 11 or more is
                    // needed, so a grade of 10 stays disabled.
                    binding.coverClick.isSelected = if (meetEnabled) true else userGrade > 10
                    if (multiMeetEnabled) {
                        binding.liveType3Layout.isSelected = true
                    }
                }
                LiveTypeBean.LIVE_TYPE_ENCRYPT_MULTIPLE -> {
                    updateContainers(6)
                    binding.cameraBg.visibility = View.VISIBLE
                    binding.userAvatar.visibility = View.GONE
                    binding.coverClick.layoutParams.width = 0
                    cameraWidget?.startCamera()
                    binding.coverClick.isSelected = true
                }
                else -> {}
            }
        })
        // Forwards each new beauty map to the widget. A value that arrives while cameraWidget is
        // null is not applied again later by this observer.
        viewModel.beautyValues.observe(this, Observer {
            cameraWidget?.setBeauty(it)
        })

        observePrepare()
    }

    /**
     * Posting defers creation until after the current message, so onCreate returns before the
     * widget exists. The widgetReady check stops a second widget from being added.
     */
    private fun initCameraWidget() {
        handler.post {
            if (widgetReady) return@post
            val metrics = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(metrics)
            val renderItemInfo = RenderItemInfo().apply {
                uid = UserUtils.getUid()
                renderType = RenderItemInfo.RenderType.LiveTX
                frontCamera = true
                isGestureFind = false
                isForceFaceFind = true
                beautyType = 1
            }
            // Full screen including the status bar, unless the preview has already been laid out
            val rect = Rect(
                0, 0, metrics.widthPixels,
                metrics.heightPixels + QMUIStatusBarHelper.getStatusbarHeight(AppEnv.getContext())
            )
            if (!previewRect.isEmpty) {
                rect.set(previewRect)
            }
            // The widget is placed in the engine at the z-order given by
            // WidgetZorder.normal_video.ordinal.
            cameraWidget = LiveCameraEffectWidget(
                false,
                renderItemInfo,
                true,
                true,
                WidgetZorder.normal_video.ordinal
            )
            cameraWidget?.let { widget ->
                widget.setActivity(this@LivePrepareActivity)
                widget.listener = widgetListener
                VideoRenderEngine.addWidget(
                    widget,
                    binding.textureView.screenSurface,
                    rect,
                    DisplayMode.CLIP
                )
                LivingLog.logWarn("live-prepare", "init, rect: " + rect)
                // Mirroring is turned off for this widget on the texture view's surface.
                widget.setLiveMirror(binding.textureView.screenSurface, false)
                widgetReady = true
            }
        }
    }

    /**
     * Stops the camera and detaches the widget from the engine. The cameraWidget reference itself
     * is kept.
     */
    private fun releaseWidget() {
        if (widgetReady) {
            cameraWidget?.stopCamera2()
            VideoRenderEngine.removeWidget(cameraWidget)
            widgetReady = false
        }
    }

    /**
     * Finishes after 600ms through the WeakHandler. The isFinishing and isDestroyed checks skip
     * the call if the activity has already closed in the meantime.
     */
    private fun finishDelayed() {
        handler.postDelayed({
            if (!isFinishing && !isDestroyed) {
                finish()
                // By name: aapt 1 cannot pin anim 0x7f01003a (the first type must be attr).
                overridePendingTransition(0, R.anim.live_prepare_exit_fade)
            }
        }, 600)
    }

    /**
     * The encrypted multi-person type must collect a password before the prepare request; every
     * other type requests at once.
     */
    private fun onStartLiveClick() {
        if (viewModel.liveType.value == LiveTypeBean.LIVE_TYPE_ENCRYPT_MULTIPLE) {
            showPasswordDialog()
        } else {
            requestPrepareNow()
        }
    }

    /**
     * The result is not returned here. It arrives through viewModel.prepareResult, which
     * observePrepare() handles.
     */
    private fun requestPrepareNow() {
        showLoading()
        viewModel.requestPrepare()
    }

    /**
     * On failure, hides the loading dialog and toasts the server's message for code-and-message
     * failures, or a generic retry string for any other failure. On success, stores the data,
     * frees the camera for the next screen, hides loading and calls startLive().
     */
    private fun observePrepare() {
        viewModel.prepareResult.observe(this, Observer { result ->
            result?.either({ failure ->
                hideLoading()
                when (failure) {
                    is Failure.FailureCodeMsg -> {
                        LivingLog.logInfo("live-prepare", "---subscribePrepare--- errcode:" + failure.code + ",errmsg:" + failure.message)
                        ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
                    }
                    else -> {
                        LivingLog.logInfo("live-prepare", "---subscribePrepare--- errmsg:" + failure)
                        ToastUtils.showShortToast(
                            AppEnv.getContext(),
                            StringUtils.getString(R.string.network_request_failure_later_retry)
                        )
                    }
                }
            }, { data ->
                viewModel.prepareData.value = data
                releaseWidget()
                hideLoading()
                startLive()
            })
        })
    }

    /**
     * The dialog is created once and reused.
     */
    private fun showLoading() {
        // The dialog is created once and reused. hideLoading() dismisses it, and show() reattaches it.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(this)
            loadingDialog?.setMessage(
                StringUtils.getString(R.string.album__loading)
            )
        }
        loadingDialog?.show()
    }

    private fun hideLoading() {
        if (loadingDialog?.isShowing == true) {
            loadingDialog?.dismiss()
        }
    }

    /**
     * Each change made in the dialog goes to beautyValues, whose observer pushes it to the widget.
     * The event is reported every time the dialog opens.
     */
    private fun showBeautyDialog() {
        DialogChooseBeauty2(this, object : ChooseBeauty2Listener {
            override fun onBeautyParamsChanged(params: Map<String, Float>?) {
                viewModel.beautyValues.value = params
            }
        }).show()
        EventManager.reportEventFrom("beauty_button_click", "live_preparation_beauty")
    }

    /**
     * Confirming asks the service to turn mystery mode off. Only a true result retries
     * onStartLiveClick(), which can then lead to the password dialog or the prepare request.
     * Cancelling does nothing.
     */
    private fun showMysteryDialog(){
        CustomDialogNew(this).apply {
            setTitleText(StringUtils.getString(R.string.mystery_tip_title))
            setMessageText(StringUtils.getString(R.string.mystery_tip_link))
            setDismissListener(object : CustomDialogNew.DismissListener {
                override fun onCancel() {}
                override fun onConfirm() {
                    UserService().closeMystery {
                        if (it) onStartLiveClick()
                    }
                }

                override fun onDismiss(obj: Any?) {}
            })
        }.show()
    }

    /**
     * The confirmed code is stored in viewModel.errorMessage, and startLive() passes that value to
     * ProomLiveActivity for the encrypted type. Cancelling leaves the prepare request unsent.
     */
    private fun showPasswordDialog() {
        DialogLivePassword(this).apply {
            this.enableSetupMode()
            this.listener = (object : DialogLivePasswordListener {
                override fun onPasswordConfirmed(code: String) {
                    dismiss()
                    viewModel.errorMessage.value = code
                    requestPrepareNow()
                }

                override fun onPasswordCancelled() {
                }
            })
            show()
        }
    }

    /**
     * Does nothing if prepareData is null. Otherwise it finishes this screen and opens the
     * activity that matches liveType's int value, using the normal type if liveType is null.
     * shareType becomes its ordinal, or -1 when unset. pushSingle defaults to false.
     */
    private fun startLive() {
        viewModel.prepareData.value?.let { data ->
            finish()
            val liveType = viewModel.liveType.value ?: LiveTypeBean.LIVE_TYPE_NORMAL
            val type = viewModel.shareType.value?.ordinal ?: -1
            when (liveType.value) {
                LiveTypeBean.LIVE_TYPE_NORMAL.value,
                LiveTypeBean.LIVE_TYPE_EXCLUSIVE_VOICE.value,
                LiveTypeBean.LIVE_TYPE_EXCLUSIVE.value -> {
                    LiveActivity.start(
                        this,
                        data,
                        liveType.value,
                        viewModel.pushSingle.value ?: false,
                        type
                    )
                }
                LiveTypeBean.LIVE_TYPE_YULE.value -> {
                    YuleLiveActivity.start(this, data, liveType.value)
                }
                LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.value, LiveTypeBean.LIVE_TYPE_MULTIPLE.value -> {
                    ProomLiveActivity.start(this, data, liveType.value)
                }
                LiveTypeBean.LIVE_TYPE_ENCRYPT_MULTIPLE.value -> {
                    ProomLiveActivity.start(
                        this,
                        data,
                        liveType.value,
                        viewModel.errorMessage.value
                    )
                }
                LiveTypeBean.LIVE_TYPE_MEET.value -> {
                    MeetRoomLiveActivity.start(this, data)
                }
                else -> {
                    // Any type value not listed above only gets a toast, and the screen has
                    // already been finished.
                    ToastUtils.showShortToast(AppEnv.getContext(), "不支持的开播类型")
                }
            }
        }
    }

    // 0-2: video preview, 3-6: multi-person rooms, 7: voice room
    private fun updateContainers(pos: Int) {
        // Exactly one of liveType1, cameraTopRow and pagerLayout is shown for a known position.
        // Any other value leaves visibility unchanged, and every tile is deselected.
        when (pos) {
            0, 1, 2 -> {
                binding.liveType1.visibility = View.VISIBLE
                binding.cameraTopRow.visibility = View.GONE
                binding.pagerLayout.visibility = View.GONE
            }
            5, 3, 4, 6-> {
                binding.liveType1.visibility = View.GONE
                binding.cameraTopRow.visibility = View.GONE
                binding.pagerLayout.visibility = View.VISIBLE
            }
            7 -> {
                binding.liveType1.visibility = View.GONE
                binding.cameraTopRow.visibility = View.VISIBLE
                binding.pagerLayout.visibility = View.GONE
            }
        }
        typeViews.forEachIndexed { index, view ->
            view.isSelected = index == pos
        }
    }

    private fun resetLiveType() {
        // Reached only without show-room start. It makes the normal video type the starting
        // choice.
        viewModel.liveType.value = LiveTypeBean.LIVE_TYPE_NORMAL
    }

    /**
     * Supplies fixed titles to the tab strip and remembers the last selected index. Subclasses
     * call super.onTabSelected() so that getCurrentIndex() stays correct.
     */
    open class PrepareTabListener(private val tabs: List<String>) :
        PagerSlidingTabStripEx2.OnPagerTabListener {
        /**
         * Starts at 0, so the first tab is reported as current until onTabSelected() is called.
         */
        private var position = 0

        override fun onTabSelected(position: Int) {
            this.position = position
        }

        override fun getTabTitle(i: Int): String {
            // An index at or past the list size throws, so the strip must ask for no more than
            // getCount() tabs.
            return tabs[i]
        }

        override fun getCurrentIndex(): Int {
            return position
        }

        override fun getCount(): Int {
            return tabs.size
        }
    }
}
