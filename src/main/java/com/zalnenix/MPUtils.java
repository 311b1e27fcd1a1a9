/*
 * Loads the MediaPipe and OpenCV native libraries when the class is first used, sets up
 * MediaPipe's native asset access once per process, and declares the callback interfaces and the
 * MPWapper flag holder that buffer sources, processors and renderers use to talk to each other.
 */
package com.zalnenix;

import android.content.Context;

import com.google.mediapipe.framework.AndroidAssetUtil;
import com.google.mediapipe.framework.AppTextureFrame;
import com.nativecore.utils.LogDebug;
import com.bribenor.Utils.BaseUtils;

public class MPUtils {
    static {
        // Load all native libraries needed by the app.
        try {
            System.loadLibrary("mediapipe_jni");
        } catch (Exception | UnsatisfiedLinkError exp) {
            LogDebug.e("error", "loadLibrary(libmediapipe_jni.so) failed!");
        }
        try {
            System.loadLibrary("opencv_java3");
        } catch (Exception | UnsatisfiedLinkError exp) {
            LogDebug.e("error", "loadLibrary(libopencv_java3.so) failed!");
        }
    }

    private static boolean assetsInitialized = false;

    /**
     * Synchronized so two callers cannot both initialize. The flag turns true only when the native
     * asset manager setup succeeds, and the env path is set only on that first success. After a
     * failure, a later call tries again.
     */
    static public synchronized boolean initAssetManager(Context context, String assetsPath) {
        if (!assetsInitialized && (assetsInitialized = AndroidAssetUtil.initializeNativeAssetManager(context)))
            AndroidAssetUtil.initializeNativeEnvPath(assetsPath);
        return assetsInitialized;
    }

    public interface OnBufferListener {
        int onImageBuffer(BaseUtils.ImageBuffer imageBuffer);
    }

    public interface DetectingBufferInterface {
        int getDetectingBuffer(OnBufferListener listener);
    }

    public interface OnBufferAvailableListener {
        void onBufferAvailable(DetectingBufferInterface sourceInterface);
    }

    public interface ProcessorListener {
        void onProcessorResult(long timestamp, int ret0, int ret1);
    }

    public interface TextureFrameInterface {
        boolean isFrameReady();

        void consumeFrame(AppTextureFrame appTextureFrame);
    }

    public interface LandmarksInterface {
        int getLandmarksSize();

        int getLandmarks(long timestamp, float[] result0, float[] result1, MPUtils.MPWapper wrapper0, int convert);
    }

    /**
     * A mutable enabled flag, true by default, that is handed to getLandmarks alongside the result
     * arrays.
     */
    public static class MPWapper {
        private boolean enabled = true;

        public boolean getEnabled() {
            return enabled;
        }

        public void setEnabled(boolean enabled_) {
            this.enabled = enabled_;
        }
    }
}
