/*
 * Wraps a camera source for live streaming and adds beauty settings, mirroring, and the gesture
 * and face data that the engine renderer requests through an MTOgreBaseListener. Construction
 * swaps width and height when isLandscape is true. isAttached registers ogreListener with the
 * engine renderer, and prepare undoes that. prepare first closes the gesture layer, then removes
 * the listener, releases the brightness detector and stops the camera, and only then runs the base
 * prepare. attachTo replays stored beauty settings before attaching. setLiveMirror updates the
 * stored flag at once but applies it to the small-video and live targets later, on the render
 * thread.
 */
package com.bralefen.video_render.widget

import android.app.Activity
import android.util.Log
import com.bralefen.env.AppEnv
import com.bralefen.manager.LogManager
import com.bralefen.utils.BuildConfig
import com.bralefen.utils.LivingLog
import com.bralefen.video_render.RenderItemInfo
import com.bralefen.video_render.base.BeautyProtectCallback
import com.bralefen.video_render.base.IBaseCameraControl
import com.bralefen.video_render.engine.TargetScreenSurface
import com.bralefen.video_render.engine.VideoRenderEngine
import com.bralefen.video_render.widget.camera.BrightnessDetector
import com.bralefen.video_render.widget.ogre.GestureLayer
import com.mediatools.effect.MTActionManager
import com.mediatools.ogre.base.MTOgreBaseListener
import com.bribenor.BaseGLRenderer
import com.bribenor.FaceUBaseSurface
import com.bribenor.FramebufferBaseSurface
import com.bribenor.SourceBaseSurface
import com.bribenor.ToffeeFilterBaseRender

class LiveCameraEffectWidget(private val isLandscape: Boolean, renderItemInfo: RenderItemInfo, repeatable: Boolean, interactive: Boolean, layer: Int)
    : LiveEffectWidget(renderItemInfo, repeatable, interactive, layer) {

    private var ogreWidget: OgreWidget? = null
    private var exceptionReporter: BeautyProtectCallback? = null
    private var gestureLayer: GestureLayer? = null
    var gameWidget: GameWidget? = null
        private set
    /**
     * Applies the flag to this widget's surface and to the FaceU and game surfaces, on both the
     * small-video and live targets. If getSurface returns null when the task runs, nothing is
     * mirrored, although isMirror has already changed.
     */
    fun setLiveMirror(target: TargetScreenSurface, isMirror: Boolean) {
        if (AppEnv.debugMode) Log.d(logTag2,"setLiveMirror: isMirror:$isMirror")
        this.isMirror = isMirror
        VideoRenderEngine.instance.postEngineTask {
            VideoRenderEngine.instance.runInRenderThread {
                // The current mirror flag is read when the task runs, not when it was posted
                getSurface()?.let { surface ->
                    val smallVideoSurface = VideoRenderEngine.instance.smallVideoSurface.getLocalSurface()
                    val liveSurface = VideoRenderEngine.instance.liveSurface.liveSurface
                    surface.setMirroredOnTarget(smallVideoSurface, this.isMirror)
                    surface.setMirroredOnTarget(liveSurface, this.isMirror)
                    // The FaceU and game surfaces are mirrored only if those widgets exist at that
                    // moment; a null widget or surface is skipped.
                    faceUWidget?.getSurface()?.setMirroredOnTarget(smallVideoSurface, this.isMirror)
                    faceUWidget?.getSurface()?.setMirroredOnTarget(liveSurface, this.isMirror)
                    gameWidget?.getSurface()?.setMirroredOnTarget(smallVideoSurface, this.isMirror)
                    gameWidget?.getSurface()?.setMirroredOnTarget(liveSurface, this.isMirror)
                }
            }
        }
    }
    /**
     * Calling this again does nothing, because gestureLayer is released and nulled only once. The
     * ogre widget is removed with destroy set to true, then cleared either way.
     */
    fun closeGestureLayer() {
        LivingLog.logDebug(logTag2,"closeGesture")
        gestureLayer?.let {
            it.release()
            gestureLayer = null
        }


        ogreWidget?.let {
            removeWidget(it, true)
        }
        ogreWidget = null
    }

    /**
     * cameraStatus and gestureName are reset so that values from an earlier session are not seen
     * after a restart; stopCamera2 does the same.
     */
    fun startCamera() {
        if (AppEnv.debugMode) Log.d(logTag2,"startCamera: ")
        getContainer().start(0)
        cameraStatus = 0
        gestureName = ""
    }

    /**
     * Fetched from the container on every access and may be null, so callers use safe calls
     * throughout.
     */
    val cameraControl2: IBaseCameraControl?
            get() = getContainer().getCameraControl()

    /**
     * A non-empty map replaces the stored beautyParams, while null or empty keeps the old ones.
     * The camera control still receives params exactly as passed. Setting beautyType to 1 makes
     * attachTo replay this call later.
     */
    fun setBeauty(params: Map<String, Float>?) {
        if (BuildConfig.DEBUG) Log.i("fu_beauty", "setBeauty")
        if (!params.isNullOrEmpty()) beautyParams = params
        beautyType = 1
        val cameraControl = cameraControl2
        val needToast = AppEnv.debugMode
        cameraControl?.setBeauty(
            1f,
            1f,
            1f,
            1f,
            0f,
            params,
            beautyType
        )
        // The render item info is only touched on the render thread, so the new type is copied
        // there.
        VideoRenderEngine.instance.runInRenderThread { getRenderItemInfo().beautyType = beautyType }
    }

    private var beautyParams: Map<String, Float>? = null

    /**
     * The listener is added only when the base reports the widget attached; prepare removes it
     * again.
     */
    override fun isAttached(): Boolean {
        LivingLog.logDebug(logTag2, "create isLand=${this.isEnabled()}  ${getRenderItemInfo()}")
        return super.isAttached().also {
            if (it) {
                VideoRenderEngine.instance.getEngineRenderer()?.addListener(ogreListener)
            }
        }
    }

    /**
     * Returns an empty string when there is no camera control or when it yields null.
     */
    private fun readFuFace(): String {
        return cameraControl2?.getFuface() ?: ""
    }
    /**
     * The current mirror flag is passed so the gesture read matches the displayed orientation;
     * returns null without a camera control.
     */
    private fun readGesture(): String? {
        return cameraControl2?.getGesture(isMirror)
    }
    private var gestureName = ""
    /**
     * Answers the renderer's message requests by type code. One code returns the gesture, another
     * returns the face string, and any other code gets an empty string. onNotify always returns 0.
     */
    private val ogreListener = object : MTOgreBaseListener {
        override fun onRequireMessage(msg: String, type: Int): String? {
            return when (type) {
                20480 -> readGesture()
                1073774592 -> readFuFace()
                else -> ""
            }
        }

        override fun onNotify(taskid: Int, type: Int, desc: String): Int {
            return 0
        }
    }

    /**
     * Written from the caller's thread in setLiveMirror and read later inside the render-thread
     * task.
     */
    private var isMirror = false


    private val singleFaceInfos = arrayOfNulls<FaceUBaseSurface.FaceUFaceInfo>(1)
    private val faceInfos = arrayOfNulls<FaceUBaseSurface.FaceUFaceInfo>(95)
    private var cameraStatus = 0
    /**
     * Once setBeauty has run (beautyType 1), the stored parameters are sent to the camera control
     * again before the base attach. If none were ever stored, null is passed.
     */
    override fun attachTo(targetScreenSurface: TargetScreenSurface) {
        if (beautyType == 1)
            setBeauty(beautyParams)
        super.attachTo(targetScreenSurface)
    }
    /**
     * The container receives the activity through super first, then the camera control, if
     * present, receives it too.
     */
    override fun setActivity(activity: Activity) {
        super.setActivity(activity)
        cameraControl2?.setActivity(activity)
    }
    fun stopCamera2() {
        if (AppEnv.debugMode) Log.d(logTag2,"stopCamera: ")
        getContainer().stopCamera()
        cameraStatus = 0
        gestureName = ""
    }

    fun switchCamera(listener: IBaseCameraControl.ISwitchCamemaListener?) {
        cameraControl2?.switchCamera(listener)
    }

    private val brightnessDetector: BrightnessDetector = BrightnessDetector()
    private val effectsControler = EffectsControler(this, 15)
    private var actionManager: MTActionManager? = null
    private var filterRender: ToffeeFilterBaseRender? = null
    private val effectsQueue = ArrayList<ToffeeFilterBaseRender.ToffeeFilterInfo>()
    private var startTime: Long = 0
    private var framebufferSurface: FramebufferBaseSurface? = null
    /**
     * A framebuffer surface, when set, takes precedence over the base surface for mirroring and
     * for anything else that calls getSurface.
     */
    override fun getSurface(): SourceBaseSurface? {
        return framebufferSurface ?: super.getSurface()
    }

    private val scaleFactor = 1.0f

    private val offsetX = 0.5f

    private val offsetY = 0.5f

    private val timestamps: MutableList<Double> = ArrayList()

    /**
     * Teardown order matters: the ogre widget and listener go before the camera stops, and
     * super.prepare then removes all effect children.
     */
    override fun prepare() {
        closeGestureLayer()
        VideoRenderEngine.instance.getEngineRenderer()?.removeListener(ogreListener)
        brightnessDetector.releaseBrightnessDetector()
        stopCamera2()
        super.prepare()
    }

    private val logTag2 = "LiveCameraEffectWidget"


    
    /**
     * Stays -1 until setBeauty is first called.
     */
    var beautyType = -1
        private set
    private var faceUWidget: FaceUWidget? = null

    private var faceFlag: Boolean = false



    var faceuGiftListener: FaceuGiftListener? = null
        private set

    private var effectListener: LiveCameraEffectWidgetListener? = null

    override fun onBlurStarted() {
        exceptionReporter?.onBlurStarted()
    }

    override fun onBlurStoped() {
        exceptionReporter?.onBlurStoped()
    }

    override fun onByteEffectError(code: Int, msg: Any?) {
        super.onByteEffectError(code, msg)
        effectListener?.onByteEffectError(code, msg)
    }

    /**
     * Any state change first removes and forgets the FaceU widget. State 0 reports the gift as
     * ended. Every other state, -1 included, reports an error and logs it.
     */
    private val faceUListener: FaceUBaseSurface.FaceUBaseSurfaceListener =
        object : FaceUBaseSurface.FaceUBaseSurfaceListener {
            override fun onFaceUStateChanged(surface: FaceUBaseSurface?, state: Int, error: Int) {
                faceUWidget?.let { removeWidget(it) }
                faceUWidget = null
                if (AppEnv.debugMode) Log.d(logTag2, "onFaceUStateChanged state=$state error=$error")
                when (state) {
                    -1 -> {
                        faceuGiftListener?.onGiftError()
                        LogManager.getInstance().logEvent("FaceU show error=$error")
                    }
                    0 -> {
                        faceuGiftListener?.onGiftEnd()
                    }
                    else -> {
                        faceuGiftListener?.onGiftError()
                        LogManager.getInstance().logEvent("FaceU show error=$error")
                    }
                }
            }

            // Returns 0 only when the camera control fills the face points successfully. It
            // returns -1 when faces is null, when there is no camera control, or when the fill
            // fails.
            override fun onGetFaceInfo(
                faces: Array<FaceUBaseSurface.FaceUFaceInfo?>?,
                frameID: Long
            ): Int {
                var ret: Int = -1
                faces?.let {
                    if (cameraControl2?.getFacePointF(faces, faceFlag) == true) ret = 0
                }
                return ret
            }

            override fun onGetFaceUInstructions(instructions: String?): String? {
                return null
            }

        }

    private val lock = Any()
    /**
     * Runs on each draw. It advances the action manager, then gives the filter the seconds elapsed
     * since startTime; for example, 1500 ms elapsed gives 1.5f.
     */
    private class EffectsControler(cameraEffectWidget: LiveCameraEffectWidget, fps: Int) : BaseGLRenderer.RunOnDraw {
        private val owner: LiveCameraEffectWidget
        override fun frameRate(): Int {

            return frameRate
        }

        override fun setFrameRate(fps: Int) {
            // Both the constructor and this setter pass the requested fps through
            // BaseGLRenderer.getFrameRate rather than storing it raw.
            frameRate = BaseGLRenderer.getFrameRate(fps)
        }

        private var frameRate: Int
        override fun runOnDraw() {
            owner.actionManager?.update()
            val time = (System.currentTimeMillis() - owner.startTime).toFloat() / 1000f
            owner.filterRender?.setCurrentTime(time)
        }

        init {
            owner = cameraEffectWidget
            frameRate = BaseGLRenderer.getFrameRate(fps)
        }
    }


    /**
     * isEnabled returns isLandscape, so a landscape widget created as 720x1280 ends up 1280x720.
     */
    init {
        LivingLog.logDebug(logTag2, "init isLand=${this.isEnabled()} width=${getWidth()} height=${getHeight()}")
        if (isEnabled()) {
            // Landscape: swap width and height
            val oldWidth = getWidth()
            setWidth(getHeight())
            setHeight(oldWidth)
        }
    }
    override fun isEnabled(): Boolean {
        return isLandscape
    }

}
