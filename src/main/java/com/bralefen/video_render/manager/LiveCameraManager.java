/*
 * Drives one legacy android.hardware.Camera for live capture: it opens a front or back camera,
 * picks a preview size and focus mode, sets the display rotation, and streams NV21 preview frames
 * to a LiveCameraManagerCallback. openCamera2 (reached through startPreview or switchCamera) opens
 * the camera, applies the parameters and attaches the preview callback; closeCamera detaches it,
 * stops the preview and releases the camera. Frames arrive in onPreviewFrame through three
 * rotating callback buffers, may be thinned in eco mode, and go to the callback's onCapYuv2, whose
 * returned array can take over a buffer slot. Touch-to-focus, zoom, flash and the rotation
 * bookkeeping all read the shared camera, cameraId and displayRotation fields that the open path
 * fills in.
 */
package com.bralefen.video_render.manager;

import android.app.Activity;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.gesture.GestureDetect;
import com.gesture.GestureInfo;
import com.bralefen.camera.CameraHelper;
import com.bralefen.cloudcontrol.BlackWhiteList;
import com.bralefen.env.AppEnv;
import com.bralefen.live.camera.CameraOrientationManager;
import com.bralefen.manager.LogManager;
import com.bralefen.utils.LivingLog;
import com.bralefen.utils.ToastUtils;
import com.bralefen.video_render.engine.VideoRenderEngine;
import com.mediatools.fu.FUFaceDetector;
import com.mediatools.fu.FUFaceInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Registered as the camera's preview callback by attachPreviewCallback and as the orientation
 * manager's listener by the constructor.
 */
public class LiveCameraManager implements Camera.PreviewCallback, CameraOrientationManager.IOrientationListener {
    /**
     * Fixed once when the class loads; when true, applyFocusMode prefers FOCUS_MODE_AUTO over
     * continuous video focus.
     */
    public static boolean isSpecialModel;
    static {
        String mDeviceType = Build.MODEL;
        // Matches Build.MODEL against a fixed list of model substrings; a model matching none
        // keeps the flag false.
        if (mDeviceType.contains("GT-I9505") || mDeviceType.contains("GT-I9506")
                || mDeviceType.contains("GT-I9500") || mDeviceType.contains("SGH-I337")
                || mDeviceType.contains("SGH-M919") || mDeviceType.contains("SCH-I545")
                || mDeviceType.contains("SPH-L720") || mDeviceType.contains("GT-I9508")
                || mDeviceType.contains("SHV-E300") || mDeviceType.contains("SCH-R970")
                || mDeviceType.contains("SM-N900") || mDeviceType.contains("LG-D801")
        ) {
            // A model containing "SM-N9008" also contains the listed "SM-N900", so it is excluded
            // here and the flag keeps its default false.
            if (!mDeviceType.contains("SM-N9008")) {
                isSpecialModel = true;
            }
        }
        else {
            isSpecialModel = false;
        }
    }
    private static final String TAG = LiveCameraManager.class.getSimpleName();

    /**
     * Shared instance created lazily by getInstance and cleared by release, so the next
     * getInstance call builds a fresh manager.
     */
    private static LiveCameraManager instance = null;

    private GestureDetect gestureDetector;
    private QhTracker qhTracker;
    private GestureInfo gestureInfos[] = new GestureInfo[5];
    private int activityRotation;  // activity 的旋转方向

    /**
     * The activity is held weakly; without a context no orientation manager exists, and
     * openCamera2 then skips all orientation setup.
     */
    public LiveCameraManager(Activity context) {
        this.activityRef = new WeakReference<>(context);
        if (context != null) {
            // Built from the application context, and its orientation changes come back through
            // setWindowAutoRotate.
            orientationManager = new CameraOrientationManager(context.getApplicationContext());
            orientationManager.setOrientationListener(this);
        }
    }

    /**
     * Installs the callback at most once per attach/detach cycle, and only while a camera is open
     * and marked running.
     */
    private void attachPreviewCallback() {
        if (camera != null && cameraRunning.get()) {
            if (!callbackAttached) {
                callbackAttached = true;
                if (useCallbackBuffer) {
                    camera.setPreviewCallbackWithBuffer(this);
                    // Each buffer holds one NV21 frame, which is width*height*3/2 bytes; for
                    // 1280x720 that is 1280*720*3/2 = 1,382,400 bytes.
                    frameBuffer1 = new byte[previewHeight * previewWidth * 3 / 2];
                    frameBuffer2 = new byte[previewHeight * previewWidth * 3 / 2];
                    frameBuffer3 = new byte[previewHeight * previewWidth * 3 / 2];
                    // Three buffers are queued so the camera can fill one while others are still
                    // being handled; onPreviewFrame and processPreviewFrame hand each one back
                    // after use.
                    camera.addCallbackBuffer(frameBuffer1);
                    camera.addCallbackBuffer(frameBuffer2);
                    camera.addCallbackBuffer(frameBuffer3);
                } else {
                    camera.setPreviewCallback(this);
                }
            }
        }
    }

    /**
     * The flag is cleared even when the camera is not running, so the next attach always
     * reinstalls the callback and allocates new buffers.
     */
    private void detachPreviewCallback() {
        callbackAttached = false;
        if (camera != null && cameraRunning.get()) {
            camera.setPreviewCallback(null);
            camera.setPreviewCallbackWithBuffer(null);
            // Dropping the buffers makes onPreviewFrame's identity check reject any frame still in
            // flight from the old set.
            frameBuffer1 = null;
            frameBuffer2 = null;
            frameBuffer3 = null;
            processing.set(false);
        }
    }

    /**
     * Passes the frame, its size and the wall-clock time to onCapYuv2; a non-null array returned
     * by the callback takes the slot of the buffer it came from, so the identity check in
     * onPreviewFrame still accepts it when the camera fills it again.
     */
    private void processPreviewFrame(byte[] data, Camera camera) {
        if(callback != null){
            byte[] newData  = callback.onCapYuv2(data, previewWidth, previewHeight, System.currentTimeMillis());
            if(newData != null){
                if(data == frameBuffer1){
                    frameBuffer1 = newData;
                }else if(data == frameBuffer2){
                    frameBuffer2 = newData;
                }else if(data == frameBuffer3){
                    frameBuffer3 = newData;
                }
                data = newData;
            }
        }
        if(useCallbackBuffer) {
            // Returning the buffer keeps the camera supplied; in buffer mode the camera drops
            // frames when no queued buffer is left.
            this.camera.addCallbackBuffer(data);
        }
    }

    public static class QhTracker {


    }

    /**
     * isReady returns true here, so this always attaches.
     */
    private void updatePreviewCallback() {
        if (isReady()) {
            attachPreviewCallback();
        } else {
            detachPreviewCallback();
        }
    }

    /**
     * Marks a size change and records the new size, so the same size does not raise the flag
     * again.
     */
    private void checkPreviewSizeChanged() {
        if(lastPreviewHeight != previewHeight || lastPreviewWidth != previewWidth) {
            previewSizeChanged = true;
            lastPreviewWidth = previewWidth;
            lastPreviewHeight = previewHeight;
        }
    }

    /**
     * Once an instance exists it is returned for any argument; with no instance, a null or
     * finishing activity yields null.
     */
    public static LiveCameraManager getInstance(Activity context) {
        if (instance == null && context != null) {
            if (context.isFinishing())
                return null;
            instance = new LiveCameraManager(context);
        }
        return instance;
    }

    /**
     * 各个线程之间加锁
     *
     * @return
     */
    private synchronized boolean isReady() {
        // Synchronized, so it waits for any running synchronized open, close or switch before
        // returning.
        return true;
    }

    private CameraOrientationManager orientationManager = null;
    /**
     * Updated by setWindowAutoRotate and reread from the orientation manager in openCamera2.
     */
    private int orientation = 0;       // 当前竖直方向的旋转值

    private boolean useFrontCamera = true;   // 目标的采集方位摄像头的状态
    private boolean ecoMode = false;
    private int frameCounter = 0;

    public int portraitWidth = 504;
    public int portraitHeight = 896;

    public int targetWidth = 750;   // 目标宽
    public int targetHeight = 668;  // 目标高

    /**
     * Local variables of the same names in chooseBestPreviewSize shadow these fields there.
     */
    private int fallbackWidth = 360;  // 默认可操作宽
    private int fallbackHeight = 640; // 默认可操作高

    public int previewWidth = 0;    // 实际的预览宽
    public int previewHeight = 0;   // 实际的预览高

    /**
     * Degrees passed to Camera.setDisplayOrientation; setFocusTouch uses it to rotate touch
     * coordinates into the camera frame.
     */
    private int displayRotation = 0; // 对于camera 默认的顺时针需要旋转的角度

    private int reservedV = 0;
    private int reservedW = 0;

    private int cropWidth = 504;
    private int cropHeight = 896;

    private Camera camera = null;
    /**
     * Set only after openCamera2 applies the display orientation, and cleared by closeCamera and
     * release; attach and detach check it.
     */
    private AtomicBoolean cameraRunning = new AtomicBoolean(false);
    /**
     * -1 means no camera chosen yet, and openCamera2 then picks one from useBackCamera and the
     * front request.
     */
    private int cameraId = -1;
    private boolean flashSupported = false;
    private CameraHelper cameraHelper = null;

    private List<Camera.Size> supportedPreviewSizes = null;
    private boolean switching = false;

    private SurfaceTexture previewTexture = null;

    private AtomicBoolean enabled = new AtomicBoolean(true);

    private int previewStatus = 0;

    /**
     * When cameraId is -1, a true value (or a front request) makes openCamera2 open the front
     * camera.
     */
    private boolean useBackCamera = true;       // 未指定摄像头时的默认选择,由配置下发后设置

    private boolean mirrored = false;       // 是否需要做镜像变换

    /**
     * 360 minus the activity rotation in degrees, computed by updateDisplayRotation.
     */
    int displayRotationOffset = 0;  // 根据 activity 方向计算的显示旋转补偿

    /**
     * Last frontFacing value given to openCamera2; startPreview reopens the camera when a
     * different value arrives.
     */
    private boolean facingFront = false;

    // 对焦回调,不做处理
    private Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {
        @Override
        public void onAutoFocus(boolean b, Camera camera) {
        }
    };

    private int lastPreviewWidth = 0;
    private int lastPreviewHeight = 0;
    boolean previewSizeChanged = true;

    /**
     * True selects setPreviewCallbackWithBuffer with the three buffers below; false selects plain
     * setPreviewCallback.
     */
    private boolean useCallbackBuffer = true;
    private boolean callbackAttached = false;
    private byte[] frameBuffer1 = null;
    private byte[] frameBuffer2 = null;
    private byte[] frameBuffer3 = null;

    private long lastFocusTime = 0;
    private boolean previewRestarted = true;
    private int cachedFrameWidth = 0;
    private int cachedFrameHeight = 0;
    byte[] frameData = null;

    private AtomicInteger queuedFrames = new AtomicInteger(0);
    ArrayBlockingQueue<byte[]> frameQueue = new ArrayBlockingQueue<>(1);  // 队列只能1帧
    private ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();

    private Object lock = new Object();
    private AtomicBoolean processing = new AtomicBoolean(false);

    private PointF[] landmarks1 = null;
    private PointF[] landmarks2 = null;
    private PointF[] landmarks3 = null;
    private float[] angles = new float[3];
    private LiveCameraManagerCallback callback = null;
    private long lastFaceTime = 0;

    private long lastDetectTime = 0;
    private boolean faceDetected = false;
    private long detectIntervalMs = 1500;       // 默认间隔1.5s
    private AtomicBoolean detecting = new AtomicBoolean(false);

    private AtomicBoolean resetFlag = new AtomicBoolean(false);
    private FUFaceDetector faceDetector = null;
    private FUFaceInfo faceInfo = null;
    private String bundlePath = null;

    private AtomicBoolean faceInitialized = new AtomicBoolean(false);
    private String bundleName = null;

    /**
     * 保存Activity的引用
     */
    private WeakReference<Activity> activityRef = null;

    /**
     * 方向变化时回调
     *
     * @param value
     */
    @Override
    public void setWindowAutoRotate(int value) {
        // Receives orientation changes from the CameraOrientationManager registered in the
        // constructor.
        orientation = value;
    }

    /**
     * 加锁之后关闭摄像头
     */
    public synchronized void closeCamera() {
        // Synchronized with openCamera2 and switchCamera, which also call it while holding the
        // same lock.
        if (AppEnv.debugMode) {
            Log.e("cxy", "LiveCameraManager closeCamera start");
        }
        if (orientationManager != null)
            orientationManager.disable();
        // Cleared before detachPreviewCallback runs, so that call only resets callbackAttached;
        // camera.release below ends frame delivery.
        cameraRunning.set(false);
        processing.set(false);
        if (camera != null) {
            // Failures are ignored so that camera.release is still attempted.
            try {
                detachPreviewCallback();
                // The texture is detached before stopping unless
                // BlackWhiteList.isNotSetPreviewTexture() returns true.
                if (!BlackWhiteList.isNotSetPreviewTexture()) {
                    camera.setPreviewTexture(null);
                }
                camera.stopPreview();
            } catch (Throwable e) {

            }

            try {
                camera.release();
            } catch (Throwable e) {

            }
            // A null camera makes startPreview and openCamera2 open a new one on their next call.
            camera = null;
        }

        // qhTracker 从不赋值,此分支不会执行
        if (qhTracker != null) {
            throw null;
        }

        processing.set(false);
        if (queuedFrames != null) {
            queuedFrames.set(0);
        }
        // Always runs, even when no camera was open.
        releaseFaceDetector();
        if (AppEnv.debugMode) {
            Log.e("cxy", "LiveCameraManager closeCamera end");
        }

        // The callback is notified even when no camera was open.
        if (callback != null) {
            callback.onCloseCameraSuccess();
        }
    }

    public void setEcoMode(boolean value) {
        ecoMode = value;
    }

    /**
     * Returns 0 when there is no camera or reading the parameters fails.
     */
    public int getMaxZoom2() {
        try {
            if (camera != null) {
                return camera.getParameters().getMaxZoom();
            }
        } catch (Exception ee) {

        }
        return 0;
    }

    /**
     * 设置缩放值
     */
    public boolean setZoom(int factor) {
        // The factor is clamped to [0, max zoom]; with a max of 30, 45 becomes 30 and -3 becomes
        // 0. Returns false when there is no camera, zoom is unsupported, or reading or setting the
        // parameters throws.
        try {
            if (camera == null || !camera.getParameters().isZoomSupported()) {
                return false;
            }
            if (factor < 0) {
                factor = 0;
            } else if (factor > camera.getParameters().getMaxZoom()) {
                factor = camera.getParameters().getMaxZoom();
            }
            Camera.Parameters parameters = camera.getParameters();
            parameters.setZoom(factor);
            camera.setParameters(parameters);

            return true;
        } catch (Exception ee) {

        }
        return false;
    }

    public int getZoom2() {
        try {
            if (camera != null) {
                return camera.getParameters().getZoom();
            }
        } catch (Exception ee) {

        }
        return 0;
    }

    /**
     * Before the first openCamera2 creates the helper, this reports front.
     */
    public boolean isFrontFacing() {
        if (cameraHelper != null) {
            return cameraHelper.isFrontCamera(cameraId);
        }
        // 没有CameraHelper时默认为前置
        return true;
    }

    /**
     * True when "auto" or "torch" is among the supported modes; a null mode list throws inside the
     * try and the method returns false.
     */
    public boolean isFlashSupported() {
        if (camera != null) {
            try {
                List<String> pszFlashMode = camera.getParameters().getSupportedFlashModes();
                for (int i = 0; i < pszFlashMode.size(); i++) {
                    // 判断是否支持闪光灯模式
                    if (pszFlashMode.get(i).equalsIgnoreCase("auto")
                            || pszFlashMode.get(i).equalsIgnoreCase("torch")) {
                        return true;
                    }
                }
            } catch (Throwable e) {

            }
        }
        return false;
    }

    public boolean isZoomSupported2() {
        try {
            if (camera != null)
                return camera.getParameters().isZoomSupported();

        } catch (Exception ee) {

        }

        return false;
    }

    /**
     * The rotation is stored before the camera check, so a later openCamera2 uses it even when no
     * camera is open now.
     */
    public void onConfigurationChanged2(int rotation) {
        Activity activity = activityRef.get();
        if (activity == null)
            return;
        activityRotation = rotation;
        updateDisplayRotation();
        if (cameraHelper == null || camera == null) {
            return;
        }
        try {
            // The new orientation comes from the current camera id and the given rotation, and the
            // callback is told so it can rotate its output.
            displayRotation = CameraHelper.getDisplayOrientation(cameraId, rotation);
            camera.setDisplayOrientation(displayRotation);
            if(callback != null){
                callback.onRotate(displayRotation);
            }
        } catch (Throwable e) {
            // 这里指保存当前值,通过openCamera自动处理
        }
        if (AppEnv.debugMode) {
            Log.e("cxy", "onConfigurationChanged():mCameraRotationDisplay = " + displayRotation + " activityRotation=" + rotation);
        }

    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (this.camera != null && data != null) {
            if(data != frameBuffer1 && data != frameBuffer2 && data != frameBuffer3){
                if(AppEnv.debugMode) {
                    Log.d(TAG, "onPreviewFrame data not mine buffer");
                }
                return;
            }
            if(AppEnv.debugMode) {
                Log.d(TAG, "onPreviewFrame");
            }
            if (!isReady()) {
                // In this branch the buffer goes back to the camera unprocessed, so the queue
                // keeps its three buffers.
                if(useCallbackBuffer) {
                    this.camera.addCallbackBuffer(data);
                }
                return;
            }

            // Drops every even-numbered frame: frame 1 is processed, frame 2 is dropped, frame 3
            // is processed, which halves the rate; dropped buffers are requeued.
            if (ecoMode) {
                frameCounter++;
                if ((frameCounter % 2) == 0) {
                    LivingLog.logWarn(TAG, "enableEcoMode, drop frame.");
                    if(useCallbackBuffer) {
                        if(this.camera != null) {
                            this.camera.addCallbackBuffer(data);
                        }
                    }
                    return;
                }
            }

            // Errors from the callback are printed and swallowed so they do not escape into the
            // camera's callback thread.
            try {
                processPreviewFrame(data, camera);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            if(AppEnv.debugMode) {
                Log.d(TAG, "onPreviewFrame data == null");
            }
        }
    }

    /**
     * The field is cleared at once, and the captured detector is released later as a task posted
     * through VideoRenderEngine.postEngineTask.
     */
    private void releaseFaceDetector() {
        if (faceDetector != null) {
            final FUFaceDetector detector = faceDetector;
            faceDetector = null;
            VideoRenderEngine.Companion.postEngineTask(new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    if(detector != null) {
                        detector.release();
                    }
                    return null;
                }
            });
        }
    }

    /**
     * 更新预览方向
     */
    private void updateDisplayRotation() {
        // Maps rotation index 0..3 to 0, 90, 180 or 270 degrees; any other value counts as 0.
        int degrees = 0;
        switch (activityRotation) {
            case 0:
                degrees = 0;
                break;
            case 1:
                degrees = 90;
                break;
            case 2:
                degrees = 180;
                break;
            case 3:
                degrees = 270;
                break;
        }
        // For index 1 this gives 360-90 = 270; for index 0 it gives 360, not 0.
        displayRotationOffset = (360 - degrees);
    }

    /**
     * Preference order: auto on special models, then continuous video, then infinity. Returns true
     * only when a mode was applied; if none is supported the parameters stay unchanged.
     */
    private boolean applyFocusMode(Camera camera, Camera.Parameters parameters) {
        List<String> pszFocusMode = parameters.getSupportedFocusModes();
        if (pszFocusMode == null)
            return false;
        String focusMode = null;
        String originalFocusMode = parameters.getFocusMode();
        if (isSpecialModel && pszFocusMode.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
            focusMode = Camera.Parameters.FOCUS_MODE_AUTO;  // 设置自动聚焦模式
        } else if (pszFocusMode.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
            focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO;  // 设置连续聚焦模式
        } else if (pszFocusMode.contains(Camera.Parameters.FOCUS_MODE_INFINITY)) {
            focusMode = Camera.Parameters.FOCUS_MODE_INFINITY; // 无穷远
        }

        try{
            if(!TextUtils.isEmpty(focusMode)){
                parameters.setFocusMode(focusMode);
                camera.setParameters(parameters);
                return true;
            }
        } catch (Exception e) {
            // Puts the old mode back into the shared Parameters object, because openCamera2
            // applies the same object again later.
            parameters.setFocusMode(originalFocusMode);
        }

        return false;
    }

    /**
     * Cancels any running autofocus first and, unlike applyFocusMode, prefers FOCUS_MODE_AUTO on
     * every device, ahead of the autoFocus call in applyFocusArea.
     */
    private boolean resetFocusMode(Camera camera, Camera.Parameters parameters) {
        camera.cancelAutoFocus();
        List<String> pszFocusMode = parameters.getSupportedFocusModes();
        if (pszFocusMode == null)
            return false;
        String focusMode = null;
        String originalFocusMode = parameters.getFocusMode();
        if (pszFocusMode.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
            focusMode = Camera.Parameters.FOCUS_MODE_AUTO;  // 设置自动聚焦模式
        } else if (pszFocusMode.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
            focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO;  // 设置连续聚焦模式
        } else if (pszFocusMode.contains(Camera.Parameters.FOCUS_MODE_INFINITY)) {
            focusMode = Camera.Parameters.FOCUS_MODE_INFINITY; // 无穷远
        }

        try{
            if(!TextUtils.isEmpty(focusMode)){
                parameters.setFocusMode(focusMode);
                camera.setParameters(parameters);
                return true;
            }
        } catch (Exception e) {
            parameters.setFocusMode(originalFocusMode);
        }

        return false;
    }

    // 按指定区域进行对焦和测光
    private void applyFocusArea(Rect rect) {
        // Uses the same rectangle with the maximum weight 1000 for focus and metering; each list
        // is set only when the device reports it supports at least one area of that kind.
        if (camera != null) {
            try {
                Camera.Parameters parameters = camera.getParameters();
                Log.d(TAG, "parameters.getMaxNumFocusAreas() : " + parameters.getMaxNumFocusAreas());
                // 设置AF和AE测光都设置触摸焦点区域
                final List<Camera.Area> focusList = new ArrayList<>();
                final List<Camera.Area> meteringList = new ArrayList<>();
                focusList.add(new Camera.Area(rect, 1000));
                meteringList.add(new Camera.Area(rect, 1000));
                if (parameters.getMaxNumMeteringAreas() > 0) {
                    parameters.setMeteringAreas(meteringList);
                }

                if (parameters.getMaxNumFocusAreas() > 0) {
                    parameters.setFocusAreas(focusList);
                }

                // 在连续对焦|自动聚焦|微距的模式下，先取消之前的动作，回到预览状态，再进行手动对焦
                resetFocusMode(camera, parameters);

                // Cancels, applies the area parameters and then starts a single autoFocus pass;
                // the result is ignored by autoFocusCallback.
                camera.cancelAutoFocus();
                camera.setParameters(parameters);
                camera.autoFocus(autoFocusCallback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Maps a touch point in view pixels to camera area coordinates from -1000 to 1000; for a
     * 1080-wide surface, x=540 gives 540*2000/1080-1000 = 0. A zero surface size throws
     * ArithmeticException.
     */
    public void setFocusTouch(int x, int y, int surfaceWidth, int surfaceHeight) {
        {  // manual
            if (AppEnv.debugMode) {
                Log.d(TAG, "setFocusTouch OLD: x=" + x + ",y=" + y);
            }
            x = x * 2000 / surfaceWidth - 1000;
            y = y * 2000 / surfaceHeight - 1000;
            int rotate = displayRotation;

            if(AppEnv.debugMode) {
                Log.d(TAG, "setFocusTouch: x=" + x + ",y=" + y + ",mSurfaceWidth = " + surfaceWidth + ",mSurfaceHeight = " + surfaceHeight + ",rotate = " + rotate);
            }

            int flip = 0;
            if(cameraHelper != null) {
                flip = cameraHelper.isFrontCamera(cameraId) ? 1 :0;
            }

            // For rotation 90 the back camera maps (x,y) to (y,-x), and the front camera maps it
            // to (-y,-x), so (200,-400) becomes (400,-200). For 180, front flips only y. For 270,
            // front swaps to (y,x). Other rotation values leave the point unchanged.
            switch (rotate) {
                case 90:
                    x = -x;
                    if(flip != 0) {
                        y = -y;
                    }
                    // x,y互换
                    int t = y;
                    y = x;
                    x = t;
                    break;
                case 180:
                    y = -y;
                    x = -x;
                    if(flip != 0) {
                        x = -x;
                    }
                    break;
                case 270:
                    y = -y;
                    if(flip != 0) {
                        y = -y;
                    }
                    // x,y互换
                    int tt = y;
                    y = x;
                    x = tt;
                    break;
                case 0:
                    if(flip != 0) {
                        x= -x;
                    }
                    break;
            }

            if(AppEnv.debugMode) {
                Log.d(TAG, "setFocusTouch : x=" + x + ",y=" + y);
            }
            // 以当前的点为中心, 画宽高各200的框
            int tempLeft = x -100;
            int left = tempLeft > -1000? tempLeft : -1000;
            int tempTop = y - 100;
            int top = tempTop > -1000? tempTop : -1000;
            int tempRight = x + 100;
            int right = tempRight < 1000? tempRight : 1000;
            int tempBottom = y + 100;
            int bottom = tempBottom < 1000? tempBottom : 1000;
            Rect rect = new Rect(left, top, right, bottom);
            applyFocusArea(rect);
        }
    }

    public void setMirrored(boolean mirrored) {
        this.mirrored = mirrored;
    }

    public void setCallback(LiveCameraManagerCallback callback) {
        this.callback = callback;
    }

    /**
     * Replaces the weak reference that openCamera2 and switchCamera read; release sets it to null.
     */
    public void setActivity(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    /**
     * 释放资源
     */
    public void release() {
        // Does not close the camera; it clears the singleton and the activity reference, after
        // which openCamera2 and switchCamera return early.
        cameraRunning.set(false);
        releaseGestureDetector();
        releaseFaceDetector();
        if (instance != null) {
            instance = null;
        }
        if (activityRef != null) {
            activityRef = null;
        }
    }

    public void setActivityRotation(int activityRotation) {
        this.activityRotation = activityRotation;
        updateDisplayRotation();
    }

    /**
     * 设置未指定摄像头时的默认选择
     *
     * @param useBackCamera
     */
    public void setUseBackCamera(boolean useBackCamera) {
        this.useBackCamera = useBackCamera;
    }

    /**
     * Opens or reopens the camera when none is open or the requested facing changed. If the open
     * fails the camera stays null, and the exception thrown below is caught and printed.
     */
    public void startPreview(SurfaceTexture st, boolean facingFront) {
        if (camera == null || this.facingFront != facingFront) {
            openCamera2(facingFront);
        }
        if (st != null) {
            if (AppEnv.debugMode) {
                Log.d(TAG, "setPreviewTexture " + st);
            }
            try {
                camera.setPreviewTexture(st);
                camera.startPreview();
                previewTexture = st;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (AppEnv.debugMode) {
                Log.d(TAG, "setPreviewTexture  == null");
            }
        }

    }

    // 切换前后摄像头
    public synchronized void switchCamera(boolean checkFlag) {
        // Synchronized like openCamera2 and closeCamera. The running camera is closed before the
        // other one is opened, and the old preview texture is bound to the new camera.
        WeakReference<Activity> weakActivity = activityRef;
        if (weakActivity == null) {
            return;
        }
        Activity activity = weakActivity.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (!CameraHelper.hasFrontCamera()) {
            ToastUtils.showShortToast(activity, "没有前置摄像头");
            return;
        }
        switching = false;

        closeCamera();
        if (callback != null) {
            callback.onSwitchCameraClose();
        }

        // From the back camera id it moves to the front one; from any other id, including -1, it
        // moves to the back one.
        if (cameraId == CameraHelper.findCameraIdByFacing(Camera.CameraInfo.CAMERA_FACING_BACK)) {
            cameraId = CameraHelper.findCameraIdByFacing(Camera.CameraInfo.CAMERA_FACING_FRONT);
            // useFrontCamera tracks the switch only while openCamera2 was not asked for the front
            // camera.
            if (! this.facingFront) {
                useFrontCamera = true;
            }
        } else {
            cameraId = CameraHelper.findCameraIdByFacing(Camera.CameraInfo.CAMERA_FACING_BACK);
            if (! this.facingFront) {
                useFrontCamera = false;
            }
        }
        // Clearing the cached size list makes chooseBestPreviewSize read the sizes of the new
        // camera.
        supportedPreviewSizes = null;
        SurfaceTexture texture = previewTexture;
        previewTexture = null;

        openCamera2(facingFront);
        previewTexture = texture;
        if (camera == null) {
            return;
        }
        try {
            if (previewTexture != null) {
                camera.setPreviewTexture(previewTexture);
                camera.startPreview();
            }
        } catch (Throwable e) {

            // With checkFlag false a failure shows a toast and retries once with checkFlag true; a
            // second failure reports onOpenCameraError instead, so the retries stop there.
            if (checkFlag) {
                if (callback != null) {
                    callback.onOpenCameraError();
                }
            } else {
                ToastUtils.showShortToast(activity, "摄像头切换出现问题");
                switchCamera(true);
            }

        }

        previewRestarted = true;
        return;

    }

    /**
     * 关闭闪光灯
     */
    public void flashOff() {
        // The callback is told the flash is off before the camera check, so it fires even with no
        // camera open.
        if (callback != null) {
            callback.onFlashOpen(false);
        }
        if (camera == null)
            return;
        try {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode("off");
            camera.setParameters(parameters);
        } catch (Throwable e) {
        }
    }

    public void flashTorch() {
        if (camera == null)
            return;
        try {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode("torch");
            camera.setParameters(parameters);
        } catch (Throwable e) {
        }
    }

    /**
     * 选择预览尺寸
     *
     * @param facing
     * @return 0成功, 1没有合适尺寸或参数为空, 2没有可用尺寸
     */
    private int chooseBestPreviewSize(Camera.Parameters parameters, boolean facing) {
        // openCamera2 passes false, so it prefers 1280x720 and falls back to 640x480. A previous
        // size that is still supported is kept, which can keep the size stable across reopens and
        // switches.
        int preferWidth = facing ? 640 : 1280;
        int preferHeight = facing ? 480 : 720;
        int fallbackWidth = facing ? 1280 : 640;
        int fallbackHeight = facing ? 720 : 480;

        if(parameters == null) {
            return 1;
        }

        supportedPreviewSizes = parameters.getSupportedPreviewSizes();
        if (supportedPreviewSizes == null || supportedPreviewSizes.size() <= 0) {
            return 2;
        }

        // 判断上次采集的值是否在这次的支持参数有效范围之中,若有直接返回成功,否则继续找最优
        if (previewWidth != 0 && previewHeight != 0) {
            for (int index = 0; index < supportedPreviewSizes.size(); index++) {
                Camera.Size size = supportedPreviewSizes.get(index);
                if (size.width == previewWidth && size.height == previewHeight) {
                    return 0;
                }
            }
        }

        // 倾向找寻720P, 若720P不支持则倾向找640
        boolean findFallback = false;
        for (int index = 0; index < supportedPreviewSizes.size(); index++) {
            Camera.Size size = supportedPreviewSizes.get(index);
            if (size.width == preferWidth) {
                if (size.height == preferHeight) {
                    previewWidth = preferWidth;
                    previewHeight = preferHeight;
                    return 0;
                }
            }

            if (size.width == fallbackWidth) {
                if (size.height == fallbackHeight) {
                    findFallback = true;
                }
            }
        }

        // The fallback is used only after the whole list was scanned without finding the preferred
        // size.
        if (findFallback) {
            previewWidth = fallbackWidth;
            previewHeight = fallbackHeight;
            return 0;
        }

        Camera.Size matched = null;
        int targetWidth = 1280;
        int targetHeight = 720;
        for (int index = 0; index < supportedPreviewSizes.size(); index++) {
            Camera.Size size = supportedPreviewSizes.get(index);
            // 16:9的比例
            if (size.width * targetHeight == size.height * targetWidth) {
                // 先随意选择一组值,第二轮筛选的数值必然需要比之前筛选出来的宽高都要大
                if (matched == null) {
                    matched = size;
                } else {
                    // A size replaces the current choice only when both its width and its height
                    // are larger.
                    if (size.width > matched.width && size.height > matched.height) {
                        // 宽高同时大于当前的可选值
                        matched = size;
                    }
                }
            }
        }

        if (matched != null) {
            previewWidth = matched.width;
            previewHeight = matched.height;
            return 0;
        }

        return 1;
    }

    /**
     * 释放
     */
    public void releaseGestureDetector() {
        // gestureDetector 从不赋值,此分支不会执行
        if (gestureDetector != null) {
            throw null;
        }
    }

    /**
     * Synchronized with closeCamera and switchCamera. It opens the camera, sets the display
     * orientation, preview size, NV21 format and focus mode, attaches the preview callback and
     * reports through the callback. Every failure ends in onOpenCameraError, except the early
     * returns when no activity is held.
     */
    public synchronized void openCamera2(boolean frontFacing) {
        if (AppEnv.debugMode) {
            Log.d("cxy", "LiveCameraManager openCamera");
        }
        if ( activityRef == null ) {
            if (AppEnv.debugMode) {
                Log.d("cxy", "LiveCameraManager openCamera mActivity == null");
            }
            LogManager.getInstance().log("link", "LiveCameraManager openCamera mActivity == null");
            return;
        }
        Activity activity = activityRef.get();
        if(activity == null) {
            if (AppEnv.debugMode) {
                Log.d("cxy", "LiveCameraManager openCamera activity == null");
            }
            LogManager.getInstance().log("link", "LiveCameraManager openCamera mActivity.get() == null");
            return;
        }

        // A front request while the current id is not front closes the camera and clears the id,
        // so the front camera is chosen below.
        if (frontFacing && !isFrontFacing()) {
            closeCamera();
            cameraId = -1;

        }
        // On a change of facing request whose current camera differs from useFrontCamera, the
        // camera is closed and the stored size cleared so a new size is chosen.
        if (frontFacing != this.facingFront && isFrontFacing() != useFrontCamera) {
            if (!frontFacing) {

                this.cameraId = -1;
                useBackCamera = this.useFrontCamera;
                resetFlag.set(false);
            }
            closeCamera();

            previewWidth = 0;
            previewHeight = 0;
        }
        this.facingFront = frontFacing;

        // Enabled again on each open because closeCamera disables it.
        if (orientationManager != null) {
            orientationManager.enable();
            updateDisplayRotation();
            orientationManager.attachActivity(activity);
            orientation = orientationManager.getOrientation();
        }

        if (camera == null) {
            if (cameraHelper == null) {
                cameraHelper = new CameraHelper();
            }

            if (cameraId != -1) {
                camera = cameraHelper.openCamera(cameraId);
            } else if (useBackCamera || frontFacing) {
                camera = cameraHelper.openFrontCamera();
                // The device index of the front camera is stored as the id; the front-camera flash
                // check further down tests that id.
                cameraId = CameraHelper.findCameraIdByFacing(Camera.CameraInfo.CAMERA_FACING_FRONT);
                if (!frontFacing) {
                    useFrontCamera = true;
                }
            } else {
                camera = cameraHelper.openBackCamera();
                cameraId = CameraHelper.findCameraIdByFacing(Camera.CameraInfo.CAMERA_FACING_BACK);
                if (!frontFacing) {
                    useFrontCamera = false;
                }
            }

            // One retry after 500 ms, using the same id rules as the first attempt.
            if (camera == null) {
                try {
                    if (AppEnv.debugMode) {
                        Log.d("cxy", "LiveCameraManager openCamera error ,once again");
                    }
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (cameraHelper == null) {
                    cameraHelper = new CameraHelper();
                }

                if (cameraId != -1) {
                    camera = cameraHelper.openCamera(cameraId);
                } else if (useBackCamera || frontFacing) {
                    camera = cameraHelper.openFrontCamera();
                    cameraId = CameraHelper.findCameraIdByFacing(Camera.CameraInfo.CAMERA_FACING_FRONT);
                } else {
                    camera = cameraHelper.openBackCamera();
                    cameraId = CameraHelper.findCameraIdByFacing(Camera.CameraInfo.CAMERA_FACING_BACK);
                }
            }

            // If the camera is still null, the call below throws and the handler closes
            // everything, which leaves cameraRunning false.
            try {
                displayRotation = CameraHelper.getDisplayOrientation(cameraId, activityRotation);
                camera.setDisplayOrientation(displayRotation);
                if(callback != null){
                    callback.onRotate(displayRotation);
                }
                cameraRunning.set(true);
            } catch (Throwable e) {
                e.printStackTrace();
                closeCamera();
                if (AppEnv.debugMode) {
                    Log.d("cxy", "LiveCameraManager openCamera error");
                }
            }
            if (AppEnv.debugMode) {
                Log.e(TAG, "openCamera():mCameraRotationDisplay = " + displayRotation);
            }
        }

        if (camera == null) {
            if (callback != null) {
                callback.onOpenCameraError();
            }
            return;
        }

        // The same Parameters object carries the size, the focus mode and the format into
        // setParameters below.
        Camera.Parameters parameters = camera.getParameters();
        int ret = chooseBestPreviewSize(parameters, false);
        if (ret != 0) {
            closeCamera();
            if (callback != null) {
                callback.onOpenCameraError();
            }
            return;
        }
        applyFocusMode(camera, parameters);

        parameters.setPreviewSize(previewWidth, previewHeight);
        if (AppEnv.debugMode) {
            Log.d(TAG, "openCamera: mCameraPreviewWidth = " + previewWidth + ",mCameraPreviewHeight = " + previewHeight);
        }
        // NV21 matches the width*height*3/2 buffer size allocated in attachPreviewCallback.
        parameters.setPreviewFormat(ImageFormat.NV21);

            camera.setParameters(parameters);
            // Must follow setParameters, because attachPreviewCallback sizes its buffers from
            // previewWidth and previewHeight.
            updatePreviewCallback();

            // The flash check runs only for a front camera; for a back camera flashSupported keeps
            // its previous value.
            if (isFrontFacing()) {
                try {
                    List<String> pszFlashMode = camera.getParameters().getSupportedFlashModes();
                    for (int i = 0; i < pszFlashMode.size(); i++) {
                        // 判断是否支持闪光灯模式
                        if (pszFlashMode.get(i).equalsIgnoreCase("auto")
                                || pszFlashMode.get(i).equalsIgnoreCase("torch")) {
                            flashSupported = true;
                            break;
                        }
                    }
                } catch (Throwable e) {
                    flashSupported = false;
                }
            }
            checkPreviewSizeChanged();

            // Size, facing and success are reported in that order after the callback is attached.
            if (callback != null) {
                callback.onCameraPreviewSize(previewWidth, previewHeight, 4);
                callback.onCameraFaceFront((isFrontFacing()));
                callback.onOpenCameraSuccess();
            }
    }

}
