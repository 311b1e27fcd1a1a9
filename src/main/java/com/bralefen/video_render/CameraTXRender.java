/*
 * Drives camera capture and GPU rendering for one video render item. Camera frames go to a GL
 * renderer, which applies beauty effects, face detection and landmark overlays and draws the
 * result to a target SurfaceTexture. Most public methods post work through glRenderer.queueEvent,
 * so the *Internal methods run one at a time on the renderer's work thread and share fields
 * without locking. Preview size, flash and camera-facing state are guarded by previewLock because
 * camera callbacks touch them from other threads, and sensor orientation is guarded by
 * orientationLock. A render is built only once a nonzero render size and a target surface both
 * exist. Either setSurface (through onSurfaceReady) or a successful camera open can trigger that
 * build.
 */
package com.bralefen.video_render;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.Surface;

import com.bralefen.audio.SGPlayerInfoEx;
import com.bralefen.camera.CameraHelper;
import com.bralefen.env.AppEnv;
import com.bralefen.manager.LogManager;
import com.bralefen.utils.FileUtils;
import com.bralefen.utils.JobWorker;
import com.bralefen.utils.LivingLog;
import com.bralefen.utils.ToastUtils;
import com.bralefen.video_render.base.CameraControlCallback;
import com.bralefen.video_render.base.IBaseCameraControl;
import com.bralefen.video_render.engine.VideoRenderEngine;
import com.bralefen.video_render.manager.LiveCameraManager;
import com.bralefen.video_render.manager.LiveCameraManagerCallback;
import com.bralefen.video_render.tencent.TXLiveCloudEngine;
import com.zalnenix.MPLandmarksBaseRender;
import com.bribenor.BaseRender;
import com.bribenor.BaseSurface;
import com.bribenor.FaceUBaseSurface;
import com.bribenor.RenderManagerBaseRender;
import com.bribenor.SurfaceTextureGLRenderer;
import com.qihoo.makeup.gpu.QhMakeUpApi;
import com.rendering.base.RenderManager;
import com.rendering.utils.EffectParams;
import com.rendering.utils.PelnotecDetectCb;
import com.rendering.utils.RenderErrCb;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Plays three roles: the render item driven by the video layer, the callback target that
 * LiveCameraManager reports to, and the camera control that getCameraControl returns.
 */
public class CameraTXRender implements IVideoDoRenderItem,LiveCameraManagerCallback,IBaseCameraControl {
    private final static String TAG = CameraTXRender.class.getSimpleName();
    /**
     * Static, so it is shared by every instance. When true, createRender builds the full
     * RenderManager pipeline; when false it builds a plain BaseRender. setPluginsDownloadFinished
     * acts only when the value actually changes.
     */
    public static AtomicBoolean isPluginsDownloadFinished = new AtomicBoolean(true);
    /**
     * Set only after all four libraries load, so a failed attempt can be retried later by
     * onPluginsDownloadChanged.
     */
    private static boolean librariesLoaded = false;

    static {
        // A load failure here is logged and swallowed, so the class still initialises and a render
        // without the native effects can still be built.
        loadNativeLibraries();
    }

    // <editor-fold defaultstate="collapsed" desc="parameter">
    private WeakReference<Activity> activityRef;
    /**
     * Created lazily from the activity by startCamera or setLandModeInternal, and cleared by
     * destroyInternal. Every use is null-checked because the camera may never have been started.
     */
    private LiveCameraManager cameraManager;
    // 默认前置
    private boolean frontCameraDefault = true;
    /**
     * Mirrored into bit 65536 of faceDetectFlags by setRenderInfo.
     */
    private boolean forceFaceFind = false;
    private IVideoRenderItemCallback renderItemCallback;
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The pending delayed start posted by startCamera while the screen rotation does not match
     * landMode. stopRender removes it from mainHandler.
     */
    private Runnable retryRunnable;
    /**
     * Counts delayed start attempts; startCamera stops retrying after 6, and stopRender resets it.
     */
    private int retryCount = 0;
    private String mpModelPath = null;
    private boolean disableVideo = false;
    private boolean virtualMode = false;
    private boolean beautyProtect = false;
    /**
     * Written by setLandModeInternal; onRotate sets it true for rotations 0 and 180. startCamera
     * compares it with the screen rotation, and notifySizeChangedInternal uses it to decide
     * whether to swap width and height.
     */
    private boolean landMode;
    /**
     * Live mode set by changeModeInternal. 1 stops rendering and makes startInternal return early.
     * 3 passes true to openCamera2 and startPreview and turns off source-surface drawing. 4 keeps
     * the camera closed and forces a 1280x720 render size in setRenderInfo.
     */
    private int modeType = 0;
    private CameraControlCallback cameraControlCallback;
    // 是否在高斯虚化
    private final AtomicBoolean blurActive = new AtomicBoolean(false);
    /**
     * Holds the last result of getFacePointF.
     */
    private AtomicBoolean faceFound = new AtomicBoolean(false);
    /**
     * Created lazily by setBeautyInternal or renderErrCallback. It outlives the render, so
     * createRender can push the stored values into a newly built RenderManager.
     */
    private EffectParams effectParams = null;
    /**
     * An empty path means no shader is loaded. The path is kept so that a recreated RenderManager
     * reloads it.
     */
    private String liquifyShaderPath = "";
    // 源线程的SurfaceTexture,用于从Camera获取SurfaceTexture
    private SurfaceTexture sourceTexture = null;
    /**
     * true selects the makeup-file step in createRender and the thresholded ruddy/sharpness
     * handling in setBeautyInternal. setRenderInfo forces it back to true.
     */
    private boolean useOldBeauty = true;
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="ui">
    private int renderWidth = 0;
    private int renderHeight = 0;
    /**
     * Display rotation in degrees from onRotate. At 90 or 270, width and height are swapped before
     * the surfaces are sized.
     */
    private int rotation = 0;
    /**
     * Kept only so onCameraPreviewSize can tell whether the format changed.
     */
    private int previewFormat = 4;
    /**
     * Gates face detection: updateFaceDetection opens RI detection only while this is true.
     */
    private boolean cameraOpened = false;
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="render">
    // 目的地线程的SurfaceTexture
    private SurfaceTexture surfaceTexture;
    /**
     * Owns the GL work thread that every queued *Internal call runs on. It is created in the
     * constructor and released in destroy.
     */
    private SurfaceTextureGLRenderer glRenderer;
    // 绘制
    private RenderManagerBaseRender renderManager;
    private BaseRender baseRender;
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="face">
    // 人脸掩码
    private MPLandmarksBaseRender faceMeshRender;
    private MPLandmarksBaseRender handsRender;// the rendering of hands
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Camera">
    private int faceDetectFlags = 0;
    /**
     * Guards previewWidth, previewHeight, flashSupported, flashOn and frontCamera. These are
     * written by camera callbacks and read by public getters on other threads.
     */
    private final Object previewLock = new Object();// lock for properties changing
    private boolean flashSupported = false;
    private boolean flashOn = false;
    private boolean frontCamera = false;
    private int previewWidth = 0;
    private int previewHeight = 0;
    /**
     * Enabled in the constructor and disabled in destroy, in both cases only if the device can
     * detect orientation. It writes orientationDegree, which onCapYuv2 reads.
     */
    private final SenserOrientationEvent orientationListener = new SenserOrientationEvent(SensorManager.SENSOR_DELAY_NORMAL);
    private final Object orientationLock = new Object();// lock for orientation
    /**
     * Last known device orientation in degrees. Unknown readings are skipped, so it keeps the
     * previous value.
     */
    private int orientationDegree = 0;
    // </editor-fold>

    CameraTXRender() {
        // If the renderer cannot be created or initialised, construction fails with a
        // RuntimeException. 15 is the same value enableEcoModeInternal passes to setFrameRate when
        // leaving eco mode.
        glRenderer = new SurfaceTextureGLRenderer();

        if (glRenderer.init(AppEnv.getContext(), 15, null) < 0) {
            throw new RuntimeException("mCameraGlRenderer.init() error!");
        }
        // canDetectOrientation is false when the device has no suitable sensor; the listener is
        // then never enabled, and orientationDegree stays 0.
        if (orientationListener.canDetectOrientation()) {
            orientationListener.enable();
        }

    }

    // <editor-fold defaultstate="collapsed" desc="IVideoDoRenderItem被video调用的方法">
    @Override
    public void destroy() {
        if (AppEnv.debugMode) {
            Log.d(TAG, "destroy()");
        }
        // Camera manager teardown is queued onto the work thread, and the renderer itself is
        // released right after queuing it.
        glRenderer.queueEvent(this::destroyInternal);
        glRenderer.release();
        if (orientationListener.canDetectOrientation()) {
            orientationListener.disable();
        }
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="IBaseCameraControl">
    @Override
    public void stopCamera() {
        // The type is ignored on the stop path except for logging, so this is a full stop: camera
        // closed, render and source surface released.
        stop(5);
    }

    @Override
    public void muteLocalVideoStream(boolean muted) {
        if (AppEnv.debugMode) {
            Log.d(TAG, "muteLocalVideoStream(," + muted + ")");
        }
        // Muting stops the camera and render entirely; unmuting restarts through startInternal,
        // which does nothing in mode 1.
        if (muted) {
            stop(0);
        } else {
            start(0);
        }
    }

    @Override
    public void onOpenCameraError() {

    }

    @Override
    public void onCameraPreviewSize(int width, int height, int format) {
        LivingLog.logDebug(TAG, "onCameraPreviewSize W=" + width + " h=" + height + " s=" + format);
        synchronized (previewLock) {
            this.previewWidth = width;
            this.previewHeight = height;
        }
        if (cameraControlCallback != null) {
            cameraControlCallback.onFocusPointChanged(width, height);
        }
        if (renderWidth != width || renderHeight != height || previewFormat != format) {
            renderWidth = width;
            renderHeight = height;
            previewFormat = format;
            this.notifySizeChangedInternal();
        }
    }


    @Override
    public void onCloseCameraSuccess() {
        renderWidth = 0;
        renderHeight = 0;
        cameraOpened = false;
        this.updateFaceDetection();
    }

    @Override
    public void onCameraFaceFront(boolean isFaceFront) {
        synchronized (previewLock) {
            frontCamera = isFaceFront;
        }
        if (cameraControlCallback != null) {
            cameraControlCallback.onCameraStateChanged(isFaceFront);
        }
    }

    @Override
    public void onFlashOpen(boolean isFlashOpen) {
        synchronized (previewLock) {
            this.flashOn = isFlashOpen;
        }
        if (cameraControlCallback != null) {
            cameraControlCallback.onFlashOpen(isFlashOpen);
        }
    }

    @Override
    public void onOpenCameraSuccess() {
        boolean flashSupported;
        synchronized (previewLock) {
            flashSupported = this.flashSupported = cameraManager.isFlashSupported();
        }
        if (cameraControlCallback != null) {
            cameraControlCallback.onAutoFocusChanged(flashSupported);
        }

        if (AppEnv.debugMode) {
            Log.d(TAG, "onOpenCameraSuccess: mSourceToTargetBaseRender = " + renderManager);
        }
        if (renderManager == null && baseRender == null) {
            initRender();
        }
        // Pushes the camera-facing state to the cloud engine before detection is reevaluated.
        syncFrontCameraState();
        cameraOpened = true;
        this.updateFaceDetection();
    }

    @Override
    public void onSwitchCameraClose() {
        if (AppEnv.debugMode) {
            Log.d(TAG, "onSwitchCameraClose: mSourceToTargetBaseRender = " + renderManager);
        }
        this.releaseSourceSurface();
    }

    @Override
    public void onRotate(int rotation) {
        if (this.rotation != rotation) {
            this.rotation = rotation;
            int width,height;
            if (this.rotation == 90
                    || this.rotation == 270) {
                width = renderHeight;
                height = renderWidth;
                glRenderer.setTargetSurfaceSize(width, height);
            }else{
                width = renderWidth;
                height = renderHeight;
                glRenderer.setTargetSurfaceSize(width, height);
            }
            glRenderer.setSourceSurfaceSize(width,height);
            if (renderManager != null) {
                renderManager.change_param(renderWidth, renderHeight, this.rotation);
            } else if (baseRender != null) {
                baseRender.setViewport(BaseRender.DisplayMode.FULL, 0, 0, width, height);
            }
            this.setLandMode(this.rotation % 180 == 0);
            this.notifySizeChangedInternal();
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (AppEnv.debugMode) {
            LivingLog.logDebug(TAG, "onSurfaceTextureDestroyed " + surface);
        }
        glRenderer.queueEvent(()->{handleSurfaceDestroyed(surface);});
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(int width, int height) {
        // The arguments are not used; handleSizeChanged recomputes sizes from renderWidth,
        // renderHeight and rotation.
        glRenderer.queueEvent(()->{handleSizeChanged();});
    }

    @Override
    public void setActivity(Activity activity) {
        // Queued so the activity and camera manager update are applied in order with the other
        // work-thread tasks.
        glRenderer.queueEvent(()->{setActivityInternal(activity);});
    }

    @Override
    public void setLandMode(boolean isLandMode) {
        Runnable runnable = () -> {
            setLandModeInternal(isLandMode);
        };
        if(Thread.currentThread()==glRenderer.getWorkThread()) {
            runnable.run();
        }else {
            glRenderer.queueEvent(runnable);
        }
    }

    @Override
    public void startRecordAudio() {

    }

    @Override
    public void stopRecordAAC() {
        if (AppEnv.debugMode) {
            Log.d(TAG, "stopRecordAAC()");
        }
    }

    @Override
    public void reversePlay(boolean isReverse) {

    }

    @Override
    public void setMute(boolean mute) {
        if (AppEnv.debugMode) {
            Log.d(TAG, "setMute(" + mute + ")");
        }
    }

    @Override
    public void setInBackground(boolean inBackground) {
        if (AppEnv.debugMode) {
            Log.d(TAG, "setInBackground(" + inBackground + ")");
        }
    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    @Override
    public int getID() {
        return 0;
    }

    @Override
    public int getRotate() {
        return 0;
    }

    @Override
    public int getRealHeight() {
        return 0;
    }

    @Override
    public int getRealWidth() {
        return 0;
    }

    @Override
    public long getCurrentStreamTime() {
        return 0;
    }

    @Override
    public void setRenderInfo(RenderItemInfo info) {
        glRenderer.queueEvent(() -> {
            this.frontCameraDefault = info.frontCamera;
            this.forceFaceFind = info.isForceFaceFind;
            this.disableVideo = info.disableVideo;
            this.virtualMode = info.isVirtualMode;
            this.useOldBeauty = true;
            this.beautyProtect = info.isOpenBeautyProtect;
            if (modeType == 4) {
                renderWidth = 1280;
                renderHeight = 720;
            }
            if (modeType != 2) {
                this.beautyProtect = false;
            }
            if (AppEnv.debugMode) {
                Log.d(TAG, "setRenderInfo() isDefaultFront= " + this.frontCameraDefault + ",mModeType = " + this.modeType);
            }
            this.setFaceFindFlag(65536, this.forceFaceFind);
            this.updateFaceDetection();
            glRenderer.setSourceSurfaceNeedDraw(this.modeType != 3);
        });

    }


    @Override
    public boolean isInverse() {
        return false;
    }

    @Override
    public List<SGPlayerInfoEx> getPlayingVideos() {
        return null;
    }

    @Override
    public Map<String, Object> getMediaInformation() {
        return null;
    }

    @Override
    public void setLoopInfo(long start, long end) {

    }

    @Override
    public void setEndPos(long position) {

    }

    @Override
    public void seekTo(long position) {

    }

    @Override
    public long getDuration() {
        return 0;
    }

    @Override
    public void setSurface(SurfaceTexture surface, int width, int height) {
        if (AppEnv.debugMode) {
            Log.d("cxy", "setSurface() texture = " + (surface == null));
        }
        Runnable runnable = () -> {
            setSurfaceInternal(surface);
        };
        if(surface == null) {
            glRenderer.syncQueueEvent(runnable);
        }else {
            glRenderer.queueEvent(runnable);
        }
        glRenderer.queueEvent(()->{onSurfaceReady();});
    }

    @Override
    public void start(int type) {
        glRenderer.queueEvent(this::startInternal);
    }

    @Override
    public void stop(int type) {
        glRenderer.queueEvent(()->{stopFromQueue(type);});
    }

    @Override
    public void enableAudioVolumeIndication(boolean enable) {

    }

    @Override
    public int getAudioVolumeIndication() {
        return -1;
    }

    @Override
    public void changeLiveMode(int nType) {
        if (AppEnv.debugMode) {
            Log.d(TAG, "changeLiveMode start type = (" + nType + ")");
        }
        glRenderer.queueEvent(()->changeModeInternal(nType));
    }

    @Override
    public void switchCamera(ISwitchCamemaListener listener) {
        glRenderer.queueEvent(()->switchCameraInternal(listener));
    }

    @Override
    public void setBeauty(float bright, float ruddy, float delepith, float thin, float filterLevel, Map<String, Float> fuParames, int smileLevel) {

    }

    @Override
    public IBaseCameraControl getCameraControl() {
        return this;
    }

    @Override
    public boolean getFacePointF(FaceUBaseSurface.FaceUFaceInfo[] fufaceInfo, boolean faceFind) {
        int faceCount = glRenderer.getRIFacesInfo(0, fufaceInfo);
        if (faceCount < 0) {
            faceFound.set(false);
            return false;
        } else {
            if (faceFind) {
                fufaceInfo[0].mDetected = true;
            }
            faceFound.set(fufaceInfo[0].mDetected);
            return fufaceInfo[0].mDetected;
        }
    }

    @Override
    public String getGesture(boolean flip) {
        return null;
    }

    @Override
    public String getFuface() {
        return glRenderer.getFUFace();
    }

    public void setGestureFind(boolean find) {

    }

    // </editor-fold>

    public void init(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    public void enableRIFacesDetection(boolean open) {
        // Calls the renderer directly, bypassing faceDetectFlags. A later updateFaceDetection with
        // no flags set will close RI detection again.
        if (open) {
            glRenderer.openRIFaceDetection(AppEnv.getDyloadPath());
        } else {
            glRenderer.closeRIFaceDetection();
        }
    }

    public void enableMPFacesDetection(boolean open) {
        // The overlay render is created or released on the work thread, while the mesh detector is
        // opened or closed directly from the caller's thread.
        if (open) {
            glRenderer.queueEvent(()->{initFaceMeshRender();});
            glRenderer.openMPFaceMesh(mpModelPath, false);
        } else {
            glRenderer.queueEvent(()->{releaseFaceMeshRender();});
            glRenderer.closeMPFaceMesh();
        }
    }

    public void enableMPHandsDetection(boolean open) {
        if(open) {
            glRenderer.queueEvent(()->{initHandsRender();});
            glRenderer.openMPHands(mpModelPath);
        } else {
            glRenderer.queueEvent(()->{releaseHandsRender();});
            glRenderer.closeMPHands();
        }
    }

    public void openBeauty(int type) {

    }

    public void onFaceFind(boolean find) {

    }

    public void onCameraOrientation(int orientation) {

    }

    public void onConfigurationChanged() {

    }

    public void enableFUFacesDetection(boolean open) {

    }



    // <editor-fold defaultstate="collapsed" desc="public">
    public void setCallback(IVideoRenderItemCallback callback) {
        // Not locked; read on the work thread, the camera thread and in updataBlurCallback.
        renderItemCallback = callback;
    }

    /**
     * type is a bit that is ORed into or removed from faceDetectFlags on the work thread.
     */
    public void setFaceFind(final int type, final boolean open) {
        if (AppEnv.debugMode) {
            Log.d("cxy", "CameraHardRender setFaceFind start");
        }
        glRenderer.queueEvent(()->{setFaceFindInternal(type, open);});
    }

    public void setBeautyProtect(boolean beautyProtect) {
        glRenderer.queueEvent(()->{setBeautyProtectInternal(beautyProtect);});
    }

    public void setCameraControlCallback(CameraControlCallback callback) {
        // Receives flash, facing, focus-point and flash-support events from the camera callbacks.
        cameraControlCallback = callback;
    }

    /*
    设置闪光灯
     */
    public void turnOnFlash() {
        // turnOnFlash and turnOffFlash only ask the camera manager. isFlashOn changes once
        // onFlashOpen reports back.
        glRenderer.queueEvent(()->{turnOnFlashInternal();});
    }

    public boolean isFlashOn() {
        synchronized (previewLock) {
            return this.flashOn;
        }
    }

    public void turnOffFlash() {
        glRenderer.queueEvent(()->{turnOffFlashInternal();});
    }

    public boolean isSupportFlash() {
        synchronized (previewLock) {
            return this.flashSupported;
        }
    }

    public boolean isZoomSupported() {
        // The zoom calls go straight to the camera manager on the caller's thread and return
        // neutral values before it exists.
        if (cameraManager != null) {
            return cameraManager.isZoomSupported2();
        }
        return false;
    }

    public int getMaxZoom() {
        if (cameraManager != null) {
            return cameraManager.getMaxZoom2();
        }
        return 0;
    }

    public boolean setZoom(int zoom) {
        if (cameraManager != null) {
            return cameraManager.setZoom(zoom);
        }
        return false;
    }

    public int getZoom() {
        if (cameraManager != null) {
            return cameraManager.getZoom2();
        }
        return 0;
    }

    public void setAwLighting(boolean isOpen) {
        // The fill-light state and level are stored on the work thread even without a render, so
        // createRender can apply them later.
        glRenderer.queueEvent(()->{setFillLightInternal(isOpen);});
    }

    public void setAwLightingLevel(float level) {
        glRenderer.queueEvent(()->{setFillLightLevelInternal(level);});
    }

    public boolean isFrontCamera() {
        synchronized (previewLock) {
            return frontCamera;
        }
    }

    public int getCameraPreviewWidth() {
        synchronized (previewLock) {
            return this.previewWidth;
        }
    }

    public int getCameraPreviewHeight() {
        synchronized (previewLock) {
            return this.previewHeight;
        }
    }

    public boolean hasFrontCamera() {
        // Asks the camera hardware helper directly; it does not depend on the camera manager or
        // current state.
        return CameraHelper.hasFrontCamera();
    }

    public void openCamera(boolean front) {
        // front is passed to setUseBackCamera, as startCamera does with frontCameraDefault, and
        // the camera is then opened with the mode-3 flag.
        glRenderer.queueEvent(()->{openCameraInternal(front);});
    }

    public void closeCamera() {
        if (AppEnv.debugMode) {
            Log.d(TAG, "closeCamera()");
        }
        // Closes only the camera; the render and source surface stay alive, unlike stop.
        glRenderer.queueEvent(()->{closeCameraInternal();});
    }

    public void enableEcoMode(boolean enable) {
        // Switches the renderer between 6 and 15 frames per second and tells the camera manager;
        // see enableEcoModeInternal.
        glRenderer.queueEvent(()->{enableEcoModeInternal(enable);});
    }

    public void setFocusTouch(int x, int y, int w, int h) {
        glRenderer.queueEvent(()->{setFocusTouchInternal(x,y,w,h);});
    }

    public void setActivityRotation(int rotation) {
        // Forwarded to the camera manager's onConfigurationChanged2 on the work thread.
        glRenderer.queueEvent(()->{setActivityRotationInternal(rotation);});
    }


    public void setLiquifyShader(String path) {
        // Stored on the work thread and reloaded into the current RenderManager if one exists.
        glRenderer.queueEvent(()->{reloadLiquifyShaderInternal(path);});
    }

    /**
     * The static flag is updated on the caller's thread so isPluginsDownloadFinished is correct at
     * once; the render is rebuilt later on the work thread. Repeating the current value is a
     * no-op.
     */
    public void setPluginsDownloadFinished(boolean finished) {
        LivingLog.logDebug(TAG, "setPluginsDownloadFinished "+finished);
        if(isPluginsDownloadFinished.get()==finished) {
            LivingLog.logDebug(TAG, "setPluginsDownloadFinished same return");
            return;
        }
        isPluginsDownloadFinished.set(finished);
        glRenderer.queueEvent(()->{onPluginsDownloadChanged(finished);});
    }

    /**
     * Only logged here; thresholding and storage happen in setBeautyInternal on the work thread.
     */
    public void setBeauty(float whiteParam, float buffingParam, float ruddyParam, float sharpnessParam, float bigEyesParam, int type) {
        if (AppEnv.debugMode) {
            Log.d(TAG, "setBeauty(" + whiteParam + "," + buffingParam + "," + ruddyParam + "," + sharpnessParam + "," + bigEyesParam + ", type:" + type + ")");
        }
        glRenderer.queueEvent(()->{setBeautyInternal(whiteParam,buffingParam, ruddyParam, sharpnessParam, bigEyesParam, type);});
    }


    public void updataBlurCallback() {
        // Re-reports the current blur state. Blur counts as active only if both blurActive and
        // beautyProtect are true; otherwise blurActive is cleared and a stop is reported.
        if (renderItemCallback == null) {
            return;
        }
        if (blurActive.get() && beautyProtect) {
            renderItemCallback.onBlurStarted();
            return;
        } else {
            blurActive.set(false);
            renderItemCallback.onBlurStoped();
        }
    }
    // </editor-fold>


    // <editor-fold defaultstate="collapsed" desc="GL Thread">

    private void setSurfaceInternal(SurfaceTexture surface) {
        if (AppEnv.debugMode) {
            Log.d(TAG, "setSurface() texture = " + surface);
        }
        surfaceTexture = surface;
        glRenderer.setTargetSurface(surface);
    }

    //在GLThread初始化Render，确保在OpenGL环境初始化以后
    private void onSurfaceReady() {
        // Runs on the work thread after the GL context exists. A present surface builds the render
        // if none exists; a missing surface triggers a full stop.
        if (surfaceTexture != null) {
            if (this.renderManager != null || this.baseRender != null) {
            } else {
                initRender();
            }
        } else {
            stopRender(0, null);
        }
    }

    //在GLThread绑定Render，确保在OpenGL环境初始化以后
    private void createRender(boolean realRender) {
        // realRender true builds the effect pipeline: RenderManager, fill light, makeup, liquify
        // shader, blur and stored beauty params. false builds a plain BaseRender whose viewport
        // covers the whole target surface.
        if (realRender) {
            renderManager = glRenderer.addRenderManagerBaseRender(null, null,renderErrCallback,AppEnv.getContext(), renderWidth, renderHeight, rotation, "",pelnotecDetectCallback);
            if (AppEnv.debugMode) {
                Log.d(TAG, "__initRender() mSourceToTargetBaseRender = " + renderManager + ", isUseOldBeauty = " + useOldBeauty);
            }
            // If the renderer cannot add the RenderManager, the method returns and both renders
            // stay null, so a later initRender tries again.
            if (renderManager == null) {
                return;
            }
            if (fillLightOn) {
                renderManager.setFillLight(true);
                renderManager.setFillLightLevel(fillLightLevel);
            }
            if (useOldBeauty) {
                String makeupPath = FileUtils.getRootPath() + "filter.png";
                File file = new File(makeupPath);
                // The makeup asset is recopied to the root path when it is missing or its length
                // is not exactly 51076 bytes.
                if (!file.exists() || file.length() != 51076) {
                    FileUtils.deletePath(makeupPath);
                    // 拷到手机
                    FileUtils.copyAssetToFile(AppEnv.getContext(), "filter.png", makeupPath);
                }
                renderManager.openRIMakeup(makeupPath);
            }
            renderManager.open(0, "");
            if (!TextUtils.isEmpty(liquifyShaderPath)) {
                renderManager.reloadLiquifyShader(liquifyShaderPath);
            }
            // The callback is always attached here; blurCallback itself reports a stop while
            // beautyProtect is false.
            renderManager.setUseGaussianBlur(beautyProtect, blurCallback);
            // A fresh RenderManager has no beauty settings, so the last stored effectParams are
            // pushed into it.
            this.applyBeautyParams(effectParams, true);
        } else {
            baseRender = glRenderer.addBaseRender(null, null);
            if (baseRender != null) {
                BaseSurface baseSurface = glRenderer.getTargetBaseSurface();
                baseRender.setViewport(BaseRender.DisplayMode.FULL, 0, 0, baseSurface.getSurfaceWidth(), baseSurface.getSurfaceHeight());
            }
        }
    }

    //在GLThread释放Render
    private void releaseRender() {
        // Both references are nulled so initRender and onSurfaceReady will build a new render next
        // time.
        if (renderManager != null) {
            glRenderer.releaseRenderManagerBaseRender(renderManager);
            renderManager = null;
        }
        if (baseRender != null) {
            baseRender.release();
            baseRender = null;
        }
    }

    /**
     * Only logs detection start and end in debug builds.
     */
    private PelnotecDetectCb pelnotecDetectCallback = new PelnotecDetectCb() {
        @Override
        public void onPelnotecDetectBegin(long i_userTime) {
            if (AppEnv.debugMode) {
                Log.d("cxy", "onPelnotecDetectBegin i_userTime = " + i_userTime);
            }
        }

        @Override
        public void onPelnotecDetectEnd() {
            if (AppEnv.debugMode) {
                Log.d("cxy", "onPelnotecDetectEnd()");
            }
        }
    };

    private final RenderErrCb renderErrCallback = new RenderErrCb() {
        @Override
        public void onErr(final int i_errCode, final int i_extra) {
            // On error -1000, the current params (an empty set if none exist) go to the callback,
            // and beauty is re-sent through setBeauty. Slot 2 is passed back as buffing, 1 as
            // white, 5 as ruddy and 8 as sharpness, which matches where setBeautyInternal stores
            // them. setBeauty queues, so the reapply runs later on the work thread.
            if (i_errCode == -1000) {
                if (effectParams == null) {
                    effectParams = new EffectParams();
                }
                if (renderItemCallback != null) {
                    renderItemCallback.onByteEffectError(i_extra, effectParams);
                }
                setBeauty(effectParams.get_effect_param(2), effectParams.get_effect_param(1), effectParams.get_effect_param(5), effectParams.get_effect_param(8), 0f, 0);
            }
            // Every error is logged with a stack trace; debug builds also show a toast on the UI
            // thread.
            Log.e(TAG, "err = " + i_errCode + ",extra = " + i_extra, new Exception("logerror"));
            if (AppEnv.debugMode) {
                JobWorker.submitOnUiThread(new JobWorker.Task<Object>() {
                    @Override
                    public void onComplete(Object result) {
                        ToastUtils.showShortToast(AppEnv.getContext(), "err = " + i_errCode + ",extra = " + i_extra);
                        super.onComplete(result);
                    }
                });
            }
        }
    };

    /**
     * fillLightOn and fillLightLevel are remembered so createRender can apply them to a newly
     * built RenderManager.
     */
    private boolean fillLightOn = false;
    private float fillLightLevel = 0;

    private void setFillLightInternal(boolean isOpen) {
        this.fillLightOn = isOpen;
        if (renderManager != null) {
            renderManager.setFillLight(isOpen);
        }
    }

    private void setFillLightLevelInternal(float level) {
        this.fillLightLevel = level;
        if (renderManager != null) {
            renderManager.setFillLightLevel(level);
        }
    }

    /**
     * Values are stored in effectParams even when no render exists yet, and are pushed to
     * renderManager only when one exists. Each face-detection flag change also reevaluates
     * detection at once.
     */
    private void setBeautyInternal(float whiteParam, float buffingParam, float ruddyParam, float sharpnessParam, float bigEyesParam, int type) {
        if (AppEnv.debugMode) {
            Log.d(TAG, "setBeauty(" + whiteParam + "," + buffingParam + "," + ruddyParam + "," + sharpnessParam + "," + bigEyesParam + "," + type + ")");
        }
        if (effectParams == null) {
            effectParams = new EffectParams();
        }
        if (useOldBeauty) {
            // In old-beauty mode, ruddy and sharpness are kept only within (0.05, 1], and each
            // kept value sets its face-detection bit. For example, ruddy 0.03 becomes 0 and clears
            // bit 16, while sharpness 0.5 is kept and sets bit 256.
            if (ruddyParam > 0.05 && ruddyParam <= 1) {
                this.setFaceFindFlag(16, true);
            } else {
                ruddyParam = 0;
                this.setFaceFindFlag(16, false);
            }
            if (sharpnessParam > 0.05 && sharpnessParam <= 1) {
                this.setFaceFindFlag(256, true);
            } else {
                sharpnessParam = 0;
                this.setFaceFindFlag(256, false);
            }
            // Slot 10 holds bigEyesParam only in the other mode; old-beauty mode zeroes it.
            effectParams.set_effect_param(10, 0);
        } else {
            this.setFaceFindFlag(16, false);
            this.setFaceFindFlag(256, false);
            effectParams.set_effect_param(10, bigEyesParam);
        }
        effectParams.set_effect_param(2, buffingParam);
        effectParams.set_effect_param(1, whiteParam);
        effectParams.set_effect_param(5, ruddyParam);
        effectParams.set_effect_param(8, sharpnessParam);
        // Slot 0 is always 0.6 and makeup mode is always 1, whatever the caller passed.
        effectParams.set_effect_param(0, 0.6f);
        effectParams.set_makeup_mode(1);
        if (renderManager != null) {
            renderManager.setEffectParams(effectParams);
        }
    }

    /**
     * Pushes the parameters only in old-beauty mode, and only when both renderManager and the
     * stored effectParams exist. reset appears only in the log.
     */
    private void applyBeautyParams(EffectParams effect_params, boolean reset) {
        if (AppEnv.debugMode) {
            Log.d(TAG, "setBeautyParams() start" + reset);
        }
        if (AppEnv.debugMode) {
            Log.d(TAG, "setBeautyParams(),isUseOldBeauty = " + useOldBeauty +
                    ",renderManager != null?" + (renderManager != null) +
                    ",m_effect_params != null?" + (effectParams != null) +
                    ",isInit = " + reset);
        }
        if (useOldBeauty) {
            if (renderManager != null && effectParams != null) {
                renderManager.setEffectParams(effect_params);
            }
        }
        if (AppEnv.debugMode) {
            Log.d(TAG, "setBeautyParams() end" + reset);
        }
    }

    private void reloadLiquifyShaderInternal(String path) {
        this.liquifyShaderPath = path;
        if (renderManager != null) {
            renderManager.reloadLiquifyShader(liquifyShaderPath);
        }
    }

    /**
     * Retries the native library load first. On a finished download, the current render is
     * replaced with the full pipeline; on false, the existing render is kept.
     */
    private void onPluginsDownloadChanged(boolean isDownloadFinished) {
        loadNativeLibraries();
        if (isDownloadFinished) {
            //release and recreate render
            releaseRender();
            createRender(true);
        }
    }

    /**
     * open ORs type into faceDetectFlags; otherwise the flags are ANDed with 0x11111111 XOR type.
     * Face detection is reevaluated after either change.
     */
    private void setFaceFindFlag(int type, boolean open) {
        if (AppEnv.debugMode) {
            Log.d("cxy", "CameraHardRender __setFaceFind start");
        }
        if (open) {
            faceDetectFlags |= type;
        } else {
            faceDetectFlags &= (0x11111111 ^ type);
        }
        this.updateFaceDetection();
    }


    /**
     * FU detection is always closed here. RI detection runs only while the camera is open and at
     * least one flag bit is set.
     */
    private void updateFaceDetection() {
        if (cameraOpened) {
            glRenderer.closeFUFaceDetection();
            if (faceDetectFlags != 0) {
                glRenderer.openRIFaceDetection(AppEnv.getDyloadPath());
            } else {
                glRenderer.closeRIFaceDetection();
            }
        } else {
            glRenderer.closeRIFaceDetection();
            glRenderer.closeFUFaceDetection();
        }
    }

    /**
     * Needs a nonzero render size and a target surface, and returns early if a render already
     * exists. It sizes the target and source surfaces (swapped at 90 or 270), creates the source
     * surface, builds the render and starts preview. Any throwable is logged, leaving the renders
     * null so a later trigger can retry.
     */
    private void initRender() {
        try {
            if (AppEnv.debugMode) {
                Log.d(TAG, "__initRender() start");
            }
            if (renderWidth != 0
                    && renderHeight != 0
                    && surfaceTexture != null) {
                if (this.renderManager != null || this.baseRender != null) {
                    if (AppEnv.debugMode) {
                        Log.d(TAG, "__initRender() return");
                    }
                    return;
                }
                if (AppEnv.debugMode) {
                    Log.d(TAG, "__initRender() new mSourceToTargetBaseRender");
                }
                int width,height;
                if (this.rotation == 90
                        || this.rotation == 270) {
                    width = renderHeight;
                    height = renderWidth;
                }else {
                    width = renderWidth;
                    height = renderHeight;
                }
                glRenderer.setTargetSurfaceSize(width, height);
                // Source-surface drawing is off in mode 3. sourceSurfaceListener records the
                // created texture in sourceTexture.
                glRenderer.createSourceSurface(this.modeType != 3,sourceSurfaceListener);
                glRenderer.setSourceSurfaceSize(width,height);
                this.createRender(isPluginsDownloadFinished.get());
                if (AppEnv.debugMode) {
                    Log.d(TAG, "__initRender() open");
                }
                // 开始预览
                if (cameraManager != null) {
                    // startPreview gets sourceTexture, which sourceSurfaceListener sets when the
                    // source surface is created.
                    cameraManager.startPreview(sourceTexture, modeType == 3);
                }
                if (AppEnv.debugMode) {
                    Log.d(TAG, "__initRender() end");
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
            Log.e(TAG, "initRender ", t);
        }
    }

    /**
     * The render is released before the source surface it reads from is destroyed.
     */
    private void releaseSourceSurface() {
        releaseRender();
        glRenderer.destroySourceSurface();
    }

    /**
     * Keeps sourceTexture in step with the renderer's source surface; size changes are ignored.
     */
    private final SurfaceTextureGLRenderer.SourceSurfaceListener sourceSurfaceListener = new SurfaceTextureGLRenderer.SourceSurfaceListener() {
        @Override
        public void onSurfaceTextureCreated(SurfaceTexture surface) {
            sourceTexture = surface;
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            sourceTexture = null;
            return true;
        }

        @Override
        public void onSurfaceSizeChanged(int width, int height) {

        }
    };
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="MediaPipeLegacy">
    private void initHandsRender() {
        // The overlay reads from the renderer's hands landmarks interface. It is attached to the
        // current target surface and sized to it, so it uses the surface size at the time of
        // enabling.
        handsRender = new MPLandmarksBaseRender(glRenderer.getHandsLandmarksInterface(), false);
        BaseSurface baseSurface = glRenderer.getTargetBaseSurface();
        glRenderer.addBaseRender(handsRender, baseSurface, true);
        handsRender.setSurfaceSize(baseSurface.getSurfaceWidth(), baseSurface.getSurfaceHeight());
        handsRender.setViewport(BaseRender.DisplayMode.FULL, 0, 0, baseSurface.getSurfaceWidth(), baseSurface.getSurfaceHeight());
    }

    private void releaseHandsRender() {
        if (handsRender != null) {
            handsRender.release();
            handsRender = null;
        }
    }

    private void initFaceMeshRender() {
        // Same setup as initHandsRender, but using the face-mesh landmarks interface and true as
        // the second constructor argument.
        faceMeshRender = new MPLandmarksBaseRender(glRenderer.getFaceMeshLandmarksInterface(), true);
        BaseSurface baseSurface = glRenderer.getTargetBaseSurface();
        glRenderer.addBaseRender(faceMeshRender, baseSurface, true);
        faceMeshRender.setSurfaceSize(baseSurface.getSurfaceWidth(), baseSurface.getSurfaceHeight());
        faceMeshRender.setViewport(BaseRender.DisplayMode.FULL, 0, 0, baseSurface.getSurfaceWidth(), baseSurface.getSurfaceHeight());
    }

    private void releaseFaceMeshRender() {
        if (faceMeshRender != null) {
            faceMeshRender.release();
            faceMeshRender = null;
        }
    }

    /**
     * Loads yuv2, opencv_java3, aisoften and mediapipe_jni in that order, then turns makeup
     * logging off. Only full success sets librariesLoaded; an UnsatisfiedLinkError is logged and
     * not rethrown.
     */
    private static void loadNativeLibraries() {
        if (librariesLoaded) {
            return;
        }
        try {
            System.loadLibrary("yuv2");
            System.loadLibrary("opencv_java3");
            System.loadLibrary("aisoften");
            System.loadLibrary("mediapipe_jni");
            QhMakeUpApi.setLogable(false);
            librariesLoaded = true;
        } catch (UnsatisfiedLinkError error) {
            Log.e(TAG, "loadLibrary failed " + error, error);
        }
    }
    // </editor-fold>

    private TXLiveCloudEngine getLiveCloudEngine() {
        // May return null; the only caller here checks for that.
        return VideoRenderEngine.INSTANCE.getTXLiveCloudEngine();
    }

    /**
     * Records the latest sensor orientation for onCapYuv2; it runs on the main looper and shares
     * the value only through orientationLock.
     */
    private class SenserOrientationEvent extends OrientationEventListener {

        public SenserOrientationEvent(int rate) {
            super(AppEnv.getContext(), rate);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            if (orientation == ORIENTATION_UNKNOWN) {
                return;
            }
            synchronized (orientationLock) {
                orientationDegree = orientation;
            }
        }
    }

    /**
     * Maps the display's Surface.ROTATION_* constant to degrees. It returns 0 for ROTATION_0, when
     * no activity was set, and when the activity has been collected.
     */
    private int getScreenRotation() {
        if (activityRef != null) {
            Activity activity = activityRef.get();
            if (activity != null) {
                int rotate = activity.getWindowManager().getDefaultDisplay().getRotation();
                if (rotate == Surface.ROTATION_90) {
                    return 90;
                } else if (rotate == Surface.ROTATION_180) {
                    return 180;
                } else if (rotate == Surface.ROTATION_270) {
                    return 270;
                }
            }
        }
        return 0;
    }

    // <editor-fold defaultstate="collapsed" desc="CameraManager">
    @Override
    public byte[] onCapYuv2(byte[] data, int width, int height, long timeStamp) {
        int isFront = frontCamera ? 1 : 0;
        int screenRotation = getScreenRotation();
        int realRotation;
        synchronized (orientationLock) {
            realRotation = orientationDegree;
        }
        // 同步调用
        return glRenderer.setSourceBuffer(data,width,height,timeStamp,isFront,realRotation,screenRotation);
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Blur">
    private final RenderManager.GaussianBlurCallback blurCallback = new RenderManager.GaussianBlurCallback() {
        // A start reported while beauty protection is off is turned into a stop, so callers never
        // see blur without protection.
        @Override
        public void onBlurStarted() {
            if (beautyProtect == false) {
                blurActive.set(false);
                if (renderItemCallback != null) {
                    renderItemCallback.onBlurStoped();
                }
                return;
            }
            blurActive.set(true);
            if (renderItemCallback != null) {
                renderItemCallback.onBlurStarted();
            }
        }

        @Override
        public void onBlurStoped() {
            blurActive.set(false);
            if (renderItemCallback != null) {
                renderItemCallback.onBlurStoped();
            }
        }
    };
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="GL Thread">
    private void setBeautyProtectInternal(boolean beautyProtect) {
        // Runs on the work thread; updateBlurState syncs the face flag, the render and the blur
        // callbacks.
        this.beautyProtect = beautyProtect;
        this.updateBlurState();
    }

    /**
     * Bit 4096 of the face flags follows beautyProtect. When protection is off, the render gets a
     * null callback. If blur was active when protection was turned off, a single stop is reported
     * and blurActive is cleared.
     */
    private void updateBlurState() {
        this.setFaceFindFlag(4096, beautyProtect);
        if (renderManager != null) {
            renderManager.setUseGaussianBlur(beautyProtect, beautyProtect ? blurCallback : null);
        }
        if (!beautyProtect && blurActive.get()) {
            if (renderItemCallback != null) {
                renderItemCallback.onBlurStoped();
            }
            blurActive.set(false);
        }
    }

    /**
     * Cancels any pending delayed start, closes the camera, releases the render and source
     * surface, and then releases the given texture. Only handleSurfaceDestroyed passes a texture;
     * type is used only in the log.
     */
    private void stopRender(int type, SurfaceTexture texture) {
        if (AppEnv.debugMode) {
            Log.d(TAG, "stop(" + type + ")");
        }
        retryCount = 0;
        if (retryRunnable != null) {
            mainHandler.removeCallbacks(retryRunnable);
            retryRunnable = null;
        }
        if (cameraManager != null) {
            cameraManager.closeCamera();
        }
        this.releaseSourceSurface();
        if (texture != null) {
            if (AppEnv.debugMode) {
                LivingLog.logDebug(TAG, "stop release" + texture);
            }
            texture.release();
        }
    }

    /**
     * Leaves the render and source surface in place; only the camera manager is told to close.
     */
    private void closeCameraInternal() {
        if (AppEnv.debugMode) {
            Log.d(TAG, "closeCamera()");
        }
        if (cameraManager != null) {
            cameraManager.closeCamera();
        }
    }

    /**
     * Eco mode drops the renderer to 6 frames per second and leaving it restores 15. Any failure
     * is logged and swallowed so the queued task does not throw.
     */
    private void enableEcoModeInternal(boolean enableEcoMode) {
        LogManager.getInstance().log(TAG, "enableEcoMode " + enableEcoMode);
        try {
            if (enableEcoMode) {
                glRenderer.setFrameRate(6);
            } else {
                glRenderer.setFrameRate(15);
            }

            if (cameraManager != null) {
                cameraManager.setEcoMode(enableEcoMode);
            }
        } catch (Throwable t) {
            LivingLog.logError(TAG, "enableEcoMode", t);
        }
    }

    private void setFocusTouchInternal(int x, int y, int w, int h) {
        // Passes the touch point and view size straight to the camera manager; nothing happens
        // before it exists.
        if(cameraManager!=null) {
            cameraManager.setFocusTouch(x,y,w,h);
        }
    }

    private void openCameraInternal(boolean front) {
        if(cameraManager!=null) {
            // front goes to setUseBackCamera, and the mode-3 flag selects how openCamera2 opens
            // the camera.
            cameraManager.setUseBackCamera(front);
            cameraManager.openCamera2(modeType == 3);
        }
    }

    private void turnOnFlashInternal() {
        // turnOnFlashInternal and turnOffFlashInternal do nothing before the camera manager
        // exists; the stored flash state changes only through onFlashOpen.
        if (cameraManager != null) {
            cameraManager.flashTorch();
        }
    }

    private void turnOffFlashInternal() {
        if (cameraManager != null) {
            cameraManager.flashOff();
        }
    }

    private void setFaceFindInternal(final int type, final boolean open) {
        setFaceFindFlag(type, open);
    }

    /**
     * Also refreshes the weak reference that getScreenRotation and startCamera read, and forwards
     * the activity to an existing camera manager.
     */
    private void setActivityInternal(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
        if(cameraManager!=null) {
            cameraManager.setActivity(activity);
        }
    }

    private void setActivityRotationInternal(int rotation) {
        // Ignored before the camera manager exists.
        if(cameraManager!=null) {
            cameraManager.onConfigurationChanged2(rotation);
        }
    }

    private void changeModeInternal(int nType) {
        // 2 and 3 start the camera, 1 stops everything, and 4 closes the camera but keeps the
        // render and source surface. Other values only update the mode.
        modeType = nType;
        // modeType is stored before the switch because startCamera reads it, for example to pass
        // true to openCamera2 and startPreview in mode 3.
        switch (nType) {
            case 2:
            case 3: {
                startCamera();
                break;
            }
            case 1: {
                stopRender(0, null);
                break;
            }
            case 4: {
                if (cameraManager != null) {
                    cameraManager.closeCamera();
                }
                break;
            }
        }
    }

    /**
     * Mode 1 never starts the camera. Exceptions from startCamera are printed and swallowed so the
     * queued task does not fail.
     */
    private void startInternal() {
        if (modeType == 1) {
            if (AppEnv.debugMode) {
                Log.d(TAG, "start: mAudioMode = true return");
            }
            return;
        }
        if (AppEnv.debugMode) {
            Log.d(TAG, "start() isDefaultFront = " + frontCameraDefault);
        }
        try {
            startCamera();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing in mode 4 or without an activity, and needs a target surface to proceed. It
     * creates the camera manager on first use and registers this object as its callback.
     */
    private void startCamera() {
        if (modeType == 4) {
            return;
        }
        if (cameraManager == null) {
            if (activityRef != null && activityRef.get() != null) {
                cameraManager = LiveCameraManager.getInstance(activityRef.get());
                if (cameraManager != null) {
                    cameraManager.setCallback(this);
                }
            } else {
                Log.e(TAG, "mActivity == null");
                return;
            }
        }
        if (cameraManager != null && surfaceTexture != null) {
            int screenRotation = 0;
            try {
                // getRotation returns a Surface constant from 0 to 3, so an even value means
                // ROTATION_0 or ROTATION_180. For example, with landMode true and constant 0,
                // start(0) is posted again after 500 ms, up to 6 times (about 3 seconds). On the
                // seventh pass the counter is reset and startup continues.
                screenRotation = activityRef.get().getWindowManager().getDefaultDisplay().getRotation();
                // retry later while the screen rotation does not yet match the requested land mode
                if (landMode == (screenRotation % 2 == 0) && retryCount < 6) {
                    if (retryRunnable == null) {
                        retryRunnable = new Runnable() {
                            @Override
                            public void run() {
                                CameraTXRender.this.start(0);
                            }
                        };
                    }
                    retryCount++;
                    mainHandler.postDelayed(retryRunnable, 500);
                    return;
                } else {
                    LivingLog.logDebug(TAG, "start land=" + landMode + "  rotation=" + screenRotation);
                    retryCount = 0;
                    retryRunnable = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // screenRotation is still the raw Surface constant here, not degrees, when it goes to
            // setActivityRotation.
            cameraManager.setUseBackCamera(frontCameraDefault);
            // If a source surface already exists, preview is simply restarted on it. Otherwise the
            // camera is opened, and onOpenCameraSuccess later builds the render and starts
            // preview.
            if (sourceTexture != null) {
                cameraManager.startPreview(sourceTexture, modeType == 3);
            } else {
                cameraManager.setActivityRotation(screenRotation);
                cameraManager.openCamera2(modeType == 3);
            }
        }
    }

    /**
     * The listener is posted to the engine handler right after switchCamera returns, whether or
     * not a camera manager exists.
     */
    private void switchCameraInternal(ISwitchCamemaListener listener) {
        if (cameraManager != null) {
            cameraManager.switchCamera(false);
        }
        if (listener != null) {
            VideoRenderEngine.INSTANCE.getHandler().post(() -> listener.onSwitched());
        }
    }

    /**
     * Also creates the camera manager on first use, except in mode 4 or before any activity was
     * set. Mirroring follows land mode.
     */
    private void setLandModeInternal(boolean isLandMode) {
        LivingLog.logDebug(TAG, "setLandMode " + isLandMode);
        landMode = isLandMode;
        if (cameraManager == null) {
            if (activityRef == null) {
                return;
            }
            if (modeType == 4) {
                return;
            }
            cameraManager = LiveCameraManager.getInstance(activityRef.get());
            if (cameraManager != null) {
                cameraManager.setCallback(this);
            }
        }
        if (cameraManager != null) {
            cameraManager.setMirrored(isLandMode);
        }
    }

    private void stopFromQueue(int type) {
        // Runs on the work thread; the type only reaches the log in stopRender.
        this.stopRender(type, null);
    }

    /**
     * The target surface is cleared first so nothing draws to it. stopRender then closes the
     * camera and releases the destroyed texture.
     */
    private void handleSurfaceDestroyed(SurfaceTexture surface) {
        if (AppEnv.debugMode) {
            LivingLog.logDebug(TAG, "onSurfaceTextureDestroyed " + surface);
        }
        surfaceTexture = null;
        glRenderer.setTargetSurface(null);
        stopRender(0, surface);
    }

    /**
     * Ignored in mode 1. Sizing matches onRotate: swapped at 90 or 270, while renderManager gets
     * the unrotated size plus rotation. Preview is restarted on the existing source surface so it
     * matches the new size.
     */
    private void handleSizeChanged() {
        if (modeType == 1) {
            return;
        }
        int width,height;
        if (this.rotation == 90
                || this.rotation == 270) {
            width = renderHeight;
            height = renderWidth;
        }else {
            width = renderWidth;
            height = renderHeight;
        }
        glRenderer.setTargetSurfaceSize(width,height);
        glRenderer.setSourceSurfaceSize(width,height);
        if (renderManager != null) {
            renderManager.change_param(renderWidth, renderHeight, rotation);
        } else if (baseRender != null) {
            baseRender.setViewport(BaseRender.DisplayMode.FULL, 0, 0, width, height);
        }

        if (cameraManager != null && sourceTexture != null) {
            cameraManager.startPreview(sourceTexture, modeType == 3);
        }
    }

    private void syncFrontCameraState() {
        // Video on the cloud engine is enabled or disabled from the current camera-facing state,
        // read under previewLock.
        TXLiveCloudEngine txLiveCloudEngine = getLiveCloudEngine();
        if (txLiveCloudEngine != null) {
            txLiveCloudEngine.setVideoEnabled(this.isFrontCamera());
        }
    }

    /**
     * Reports the preview size, not the render size, and skips the report until both sides are
     * positive. For example, a 1280x720 preview gives onSizeChanged(1280, 720) in land mode and
     * onSizeChanged(720, 1280) otherwise.
     */
    private void notifySizeChangedInternal() {
        IVideoRenderItemCallback callback = renderItemCallback;
        if (callback == null)
            return;
        int w = previewWidth;
        int h = previewHeight;
        if (w <= 0 || h <= 0) {
            return;
        }
        if (landMode) {
            callback.onSizeChanged(w, h);
        } else {
            callback.onSizeChanged(h, w);
        }
    }

    /**
     * Runs as the last queued task from destroy; afterwards the camera manager and activity must
     * be supplied again before the camera can start.
     */
    private void destroyInternal() {
        if (cameraManager != null) {
            cameraManager.release();
            cameraManager = null;
        }
        if (activityRef != null) {
            activityRef = null;
        }
    }
    // </editor-fold>

}
