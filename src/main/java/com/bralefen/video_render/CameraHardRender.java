/*
 * Runs a camera preview into a source pipeline and exposes it as a render item with camera
 * controls. setActivity must come first: it builds the pipeline and the orientation listener.
 * setSurface then gives the pipeline its output texture. start posts work to the render engine's
 * worker handler, which creates the camera and asks the pipeline thread to open it. Each preview
 * frame is then pushed into the pipeline together with the latest sensor orientation and display
 * rotation. Beauty and face-detection effects are opened and tuned on the pipeline thread, while
 * stop, switchCamera and release tear the camera and listener down.
 */
package com.bralefen.video_render;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.SensorManager;
import android.opengl.GLES11Ext;
import android.os.Handler;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.Surface;

import com.example.hjmediasdk.BuildConfig;
import com.bralefen.audio.SGPlayerInfoEx;
import com.bralefen.env.AppEnv;
import com.bralefen.manager.LogManager;
import com.bralefen.utils.FileUtils;
import com.bralefen.utils.ThreadUtils;
import com.bralefen.video_render.base.IBaseCameraControl;
import com.bralefen.video_render.engine.VideoRenderEngine;
import com.bralefen.video_render.manager.LiveCameraManagerCallback;
import com.bralefen.video_render.manager.SimpleCamera;
import com.bralefen.video_render.manager.authpack;
import com.bralefen.video_render.tencent.TXLiveCloudEngine;
import com.bribenor.Detector.DetectorUtils;
import com.bribenor.Effect.EffectUtils;
import com.bribenor.FaceUBaseSurface;
import com.bribenor.Pipeline.PipelineUtils;
import com.bribenor.Pipeline.SourcePipeline;
import com.rendering.utils.EffectParams;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

/**
 * The playback, audio and media-info members of the implemented interfaces are empty here or
 * return fixed values; the real work is in the camera, surface and effect paths.
 */
class CameraHardRender implements IVideoDoRenderItem, LiveCameraManagerCallback, IBaseCameraControl,
        EffectUtils.OnTrackingListener {
    private static final String TAG = "CameraHardRender";
    /**
     * Held weakly so this item does not keep a finished activity alive; every use checks get() for
     * null first.
     */
    private WeakReference<Activity> activityRef;
    private IVideoRenderItemCallback callback;
    private SurfaceTexture oesTexture = null;
    /**
     * The default facing from the last RenderItemInfo, kept only to detect when that default
     * changes.
     */
    private boolean frontCamera = true;//是否使用前置摄像头
    /**
     * Bound to the render engine's worker looper, so start requests and texture releases run one
     * at a time in the order they were posted.
     */
    private final Handler handler = new Handler(VideoRenderEngine.instance.getWorkerThread().getLooper());

    private Runnable pendingStop;
    private boolean disableVideo = false;
    /**
     * -1 means no beauty was requested; setActivity replays any value above -1 once the pipeline
     * exists.
     */
    private int beautyType = -1;
    /**
     * The facing actually used to open the camera and tag frames; switchCamera flips it
     * independently of frontCamera.
     */
    private int cameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
    private String faceModuleName = "FaceUnit";
    private EffectUtils.MakeupEffectInterface makeupEffect;
    private SourcePipeline pipeline;
    private SurfaceTexture targetTexture;
    /**
     * Pipeline error and size events. onSourceSurfaceSizeChanged calls callback without a null
     * check, so setCallback must run before the pipeline reports a size.
     */
    private final PipelineUtils.PipelineListener pipelineListener = new PipelineUtils.PipelineListener() {
        @Override
        public void onError(int type, int err_code, int ext_code, String err_msg) {
            // Only error code 1 releases the pipeline, and it does so on the main thread; other
            // errors are ignored.
            if (err_code == 1) {
                ThreadUtils.runOnMainThread(pipeline::release);
            }
        }

        @Override
        public void onRuntimeException(RuntimeException exception) {
            LogManager.getInstance().logException(TAG, exception);
        }

        @Override
        public void onSourceSurfaceSizeChanged(int width, int height) {
            callback.onSizeChanged(width, height);
        }
    };

    private SimpleCamera camera;
    private SurfaceTexture spareTexture = null;//备用纹理
    private int previewWidth = 0;
    private int previewHeight = 0;
    /**
     * Last known display rotation in degrees (0, 90, 180 or 270), compared against each frame's
     * sensor value to decide whether the camera needs a new screen orientation.
     */
    private int rotation = 0;
    private int previewFormat = 4;
    private boolean started = false;
    private SenserOrientationEvent orientationListener;
    private int sensorRotation = 0;//相机旋转角度
    private int sensorOrientation = 0;//传感器方向
    /**
     * Guards the sensorOrientation and sensorRotation pair, which the orientation callback writes
     * and the camera frame callback reads on another thread.
     */
    private final Object lock = new Object();

    /**
     * Records the device orientation and the current display rotation for the frame callback to
     * read.
     */
    private class SenserOrientationEvent extends OrientationEventListener {

        public SenserOrientationEvent(Activity activity, int rate) {
            super(activity, rate);
        }

        /**
         * Maps the Surface rotation constants to degrees, for example ROTATION_270 gives 270. It
         * returns 0 once the activity has been collected.
         */
        public int getDisplayRotation() {
            if (activityRef.get() == null) return 0;
            int rotation = activityRef.get().getWindowManager().getDefaultDisplay().getRotation();
            switch (rotation) {
                case Surface.ROTATION_90:
                    return 90;
                case Surface.ROTATION_180:
                    return 180;
                case Surface.ROTATION_270:
                    return 270;
                case Surface.ROTATION_0:
                default:
                    return 0;
            }
        }

        @Override
        public void onOrientationChanged(int orientation) {
            // Unknown orientation (device flat) leaves the last stored values in place.
            if (orientation == ORIENTATION_UNKNOWN) {
                return;
            }
            int rotation = getDisplayRotation();
            // Both values are written under one lock so a frame never sees an orientation from one
            // event paired with a rotation from another.
            synchronized (lock) {
                sensorOrientation = orientation;
                sensorRotation = rotation;
            }
        }
    }

    /**
     * Closes the cached makeup effect and turns off face-detection modes 1, 2 and 4 on the
     * pipeline's detector. It needs a live pipeline and is queued on the pipeline thread by
     * release.
     */
    private void releaseEffects() {
        if (makeupEffect != null) {
            makeupEffect.closeEffect();
            makeupEffect = null;
        }
        if (makeupEffect != null) {
            makeupEffect.closeEffect();
            makeupEffect = null;
        }
        DetectorUtils.RIFaceDetectorInterface detector = pipeline.getRIFaceDetectorInterface();
        detector.closeRIFaceDetection(1);
        detector.closeRIFaceDetection(2);
        detector.closeRIFaceDetection(4);
    }

    private void applyBeautyParams(float whitening, float smoothing, float sharpen, float tone, Map paths) {
        // Prefers the effect opened by openBeautyEffect, but falls back to asking the pipeline
        // without caching the result, so the parameters can still be applied before enableBeauty
        // has run.
        EffectUtils.MakeupEffectInterface effect = makeupEffect;
        if (effect == null) {
            effect = pipeline.getMakeupEffectInterface();
            if (effect == null) {
                LogManager.getInstance().log(TAG, "setBeauty, mPipeline.sourcePipeline().getMakeupEffectInterface() error!");
                return;
            }
        }
        // Each slider value goes into its own numbered effect slot (whitening in 2, smoothing in
        // 1, sharpen in 5, tone in 8), and slots 10 and 0 get fixed values.
        EffectParams effectParams = new EffectParams();
        effectParams.set_effect_param(2, whitening);
        effectParams.set_effect_param(1, smoothing);
        effectParams.set_effect_param(5, sharpen);
        effectParams.set_effect_param(8, tone);
        effectParams.set_effect_param(10, 0.0f);
        effectParams.set_effect_param(0, 0.6f);
        effectParams.set_makeup_mode(1);
        effect.setMakeupParameters(effectParams, paths);
    }

    private void notifySizeChanged() {
        if (callback != null) {
            int h = getVideoHeight();
            int w = getVideoWidth();
            // Only positive sizes are reported, so a zero width or height produces no callback.
            if (h > 0 && w > 0) {
                callback.onSizeChanged(w, h);
            }
        }
    }

    private void stopInternal(int reason, SurfaceTexture releaseTexture) {
        if (BuildConfig.a) Log.d(TAG, "stop(" + reason + ")");
        // Cancels a queued stop so it cannot run after this one.
        if (pendingStop != null) {
            handler.removeCallbacks(pendingStop);
            pendingStop = null;
        }
        // The camera is closed at once on the caller's thread, but the texture is released on the
        // worker handler, after any start already queued there has run.
        closeCamera();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (BuildConfig.a) Log.d(TAG, "stop renderManager.stop()");
                if (null != releaseTexture) {
                    if (BuildConfig.a) Log.d(TAG, "stop release" + String.valueOf(releaseTexture));
                    releaseTexture.release();
                }
                if (BuildConfig.a) Log.d(TAG, "stop renderManager.release()");
            }
        });
    }

    /**
     * force=true makes openCamera reset the pipeline's source texture instead of reusing it;
     * switchCamera passes true.
     */
    private void startInternal(Boolean force) {
        if (BuildConfig.a) Log.d(TAG, "__start");
        // The camera is created lazily and reused across starts until closeCamera or release drops
        // it.
        if (camera == null) {
            camera = new SimpleCamera();
            camera.setCallback(CameraHardRender.this);
        }
        camera.setFrontCamera(cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT);
        startOrientationListener();
        // The camera is opened on the pipeline thread because it renders into that pipeline's
        // source texture.
        pipeline.runOnPipelineThread(() -> openCamera(force));
    }

    /**
     * Creates and enables the orientation listener when there is none and the activity is alive.
     */
    private void startOrientationListener() {
        if (orientationListener == null && activityRef != null && activityRef.get() != null) {
            orientationListener =
                    new SenserOrientationEvent(activityRef.get(), SensorManager.SENSOR_DELAY_NORMAL);
            if (orientationListener.canDetectOrientation()) {
                orientationListener.enable();
            }
        }
    }

    private TXLiveCloudEngine getCloudEngine() {
        return VideoRenderEngine.instance.getLiveCloudEngine();
    }

    private void openCamera(Boolean force) {
        SurfaceTexture texture;
        if (force) {
            texture = pipeline.getSourceNodeInterface().resetSourceSurfaceTexture();
        } else {
            texture = pipeline.getSourceNodeInterface().getSourceSurfaceTexture();
        }
        // Asks for a 1280x720 preview; the size the camera actually picks comes back through
        // onCameraPreviewSize.
        camera.startPreview(texture, 1280, 720, new SimpleCamera.SimpleCapYuvCb() {
            @Override
            public byte[] onCapYuv2(byte[] cameraOutSrc, int width, int height, long timeStamp) {
                int orientation = 0;
                int rotation = 0;
                // Copies the sensor pair under the lock, then works on local copies so the lock is
                // not held during the pipeline call.
                synchronized (lock) {
                    orientation = sensorOrientation;
                    rotation = sensorRotation;
                }
                // Updates the camera only when the display rotation changes, for example from 0 to
                // 90, not on every frame.
                if (rotation != CameraHardRender.this.rotation) {
                    CameraHardRender.this.rotation = rotation;
                    camera.setScreenOrientation(CameraHardRender.this.rotation);
                }
                // Returns whatever buffer the pipeline gives back. A failing pipeline call is
                // logged and yields null instead of escaping into the camera's frame loop.
                try {
                    return pipeline.getSourceNodeInterface().setSourceBuffer(cameraOutSrc, width, height, timeStamp,
                            cameraFacing,
                            orientation,
                            rotation);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        });
    }

    private void openBeautyEffect(int beautyType) {
        // Runs only while no effect is cached, so calling it again with a different type does
        // nothing until releaseEffects clears the cache.
        if (makeupEffect == null) {
            EffectUtils.MakeupEffectInterface makeup = pipeline.getMakeupEffectInterface();
            makeupEffect = makeup;
            if (makeupEffect == null) {
                LogManager.getInstance().log(TAG, "openBeauty, mPipeline.sourcePipeline().getMakeupEffectInterface() error!");
                return;
            }
            // Type 1 opens one makeup engine with a built key and registers this object for
            // face-tracking updates. Type 0 opens a filter-based engine plus face detection. Any
            // other type caches the effect but opens nothing.
            if (beautyType == 1) {
                int result = makeupEffect.openFUMakeup("", authpack.buildKey(), this);
                if (BuildConfig.a) Log.d(TAG, "openFUMakeup " + result);
            } else if (beautyType == 0) {
                String filterDataPath = FileUtils.getRootPath() + "filter.png";
                File filterFile = new File(filterDataPath);
                // Copies the asset again when the file is missing or its length differs from the
                // expected fixed size, so a partial or stale copy is replaced.
                if (!filterFile.exists() || filterFile.length() != 51076) {
                    FileUtils.deletePath(filterDataPath);
                    FileUtils.copyAssetToFile(AppEnv.getContext(), "filter.png", filterDataPath);
                }
                makeupEffect.openRIMakeup(filterDataPath, null);
                enableFaceDetection(true);
            }
        }
    }

    public void enableBeauty(int beautyType) {
        if (BuildConfig.a) {
            android.util.Log.i("fu_beauty", "openBeauty, beautyType:" + beautyType + ", mSourcePipeline:" + pipeline);
        }
        // Stored before the null check so that setActivity can apply it once the pipeline is
        // created.
        this.beautyType = beautyType;
        if (pipeline == null) return;
        pipeline.runOnPipelineThread(() -> openBeautyEffect(beautyType));
    }

    public void release() {
        if (camera != null) {
            camera.stop();
            camera = null;
        }
        if (oesTexture != null) {
            oesTexture.release();
            oesTexture = null;
        }
        if (orientationListener != null) {
            if (orientationListener.canDetectOrientation()) {
                orientationListener.disable();
            }
            orientationListener = null;
        }
        // Effect cleanup is queued on the pipeline thread before the pipeline itself is released.
        if (pipeline != null) {
            pipeline.runOnPipelineThread(() -> releaseEffects());
        }
        if (pipeline != null) {
            pipeline.release();
            pipeline = null;
        }
        if (activityRef != null) {
            activityRef = null;
        }
    }

    //外部设置回调接口
    public void setCallback(IVideoRenderItemCallback callback) {
        this.callback = callback;
    }

    @Override
    public void destroy() {
        if (BuildConfig.a) Log.d(TAG, "destroy()");
        release();
    }

    @Override
    public void muteLocalVideoStream(boolean mute) {
        if (BuildConfig.a) Log.d(TAG, "muteLocalVideoStream(" + mute + ")");
        // Muting stops the camera and unmuting starts it again. start still refuses while
        // disableVideo is set.
        if (mute) {
            stop(0);
        } else {
            start(0);
        }
    }

    @Override
    public void onCameraPreviewSize(int width, int height, int format) {
        Log.d(TAG, "onCameraPreviewSize W=" + width + " h=" + height + " s=" + format);
        // Reports only a real change in width, height or format, so repeated callbacks with the
        // same preview size are silent.
        if (previewWidth != width || previewHeight != height || previewFormat != format) {
            previewWidth = width;
            previewHeight = height;
            previewFormat = format;
            notifySizeChanged();
        }
    }

    @Override
    public void onOpenCameraSuccess() {
        if (BuildConfig.a) {
            Log.d(TAG, "onOpenCameraSuccess: m_rendManager = ");
        }
        TXLiveCloudEngine cloudEngine = getCloudEngine();
        if (cloudEngine != null) {
            // Passes the current facing to the cloud engine; isCameraFront() reports true when no
            // camera exists.
            cloudEngine.setVideoEnabled(isCameraFront());
        }
    }

    @Override
    public void onRotate(int rotation) {
        // Landscape is taken as rotation % 180 == 0, so 0 or 180 gives true and 90 or 270 gives
        // false.
        if (this.rotation != rotation) {
            this.rotation = rotation;
            setLandMode(this.rotation % 180 == 0);
            notifySizeChanged();
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (BuildConfig.a) {
            Log.d(TAG, "onSurfaceTextureDestroyed " + surface);
        }
        // Drops the target and the OES texture first, then stops the camera and hands the
        // destroyed surface to stopInternal to be released on the worker thread.
        targetTexture = null;
        if (oesTexture != null) {
            oesTexture.release();
            oesTexture = null;
        }
        stopInternal(0, surface);
        // Returning true tells the caller the surface has been taken over and will be released
        // here.
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(int width, int height) {
        if (disableVideo) {
        }
    }

    private boolean faceTracking = false;

    @Override
    public void onTrackingFace(boolean isTracking) {
        // Set from the makeup engine opened with type 1, which registers this object as its
        // tracking listener.
        faceTracking = isTracking;
    }

    /**
     * Runs on the caller's thread and leaves cameraFacing unchanged, so the next start opens the
     * same facing.
     */
    public void closeCamera() {
        if (camera != null) {
            camera.stop();
            camera = null;
        }
        if (orientationListener != null) {
            if (orientationListener.canDetectOrientation()) {
                orientationListener.disable();
            }
            orientationListener = null;
        }
    }

    public void enableFaceDetection(boolean enable) {
        String dyloadPath = AppEnv.getDyloadPath();
        // Detection depends on a native library in the dynamic-load directory; without it the call
        // only logs, whether enabling or disabling.
        if (!new File(dyloadPath + "libqhfacesdk.so").exists()) {
            LogManager.getInstance().log("ri_face", "enable:" + enable + ", qh so not exist");
            return;
        }
        DetectorUtils.RIFaceDetectorInterface detector = pipeline.getRIFaceDetectorInterface();
        if (enable) {
            // Only detection mode 1 is toggled here; releaseEffects closes modes 1, 2 and 4.
            detector.openRIFaceDetection(dyloadPath, 1);
        } else {
            detector.closeRIFaceDetection(1);
        }
    }

    @Override
    public void setActivity(Activity activity) {
        activityRef = new WeakReference<>(activity);
        if (BuildConfig.a) {
            android.util.Log.i("fu_beauty", "---setActivity, mSourcePipeline=" + pipeline);
        }
        // The pipeline is built only on the first call; later calls keep it even for a different
        // activity and just update the weak reference.
        if (pipeline == null) {
            pipeline = new SourcePipeline(activity);
            pipeline.init(pipelineListener, 15);
            if (beautyType > -1) {
                enableBeauty(beautyType);
            }
        }

        // Seeds rotation from the current display so the first frames are not compared against the
        // default of 0.
        if (orientationListener == null && activityRef.get() != null) {
            startOrientationListener();
            rotation = orientationListener.getDisplayRotation();
        }
    }

    @Override
    public void setBeauty(float smoothing, float whitening, float sharpen, float tone, float eye, Map<String,
            Float> paths,
                          int beautyScheme) {
        if (pipeline == null) return;
        // eye and beautyScheme are not passed on; the other four values are applied on the
        // pipeline thread.
        pipeline.runOnPipelineThread(() -> applyBeautyParams(whitening, smoothing, sharpen, tone, paths));
    }

    @Override
    public void setInBackground(boolean inBackground) {
        if (BuildConfig.a) Log.d(TAG, "setInBackground(" + inBackground + ")");
    }

    @Override
    public void setLandMode(boolean land) {
        if (BuildConfig.a) Log.d(TAG, "setLandMode " + land);
    }

    public int getVideoWidth() {
        return 0;
    }

    public int getVideoHeight() {
        return 0;
    }

    @Override
    public void setMute(boolean mute) {
        if (BuildConfig.a) Log.d(TAG, "setMute(" + mute + ")");
    }

    @Override
    public void enableAudioVolumeIndication(boolean enable) {
    }

    @Override
    public int getAudioVolumeIndication() {
        return -1;
    }

    @Override
    public void stopRecordAAC() {
        if (BuildConfig.a) Log.d(TAG, "stopRecordAAC()");
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void seekTo(long pts) {

    }

    @Override
    public void changeLiveMode(int mode) {

    }

    @Override
    public void setEndPos(long duration) {

    }

    @Override
    public void setLoopInfo(long loopStartPos, long loopEndPos) {

    }

    @Override
    public IBaseCameraControl getCameraControl() {
        return this;
    }

    @Override
    public void startRecordAudio() {
    }

    @Override
    public long getDuration() {
        return 0;
    }

    @Override
    public long getCurrentStreamTime() {
        return 0;
    }

    @Override
    public void reversePlay(boolean reverse) {
    }

    @Override
    public int getRotate() {
        return 0;
    }

    @Override
    public void setRenderInfo(RenderItemInfo info) {
        // Only a changed default moves the facing, so a repeated info keeps the camera the user
        // switched to.
        if (info.frontCamera != frontCamera) {
            cameraFacing = info.frontCamera ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        }
        frontCamera = info.frontCamera;
        disableVideo = info.disableVideo;
        if (BuildConfig.a) Log.d(TAG, "setRenderInfo() isDefaultFront= " + frontCamera + ",mAudioMode = " + disableVideo);
    }

    @Override
    public List<SGPlayerInfoEx> getPlayingVideos() {
        return null;
    }

    @Override
    public int getID() {
        return 0;
    }

    @Override
    public String getFuface() {
        return "";
    }

    @Override
    public String getGesture(boolean b) {
        return null;
    }

    @Override
    public boolean isInverse() {
        return false;
    }

    @Override
    public int getRealWidth() {
        return 0;
    }

    @Override
    public int getRealHeight() {
        return 0;
    }

    @Override
    public boolean getFacePointF(FaceUBaseSurface.FaceUFaceInfo[] faceUFaceInfo, boolean onlyAvailaFace) {
        return false;
    }

    @Override
    public Map<String, Object> getMediaInformation() {
        return null;
    }

    @Override
    public void setSurface(SurfaceTexture texture, int width, int height) {
        if (BuildConfig.a) Log.d(TAG, "setSurface() texture = " + texture);
        targetTexture = texture;
        // Requires a pipeline, so setActivity must have run before this.
        pipeline.setTargetSurface(targetTexture);
        // A non-null target lazily creates one OES texture and reuses it. A null target stops the
        // camera.
        if (targetTexture != null) {
            if (oesTexture == null) {
                oesTexture = new SurfaceTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
            }
        } else {
            stop(0);
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public void start(int reason) {
        // Audio-only mode set through setRenderInfo blocks every start, including the one from
        // unmuting.
        if (disableVideo) {
            if (BuildConfig.a) Log.d(TAG, "start: mAudioMode = true return");
            return;
        }
        if (BuildConfig.a) Log.d(TAG, "start() isDefaultFront = " + frontCamera);
        // Posted to the worker handler rather than run directly, so it is ordered after earlier
        // stop work queued there.
        handler.post(new Runnable() {
            @Override
            public void run() {
                startInternal(false);
            }
        });
    }

    @Override
    public void stop(int reason) {
        // A plain stop releases no texture; only onSurfaceTextureDestroyed passes one.
        stopInternal(reason, null);
    }

    @Override
    public void stopCamera() {
        stop(5);
    }

    @Override
    public void switchCamera(ISwitchCamemaListener listener) {
        closeCamera();
        cameraFacing =
                (cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT ?
                        Camera.CameraInfo.CAMERA_FACING_BACK :
                        Camera.CameraInfo.CAMERA_FACING_FRONT);
        startInternal(true);
        if (listener != null) {
            listener.onSwitched();
        }
    }

    public boolean isFaceTracking() {
        return faceTracking;
    }

    public boolean isCameraFront() {
        // Uses the live camera's facing when one exists; with no camera it assumes front.
        if (camera != null) {
            return camera.isFrontCamera();
        }
        return true;
    }

    @Override
    public void onCameraFaceFront(boolean is_back) {

    }

    @Override
    public byte[] onCapYuv2(byte[] yuvBuffer, int yuvFmt, int width, long ts) {
        return new byte[0];
    }

    @Override
    public void onCloseCameraSuccess() {

    }

    @Override
    public void onFlashOpen(boolean is_success) {

    }

    @Override
    public void onOpenCameraError() {

    }

    @Override
    public void onSwitchCameraClose() {

    }
}
