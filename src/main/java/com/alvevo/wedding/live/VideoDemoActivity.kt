/*
 * Lets a user drive the live video engine with four buttons: enter and leave a room, and start and
 * stop playing a remote stream. onCreate creates a TXLiveCloudEngine and registers it with
 * VideoRenderEngine, and onDestroy leaves the room and clears that registration. Entering a room
 * attaches a camera-effect widget to the render view's surface and starts publishing; exiting
 * stops publishing and removes the widget. Starting and stopping playback use the same fixed uid,
 * so stopPlay ends the stream that startPlay opened.
 */
package com.alvevo.wedding.live

import android.graphics.Rect
import android.os.Bundle
import com.bralefen.baseui.base.BaseActivity
import com.bralefen.baseui.immerse.ImmerseConfig
import com.bralefen.baseui.immerse.attachMarginWindowInsets
import com.bralefen.utils.DisplayUtils
import com.bralefen.utils.UserUtils
import com.bralefen.video_render.DisplayMode
import com.bralefen.video_render.RenderItemInfo
import com.bralefen.video_render.engine.VideoRenderEngine
import com.bralefen.video_render.tencent.TXLiveCloudEngine
import com.bralefen.video_render.tencent.TXRoomInfo
import com.bralefen.video_render.tencent.TXVideoConfig
import com.bralefen.video_render.widget.LiveCameraEffectWidget
import com.alvevo.wedding.databinding.ActivityVideoDemoBinding

class VideoDemoActivity : BaseActivity() {
    private lateinit var binding: ActivityVideoDemoBinding

    private var liveEngine: TXLiveCloudEngine? = null
    private var cameraEffectWidget: LiveCameraEffectWidget? = null

    override fun getImmerseConfig() = ImmerseConfig(true, true, 0)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVideoDemoBinding.inflate(layoutInflater)
        setContentView(binding.root)

        liveEngine = TXLiveCloudEngine()
        // The engine is registered globally with VideoRenderEngine, so onDestroy has to reset the
        // registration to null.
        VideoRenderEngine.setLiveCloudEngine(liveEngine)

        attachMarginWindowInsets(binding.overlayView)

        bindClickListeners()
    }

    private fun bindClickListeners() {
        // The buttons map as follows: 2 enters the room, 3 exits it, 4 starts playback and 1 stops
        // it.
        binding.button2.setOnClickListener {
            enterRoom()
        }
        binding.button3.setOnClickListener {
            exitRoom()
        }
        binding.button4.setOnClickListener {
            startPlay()
        }
        binding.button1.setOnClickListener {
            stopPlay()
        }
    }

    private fun startPlay() {
        val uid = "20000165"
        val view = binding.videoView
        liveEngine?.startPlayRTC(uid, view)
    }

    private fun enterRoom() {
        val authorInfo = RenderItemInfo().apply {
            uid = UserUtils.getUid()
            renderType = RenderItemInfo.RenderType.LiveTX
            frontCamera = true
            isGestureFind = false
            isForceFaceFind = true
            beautyType = 1
        }

        // The widget gets a square region at the surface's top-left corner, 140 dp on each side,
        // converted to pixels.
        val width = DisplayUtils.dpToPx(140f)
        val height = width
        // A widget left by an earlier enterRoom is removed first, so repeated taps leave only one
        // widget on the surface.
        cameraEffectWidget?.let { VideoRenderEngine.removeWidget(it, true) }
        cameraEffectWidget = LiveCameraEffectWidget(false, authorInfo,
            true,
            true,
            WidgetZorder.normal_video.ordinal
        )?.also { widget ->
            widget.setActivity(this)
            VideoRenderEngine.addWidget(widget, binding.renderView.screenSurface, Rect(0, 0, width, height), DisplayMode.CLIP)
        }

        val userId = UserUtils.getUid()
        // The current uid is passed twice, once as given and once converted with toInt.
        val info = TXRoomInfo(
            userId, userId.toInt(), "987654321", UserUtils.getTimSign(),
            20, TXVideoConfig.COMMON_CONFIG , true
        )
        liveEngine?.startPublish(info)
    }

    private fun stopPlay() {
        val uid = "20000165"
        liveEngine?.stopPlayRTC(uid)
    }

    private fun exitRoom() {
        liveEngine?.stopPublish()

        VideoRenderEngine.removeWidget(cameraEffectWidget, true)
        cameraEffectWidget = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // exitRoom runs before the engine is unregistered, so publishing stops and the widget is
        // removed while the engine is still set.
        exitRoom()
        VideoRenderEngine.setLiveCloudEngine(null)
    }

    companion object
}
