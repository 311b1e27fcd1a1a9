package com.bribenor.Utils;

/** Shared types of the render pipeline: callbacks, and the frames and buffers handed between stages. */
public class BaseUtils {
    /** A step run while a stage starts; a negative result undoes the start. */
    public interface Run {
        int run();
    }

    public interface OnErrorListener {
        void onError(int type, int id, int msgId, String msg);
    }

    public interface OnRuntimeExceptionListener {
        void onRuntimeException(RuntimeException e);
    }

    /** A frame a stage reads: its texture, size, texture transform and camera data. */
    public static class SourceSurface {
        public int texture;
        public int target;
        public int width;
        public int height;
        public long timestamp;
        public final float[] textureMatrix = new float[16];
        public int cameraId;
        public int senserOrientation;
        public int displayRotation;
    }

    /** Where a stage draws: a framebuffer and its texture of width x height. */
    public static class TargetSurface {
        public int framebuffer;
        public int texture;
        public int width;
        public int height;
    }

    /** A CPU copy of a camera frame, for the detectors. */
    public static class ImageBuffer {
        public byte[] bufferData;
        public int imageWidth;
        public int imageHeight;
        public final float[] imageMatrix = new float[16];
        public long timestamp;
        public int cameraId;
        public int senserOrientation;
        public int displayRotation;

        public void reset() {
            bufferData = null;
            imageWidth = 0;
            imageHeight = 0;
            timestamp = 0;
        }
    }
}
