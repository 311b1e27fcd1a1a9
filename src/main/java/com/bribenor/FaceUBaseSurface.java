package com.bribenor;

/** A source surface showing a FaceU (face sticker) gift that follows the faces found in the camera. */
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
}
