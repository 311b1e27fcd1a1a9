/*
 * Runs a two-pane video call screen. The local camera is drawn through a LiveCameraEffectWidget
 * onto a RenderTextureView in one FrameLayout, and the peer's stream plays through
 * TXLiveCloudEngine into a TXCloudVideoView in the other. The localOnLeft flag decides which
 * container is local; every attach, cover and clear step reads it, and switchViews rebuilds both
 * panes before flipping it. startLink must run first, since it creates the engine and registers
 * the CPViewModel observers that show covers, pause or resume the camera and apply beauty values.
 * joinRoom then publishes and playRemoteStream plays the peer, while stopEngine, stopStream and
 * release tear things down.
 */
package com.alvevo.wedding.cp

import android.app.Activity
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.facebook.drawee.view.SimpleDraweeView
import com.faceunity.nama.repo.FaceBeautySource
import com.bralefen.imageloader.FrescoImageLoader
import com.bralefen.manager.LogManager
import com.bralefen.utils.LivingLog
import com.bralefen.utils.UserUtils
import com.bralefen.video_render.DisplayMode
import com.bralefen.video_render.RenderItemInfo
import com.bralefen.video_render.base.IBaseCameraControl
import com.bralefen.video_render.engine.VideoRenderEngine
import com.bralefen.video_render.tencent.TCloudListener
import com.bralefen.video_render.tencent.TRTCCallback
import com.bralefen.video_render.tencent.TXLiveCloudEngine
import com.bralefen.video_render.tencent.TXRoomInfo
import com.bralefen.video_render.tencent.TXVideoConfig
import com.bralefen.video_render.views.RenderTextureView
import com.bralefen.video_render.widget.LiveCameraEffectWidget
import com.bralefen.video_render.widget.LiveWidgetListener
import com.alvevo.wedding.R
import com.alvevo.wedding.cp.model.CPViewModel
import com.alvevo.wedding.live.WidgetZorder
import com.tencent.rtmp.ui.TXCloudVideoView
import com.tencent.trtc.TRTCCloudDef

/**
 * Acts as its own TCloudListener and TRTCCallback; startLink sets it as the engine's listener, so
 * room entry and errors arrive here and are passed on to the CPLinkListener.
 */
class CPLinkManager(
    private val rootView: View,
    private val viewModel: CPViewModel
) : TCloudListener, TRTCCallback {

    /**
     * Both containers are looked up once at construction, so rootView must already hold
     * cp_video_left and cp_video_right.
     */
    private val leftContainer = rootView.findViewById<FrameLayout>(R.id.cp_video_left)
    private val rightContainer = rootView.findViewById<FrameLayout>(R.id.cp_video_right)

    /**
     * Created lazily by showRenderView and then kept; it moves between containers but is never
     * replaced.
     */
    private var renderView: RenderTextureView? = null
    private var cloudVideoView: TXCloudVideoView? = null
    /**
     * Set by startLink; until then every cloudEngine?. call is skipped.
     */
    private var cloudEngine: TXLiveCloudEngine? = null
    private var leftCoverView: SimpleDraweeView? = null
    private var rightCoverView: SimpleDraweeView? = null
    /**
     * Null until the render view's layout listener builds it; releaseCameraEffect nulls it so the
     * next layout builds a fresh one.
     */
    private var cameraEffectWidget: LiveCameraEffectWidget? = null
    /**
     * Set by joinRoom and cleared by stopEngine; the screenOn observer only toggles video
     * publishing while it is true.
     */
    private var roomJoined = false
    /**
     * Uid last passed to playRemoteStream, read by stopStream to stop that play.
     */
    private var currentStreamId: String? = null
    // true while the local preview sits in the left container
    private var localOnLeft = true
    private var linkListener: CPLinkListener? = null
    /**
     * Makes a second onPause or onResume in a row do nothing.
     */
    private var paused = false
    /**
     * onResume re-shows the render view only while this is true.
     */
    private var renderRequested = false
    private var interactive = true

    private val switchCameraCallback = object : IBaseCameraControl.ISwitchCamemaListener {
        override fun onSwitched() {
            LivingLog.logError(TAG, "onSwitch Camera finish", null)
        }
    }

    /**
     * Only onRenderTypeChanged acts; the other callbacks are empty.
     */
    private val widgetListener = object : LiveWidgetListener {
        override fun onInfo(what: Int, param1: Long) {
        }

        override fun onPlayStart(uid: String?, streamId: String?) {
        }

        override fun onSizeChanged(width: Int, height: Int) {
        }

        override fun onSeiMeta(uid: String?, type: Int, timestamp: Long, data: ByteArray?) {
        }

        override fun onRenderTypeChanged(
            uid: String?,
            streamId: String?,
            currentType: RenderItemInfo.RenderType
        ) {
            // FaceBeautySource's values are pushed into volumeLevels, and the observer set in
            // startLink hands them to the widget's setBeauty.
            if (cameraEffectWidget != null) {
                viewModel.volumeLevels.value = FaceBeautySource.toFloatMap()
            }
        }

        override fun onError(what: Int, extra: Long) {
        }

        override fun onTargetFrame(data: ByteArray?, width: Int, height: Int) {
        }

        override fun onCompletion() {
        }

        override fun onPlayStop(uid: String?, streamId: String?) {
        }

        override fun onProgress(uid: String?, streamId: String?, elapse: Int) {
        }

    }


    /**
     * Stops the widget's camera and removes it from the shared engine, then empties the local
     * pane, which drops the render view and any cover with it. Nulling the field makes the next
     * layout of the render view build a new widget.
     */
    private fun releaseCameraEffect() {
        cameraEffectWidget?.let {
            it.stopCamera2()
            VideoRenderEngine.instance.removeWidget(it, true)
        }
        if (localOnLeft) {
            leftContainer.removeAllViews()
        } else {
            rightContainer.removeAllViews()
        }
        cameraEffectWidget = null
    }

    /**
     * The engine must exist, be given to VideoRenderEngine and have this as its listener before
     * any join or play call. localOnLeft is reset to true, so a link always starts with the local
     * preview on the left.
     */
    fun startLink(owner: LifecycleOwner, listener: CPLinkListener) {
        this.linkListener = listener
        val engine = TXLiveCloudEngine()
        cloudEngine = engine
        VideoRenderEngine.setLiveCloudEngine(engine)
        cloudEngine?.listener = this
        localOnLeft = true
        // Only the right container takes taps, and a tap swaps the panes whichever side is local.
        rightContainer.setOnClickListener {
            switchViews()
        }
        viewModel.volumeLevels.observe(owner, Observer { levels ->
            cameraEffectWidget?.setBeauty(levels)
        })
        // When true, the camera stops, stopVideoPublish(true) is sent if in the room, and a cover
        // fills the local pane. When false, the cover goes, the render view returns at index 0 if
        // it has no parent, the camera restarts and stopVideoPublish(false) is sent.
        viewModel.screenOn.observe(owner, { isScreenOn ->
            if (isScreenOn) {
                pauseCameraEffect()
                if (roomJoined) {
                    cloudEngine?.stopVideoPublish(true)
                }
                if (localOnLeft) {
                    showLeftCover()
                } else {
                    showRightCover()
                }
            } else {
                if (localOnLeft) {
                    removeLeftCover()
                    if (renderView != null && renderView?.parent == null) {
                        val lp = FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT
                        )
                        leftContainer.addView(renderView, 0, lp)
                    }
                } else {
                    removeRightCover()
                    if (renderView != null && renderView?.parent == null) {
                        val lp = FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT
                        )
                        rightContainer.addView(renderView, 0, lp)
                    }
                }
                resumeCameraEffect()
                if (roomJoined) {
                    cloudEngine?.stopVideoPublish(false)
                }
            }
        })
        // Covers or uncovers the remote pane; on unmask the peer's stream is played again from
        // callInfo's uid, skipped if callInfo or its uid is null.
        viewModel.masked.observe(owner, { isMasked ->
            if (isMasked) {
                if (localOnLeft) {
                    showRightCover()
                } else {
                    showLeftCover()
                }
            } else {
                if (localOnLeft) {
                    removeRightCover()
                } else {
                    removeLeftCover()
                }
                val info = viewModel.callInfo.value
                info?.uid?.let { playRemoteStream(it) }
            }
        })
    }

    private fun pauseCameraEffect() {
        cameraEffectWidget?.stopCamera2()
    }

    private fun resumeCameraEffect() {
        cameraEffectWidget?.startCamera()
    }

    /**
     * The cover is built and loaded once and reused. If it already has a parent, even the other
     * container, nothing is added, so repeated calls never stack it.
     */
    private fun showLeftCover() {
        if (leftCoverView == null) {
            leftCoverView = SimpleDraweeView(rootView.context)
            FrescoImageLoader.getInstance().loadResource(leftCoverView, R.drawable.cover_male)
        }
        if (leftCoverView?.parent != null) {
            return
        }
        val lp = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        leftContainer.addView(leftCoverView, lp)
    }

    private fun showRightCover() {
        if (rightCoverView == null) {
            rightCoverView = SimpleDraweeView(rootView.context)
            FrescoImageLoader.getInstance().loadResource(rightCoverView, R.drawable.cover_female)
        }
        if (rightCoverView?.parent != null) {
            return
        }
        val lp = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        rightContainer.addView(rightCoverView, lp)
    }

    private fun removeLeftCover() {
        // Removes the cover only when it sits in its own container; a missing or detached cover is
        // ignored.
        if (leftCoverView != null && leftCoverView?.parent == leftContainer) {
            leftContainer.removeView(leftCoverView)
        }
    }

    private fun removeRightCover() {
        if (rightCoverView != null && rightCoverView?.parent == rightContainer) {
            rightContainer.removeView(rightCoverView)
        }
    }

    fun setEngineMuted(muted: Boolean) {
        cloudEngine?.setMute(muted)
    }

    /**
     * stopEngine already releases the camera effect, so the second releaseCameraEffect finds the
     * widget null and only clears the local pane again. The surface is detached after the widget
     * drawing to it has been removed.
     */
    fun release() {
        stopEngine()
        releaseCameraEffect()
        stopStream()
        renderView?.detachSurface()
        linkListener = null
    }

    /**
     * Acts only after an onPause; the widget dropped there is rebuilt by the layout listener once
     * showRenderView re-adds the view.
     */
    fun onResume() {
        if (!paused) {
            return
        }
        paused = false
        if (renderRequested) {
            showRenderView()
        }
    }

    /**
     * Releasing the widget also empties the local pane, so the render view has no parent and
     * showRenderView can re-add it on resume.
     */
    fun onPause() {
        if (paused) {
            return
        }
        paused = true
        releaseCameraEffect()
    }

    fun showRenderView() {
        // Captured before the view is made, so the layout listener is attached once even though
        // the view is re-added many times.
        val created = renderView == null
        if (renderView == null) {
            renderView = RenderTextureView(rootView.context)
        }
        if (renderView?.parent != null) {
            return
        }
        val lp = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        // Emptying the local pane first drops any cover there, leaving the preview alone at index
        // 0.
        if (localOnLeft) {
            leftContainer.removeAllViews()
            leftContainer.addView(renderView, 0, lp)
        } else {
            rightContainer.removeAllViews()
            rightContainer.addView(renderView, 0, lp)
        }
        renderView?.let { renderView ->
            renderView.setReleaseOnDetach(false)
            renderView.setMainScreen(true)
            // Each layout sizes the widget to the pane: left 0, right 540, top 0, bottom 960 gives
            // Rect(0, 0, 540, 960). An existing widget is resized. Otherwise one is built for the
            // current uid with the front camera and added in CLIP mode.
            if (created) renderView.addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
                LivingLog.logError(TAG, "publish $left-$right, $top-$bottom", null)
                val width = right  - left
                val height = bottom - top
                if (cameraEffectWidget != null) {
                    VideoRenderEngine.instance.changeWidgetLayout(
                        cameraEffectWidget!!,
                        Rect(0, 0, width, height), renderView.screenSurface
                    )
                } else {
                    val info = RenderItemInfo()
                    info.uid = UserUtils.getUid()
                    info.renderType = RenderItemInfo.RenderType.LiveTX
                    info.frontCamera = true
                    info.isGestureFind = false
                    info.isForceFaceFind = true
                    info.beautyType = 1
                    cameraEffectWidget =
                        LiveCameraEffectWidget(
                            false,
                            info,
                            true,
                            true,
                            WidgetZorder.normal_video.ordinal
                        )
                    cameraEffectWidget?.let { widget ->
                        widget.setActivity(rootView.context as Activity)
                        widget.listener = widgetListener
                        VideoRenderEngine.instance.addWidget(
                            widget,
                            renderView.screenSurface,
                            Rect(
                                0, 0, width,
                                height
                            ),
                            DisplayMode.CLIP
                        )
                    }
                }
            }
        }

    }

    fun setRenderRequested(requested: Boolean) {
        renderRequested = requested
    }

    override fun onCallback(code: Int, msg: String) {
    }

    override fun onMessage(uid: String, code: Int) {
    }

    override fun onEnterRoom() {
        linkListener?.onRoomEntered()
    }

    override fun onExitRoom() {

    }

    override fun onUserVoiceVolume(p0: java.util.ArrayList<TRTCCloudDef.TRTCVolumeInfo>?) {

    }

    /**
     * If the video view already has a parent it stays put; otherwise it goes to the remote pane.
     * The !! relies on the attach helper having created the view.
     */
    fun playRemoteStream(uid: String) {
        attachCloudVideoToRemoteSide()
        currentStreamId = uid
        cloudEngine?.startPlayRTC(uid, cloudVideoView!!)
    }

    /**
     * Logs under cp_activity and forwards the code and message to the link listener, if one is
     * still set.
     */
    override fun onError2(errorCode: Int, errorMessage: String?) {
        LogManager.getInstance().log(
            "cp_activity",
            "onRemoteUserLeaveRoom, $errorCode, $errorMessage"
        )
        linkListener?.onLinkFailed(errorCode, errorMessage)
    }

    override fun onNotify(what: Int, param: String?, extra: Bundle?) {
        LogManager.getInstance().log(
            "cp_activity",
            "onCloudError, $what, $param"
        )
    }

    /**
     * roomId must parse as an Int, or Integer.parseInt throws NumberFormatException. roomJoined
     * turns true as soon as publishing is requested, before onEnterRoom reports entry.
     */
    fun joinRoom(roomId: String, publishStreamId: String, interactive: Boolean) {
        this.interactive = interactive
        val roomInfo = TXRoomInfo(
            UserUtils.getUid(), Integer.parseInt(roomId), publishStreamId, UserUtils.getTimSign(),
            20, TXVideoConfig.CP_CONFIG, interactive
        )
        cloudEngine?.startPublish(roomInfo)
        roomJoined = true
    }

    /**
     * Stops the play started by playRemoteStream, if any, and empties the remote pane, cover
     * included.
     */
    fun stopStream() {
        currentStreamId?.let {
            cloudEngine?.stopPlayRTC(it)
        }
        if (localOnLeft) {
            rightContainer.removeAllViews()
        } else {
            leftContainer.removeAllViews()
        }
    }

    /**
     * Clearing roomJoined stops the screenOn observer from sending stopVideoPublish after
     * publishing has ended.
     */
    fun stopEngine() {
        cloudEngine?.stopPublish()
        releaseCameraEffect()
        roomJoined = false
    }

    fun switchCamera() {
        // Does nothing while no widget exists; completion is only logged.
        cameraEffectWidget?.switchCamera(switchCameraCallback)
    }


    /**
     * Both panes are rebuilt from the current masked and screenOn values, missing values counting
     * as false. With localOnLeft true, the left pane gets the peer's video or its cover and the
     * right gets the preview or its cover; false mirrors this.
     */
    fun switchViews() {
        leftContainer.removeAllViews()
        rightContainer.removeAllViews()
        val isScreenOn = viewModel.screenOn.value ?: false
        val isMasked = viewModel.masked.value ?: false
        if (localOnLeft) {
            if (isMasked) {
                showLeftCover()
            } else {
                if (cloudVideoView != null) {
                    leftContainer.addView(cloudVideoView, 0)
                } else {
                    // localOnLeft still holds the old side here, so this helper puts the new video
                    // view in the pane that becomes remote after the flip.
                    attachCloudVideoToLocalSide()
                    val info = viewModel.callInfo.value
                    info?.uid?.let {
                        cloudEngine?.startPlayRTC(it, cloudVideoView!!)
                    }
                }
            }
            if (isScreenOn) {
                showRightCover()
            } else {
                renderView?.let { rightContainer.addView(it, 0) }
            }
        } else {
            if (isScreenOn) {
                showLeftCover()
            } else {
                renderView?.let { leftContainer.addView(it, 0) }
            }
            if (isMasked) {
                showRightCover()
            } else {
                if (cloudVideoView != null) {
                    rightContainer.addView(cloudVideoView, 0)
                } else {
                    attachCloudVideoToLocalSide()
                    val info = viewModel.callInfo.value
                    info?.uid?.let {
                        cloudEngine?.startPlayRTC(it, cloudVideoView!!)
                    }
                }
            }
        }
        // Flipped last because every helper above must read the old side.
        localOnLeft = !localOnLeft
    }

    /**
     * Creates the video view once and leaves it where it is if it already has a parent. Otherwise
     * it empties the pane chosen by localOnLeft and puts the view at index 0.
     */
    private fun attachCloudVideoToLocalSide() {
        if (cloudVideoView == null)
            cloudVideoView = TXCloudVideoView(rootView.context)
        if (cloudVideoView?.parent != null) {
            return
        }
        val lp = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        if (localOnLeft) {
            leftContainer.removeAllViews()
            leftContainer.addView(cloudVideoView, 0, lp)
        } else {
            rightContainer.removeAllViews()
            rightContainer.addView(cloudVideoView, 0, lp)
        }
    }

    /**
     * Works like the local-side helper but fills the pane opposite localOnLeft, where the peer is
     * shown.
     */
    private fun attachCloudVideoToRemoteSide() {
        if (cloudVideoView == null)
            cloudVideoView = TXCloudVideoView(rootView.context)
        if (cloudVideoView?.parent != null) {
            return
        }
        val lp = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        if (localOnLeft) {
            rightContainer.removeAllViews()
            rightContainer.addView(cloudVideoView, 0, lp)
        } else {
            leftContainer.removeAllViews()
            leftContainer.addView(cloudVideoView, 0, lp)
        }
    }

    companion object {
        private const val TAG = "CPLinkManager"
    }
}
