package com.zalnenix;

/**
 * Tells which fingers of a normalised hand (see MPLandmarksNormalization) are stretched out. The
 * result has one bit per stretched finger: index 0x10, middle 0x20, ring 0x40, little 0x80 and
 * thumb 0x100 (above the handedness bits, which the detector ORs in). A finger is stretched when
 * its tip lies farther than its middle joint from the wrist; for the thumb, from the base of the
 * index finger, since a thumb folded over the palm still reaches away from the wrist.
 */
public class MPHandsClassifier {
    public static final int INDEX = 0x10;
    public static final int MIDDLE = 0x20;
    public static final int RING = 0x40;
    public static final int LITTLE = 0x80;
    public static final int THUMB = 0x100;

    // Tip, middle joint and reference landmark of each finger, in the order of the bits above.
    private static final int[][] FINGERS = {{8, 6, 0}, {12, 10, 0}, {16, 14, 0}, {20, 18, 0}, {4, 3, 5}};
    private static final int[] BITS = {INDEX, MIDDLE, RING, LITTLE, THUMB};

    private boolean initialized;

    public void initialize() {
        initialized = true;
    }

    public int classify(float[] landmarks) {
        if (!initialized || landmarks == null || landmarks.length < 21 * 3) return 0;
        int ret = 0;
        for (int i = 0; i < FINGERS.length; i++) {
            int[] f = FINGERS[i];
            if (distance2(landmarks, f[0], f[2]) > distance2(landmarks, f[1], f[2])) {
                ret |= BITS[i];
            }
        }
        return ret;
    }

    private static float distance2(float[] landmarks, int a, int b) {
        float dx = landmarks[a * 3] - landmarks[b * 3];
        float dy = landmarks[a * 3 + 1] - landmarks[b * 3 + 1];
        float dz = landmarks[a * 3 + 2] - landmarks[b * 3 + 2];
        return dx * dx + dy * dy + dz * dz;
    }
}
