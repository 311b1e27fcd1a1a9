package com.zalnenix;

/**
 * Brings 21 hand landmarks (x, y, z each, x and y in [-1, 1]) to a common frame before they are
 * classified: x is scaled by the image aspect ratio so both axes share one unit, a left hand is
 * mirrored to a right one, the wrist moves to the origin, and the hand is scaled so the wrist to
 * middle-finger base distance is 1.
 */
public class MPLandmarksNormalization {
    private static final int HANDEDNESS_LEFT = 1;
    private static final int WRIST = 0;
    private static final int MIDDLE_BASE = 9;

    public static void normalize(int handedness, float[] landmarks, int width, int height) {
        int count = landmarks.length / 3;
        float aspect = (width > 0 && height > 0) ? (float) width / height : 1f;
        for (int i = 0; i < count; i++) {
            landmarks[i * 3] *= aspect;
            if (handedness == HANDEDNESS_LEFT) landmarks[i * 3] = -landmarks[i * 3];
        }
        float wx = landmarks[WRIST * 3], wy = landmarks[WRIST * 3 + 1], wz = landmarks[WRIST * 3 + 2];
        float dx = landmarks[MIDDLE_BASE * 3] - wx;
        float dy = landmarks[MIDDLE_BASE * 3 + 1] - wy;
        float dz = landmarks[MIDDLE_BASE * 3 + 2] - wz;
        float size = (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
        float scale = size > 0 ? 1f / size : 1f;
        for (int i = 0; i < count; i++) {
            landmarks[i * 3] = (landmarks[i * 3] - wx) * scale;
            landmarks[i * 3 + 1] = (landmarks[i * 3 + 1] - wy) * scale;
            landmarks[i * 3 + 2] = (landmarks[i * 3 + 2] - wz) * scale;
        }
    }
}
