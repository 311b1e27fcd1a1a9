/*
 * Shows a live front-camera preview with face-beauty effects, lets the user adjust them, and saves
 * the chosen values to preferences. onCreate inflates the layout, wires the beauty control view
 * and the render view's layout listener, then posts creation of the effect widget and registers
 * the home-key and close-camera receivers. The beauty values in
 * faceBeautyDataFactory.faceBeautyMap are turned into a String-to-Float map and passed to
 * effectWidget.setBeauty. This happens 200 ms after each control update, or at once when the
 * widget reports a render-type change. widgetInitialized makes sure the widget is added to
 * VideoRenderEngine once and removed once, and onPause and onDetachedFromWindow write the map out
 * as JSON.
 */
package com.alvevo.wedding.setting

import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.os.Message
import android.util.ArrayMap
import android.util.DisplayMetrics
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProviders
import com.faceunity.nama.control.CustomerFaceBeautyControlView
import com.faceunity.nama.data.FaceBeautyDataFactory
import com.faceunity.nama.repo.FaceBeautySharedPreferences
import com.bralefen.base.WeakHandler
import com.bralefen.baseui.base.BaseActivity
import com.bralefen.baseui.immerse.ImmerseConfig
import com.bralefen.baseui.immerse.attachMarginWindowInsets
import com.bralefen.utils.CloseCameraActivityBroadCastReceiver
import com.bralefen.utils.HomeKeyEventBroadCastReceiverLite
import com.bralefen.utils.LivingLog
import com.bralefen.utils.ThreadUtils
import com.bralefen.utils.UserUtils
import com.bralefen.video_render.DisplayMode
import com.bralefen.video_render.RenderItemInfo
import com.bralefen.video_render.engine.VideoRenderEngine
import com.bralefen.video_render.widget.LiveCameraEffectWidget
import com.bralefen.video_render.widget.LiveWidgetListener
import com.alvevo.wedding.R
import com.alvevo.wedding.databinding.ActivityBeautySettingBinding
import com.alvevo.wedding.live.WidgetZorder
import com.alvevo.wedding.setting.model.BeautySettingViewModel
import org.json.JSONObject

/**
 * handleMessage is empty because the handler here is only used for posted runnables.
 */
class BeautySettingActivity : BaseActivity(), WeakHandler.IHandler {

    private lateinit var binding: ActivityBeautySettingBinding
    private lateinit var viewModel: BeautySettingViewModel

    private var effectWidget: LiveCameraEffectWidget? = null
    /**
     * True from a successful addWidget until releaseEffectWidget runs, so a close-camera broadcast
     * followed by onDestroy removes the widget only once.
     */
    private var widgetInitialized = false

    private val faceBeautyDataFactory = FaceBeautyDataFactory()
    private var handler = WeakHandler(this)
    private val closeCameraReceiver = CloseCameraActivityBroadCastReceiver()
    /**
     * Holds the render view's last size from the layout listener and stays empty until the first
     * layout after the widget exists; initEffectWidget falls back to the display size while it is
     * empty.
     */
    private var previewRect: Rect = Rect()

    override fun getImmerseConfig(): ImmerseConfig {
        return ImmerseConfig(
            true,
            true,
            Color.TRANSPARENT
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBeautySettingBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)

        viewModel = ViewModelProviders.of(this).get(BeautySettingViewModel::class.java)

        setupViews()
        // The widget is created in a posted runnable, so it runs after onCreate returns; until
        // then the layout listener set in setupViews does nothing because effectWidget is null.
        initEffectWidget()

        // 注册 Home 键广播
        registerReceiver(
            homeKeyReceiver,
            IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)
        )

        // 注册关闭相机广播
        closeCameraReceiver.register(this, "live-prepare" + hashCode(), object : CloseCameraActivityBroadCastReceiver.Listener {
            override fun onClose() {
                if (!isFinishing) {
                    // Releases before finish so the camera is stopped without waiting for
                    // onDestroy; the later release in onDestroy is then a no-op.
                    releaseEffectWidget()
                    finish()
                }
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the two registrations in onCreate; both receivers must be unregistered here
        // or they outlive the activity.
        closeCameraReceiver.unregister(this)
        releaseEffectWidget()
        unregisterReceiver(homeKeyReceiver)
    }

    private fun releaseEffectWidget() {
        if (widgetInitialized) {
            // Stops the camera before detaching the widget from the engine; clearing the flag
            // makes any later call a no-op.
            effectWidget?.stopCamera2()
            VideoRenderEngine.removeWidget(effectWidget)
            widgetInitialized = false
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        saveBeautySettings()
    }

    override fun onPause() {
        super.onPause()
        // Saving on pause as well as on detach means the current map is written more than once;
        // each write stores the whole map.
        saveBeautySettings()
    }

    private fun finishDelayed() {
        handler.postDelayed({
            // The activity may have finished or been destroyed during the 600 ms wait, so it is
            // only finished if it is still alive.
            if (!isFinishing && !isDestroyed) {
                finish()
                overridePendingTransition(0, R.anim.anim_push_bottom_out)
            }
        }, 600)
    }

    override fun handleMessage(msg: Message?) {}

    private val homeKeyReceiver = HomeKeyEventBroadCastReceiverLite(object : HomeKeyEventBroadCastReceiverLite.Listener {
        override fun onHomeKeyPressed() {
            finishDelayed()
        }
    })

    private fun setupViews() {
        attachMarginWindowInsets(binding.backButton)
        binding.backButton.setOnClickListener { finish() }

        // Every change reported by the control view goes through the delayed apply path rather
        // than reaching the widget directly.
        binding.beautyControlView.M(object : CustomerFaceBeautyControlView.UpdateFaceBeautyListener {
            override fun update() {
                applyBeautyDelayed()
            }
        })

        binding.beautyControlView.A(faceBeautyDataFactory)

        binding.renderView.addOnLayoutChangeListener { v, left, top, right, bottom, _, _, _, _ ->
            effectWidget?.let {
                // Uses the view's size, not its position; e.g. left=0, top=100, right=1080,
                // bottom=2000 gives Rect(0, 0, 1080, 1900), which is also stored so the widget can
                // be laid out with it.
                val rect = Rect(0, 0, right - left, bottom - top)
                previewRect.set(rect)
                LivingLog.logWarn("live-prepare", "onLayoutChange, rect: $rect")
                VideoRenderEngine.changeWidgetLayoutAndDisplayMode(it, rect, binding.renderView.screenSurface, DisplayMode.CLIP)
            }
        }
    }

    private fun initEffectWidget() {
        handler.post {
            // A second posted run would add a second widget to the engine, so it returns once one
            // exists.
            if (widgetInitialized) return@post

            val dm = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(dm)

            val renderInfo = RenderItemInfo().apply {
                uid = UserUtils.getUid()
                renderType = RenderItemInfo.RenderType.LiveTX
                frontCamera = true
                isGestureFind = false
                isForceFaceFind = true
                beautyType = 1
            }

            // Falls back to the full display size when no preview size has been recorded. Later
            // layout changes resize the widget through changeWidgetLayoutAndDisplayMode.
            val rect = Rect(0, 0, dm.widthPixels, dm.heightPixels)
            if (!previewRect.isEmpty) {
                rect.set(previewRect)
            }

            effectWidget = LiveCameraEffectWidget(
                false, renderInfo, true, true, WidgetZorder.normal_video.ordinal
            )
            effectWidget?.apply {
                setActivity(this@BeautySettingActivity)
                listener = widgetListener

                VideoRenderEngine.addWidget(
                    this,
                    binding.renderView.screenSurface,
                    rect,
                    DisplayMode.CLIP
                )
                LivingLog.logWarn("live-prepare", "init, rect: $rect")
                setLiveMirror(binding.renderView.screenSurface, false)
                widgetInitialized = true
            }
        }
    }

    private val widgetListener = object : LiveWidgetListener {
        // Reapplies the full current beauty map as soon as the render type changes.
        override fun onRenderTypeChanged(id: String?, type: String?, renderType: RenderItemInfo.RenderType) {
            effectWidget?.let {
                applyBeautyParams()
            }
        }

        override fun onPlayStart(id: String?, type: String?) {}
        override fun onProgress(id: String?, type: String?, progress: Int) {}
        override fun onPlayStop(id: String?, type: String?) {}
        override fun onCompletion() {}
        override fun onError(code: Int, extra: Long) {}
        override fun onInfo(code: Int, extra: Long) {}
        override fun onSeiMeta(id: String?, type: Int, timestamp: Long, data: ByteArray?) {}
        override fun onSizeChanged(width: Int, height: Int) {}
        override fun onTargetFrame(data: ByteArray?, width: Int, height: Int) {}
    }

    private fun applyBeautyDelayed() {
        // The map is built when the update arrives, so the delayed call applies that snapshot; a
        // null value becomes 0f and, for example, 0.35 becomes 0.35f.
        val mapParams = ArrayMap<String, Float>().apply {
            faceBeautyDataFactory.faceBeautyMap.forEach { (k, v) ->
                put(k, v?.toFloat() ?: 0f)
            }
        }
        // effectWidget is read when the runnable runs 200 ms later, not when it is posted.
        ThreadUtils.postMainDelayedSafe({
            effectWidget?.setBeauty(mapParams)
        }, 200)
    }

    private fun applyBeautyParams() {
        val mapParams = ArrayMap<String, Float>().apply {
            faceBeautyDataFactory.faceBeautyMap.forEach { (k, v) ->
                put(k, v?.toFloat() ?: 0f)
            }
        }
        effectWidget?.setBeauty(mapParams)
    }

    private fun saveBeautySettings() {
        // Writes only when beautyControlView.I() returns true; null entries are stored as 0.0 and
        // the whole map is saved as a single JSON string.
        if (binding.beautyControlView.I()) {
            val jsonObject = JSONObject()
            faceBeautyDataFactory.faceBeautyMap.forEach { (k, v) ->
                jsonObject.putOpt(k, v ?: 0.0)
            }
            FaceBeautySharedPreferences.saveValues(jsonObject.toString())
        }
    }

}
