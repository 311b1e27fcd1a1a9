package com.bribenor;

/**
 * A source surface showing a FaceU (face sticker) gift that follows the faces found in the camera.
 * The sticker engine that plays the gift folder is native and not in this build, so init refuses
 * and the caller falls back to its default render.
 */
public class FaceUBaseSurface extends SourceBaseSurface {
    /** One face: whether it was found, when, and its points (x, y pairs). */
    public static class FaceUFaceInfo {
        public boolean detected;
        public long timestamp;
        public float[] points;
    }

    public interface FaceUBaseSurfaceListener {
        /** state 0: the gift ended; -1 or another state: it failed with error. */
        void onFaceUStateChanged(FaceUBaseSurface surface, int state, int error);

        /** Fills faces for the frame and returns 0, or a negative value when there are none. */
        int onGetFaceInfo(FaceUFaceInfo[] faces, long frameID);

        String onGetFaceUInstructions(String instructions);
    }

    private static final String TAG = "bribenor.FaceUBaseSurface";

    public int init(String path, int maxFace, FaceUBaseSurfaceListener listener, boolean ttOpenGL, boolean outAI, boolean stickerFirst) {
        com.nativecore.utils.LogDebug.e(TAG, "init() error! (no sticker engine)");
        return -1;
    }
}
