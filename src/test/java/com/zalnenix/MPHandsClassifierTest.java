/*
 * Checks the finger bitmask that MPHandsClassifier returns for two hand poses built by hand. Each
 * pose is 21 landmarks of x, y and z in a flat float array. The array is normalised by
 * MPLandmarksNormalization for the RIGHT handedness and then classified by a classifier that has
 * had initialize() called. The open-hand test also feeds a classifier without initialize() and
 * expects 0.
 */
package com.zalnenix;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MPHandsClassifierTest {
    private static final int RIGHT = 2;

    /** A right hand pointing with the index finger, the others and the thumb folded: only the index bit. */
    @Test
    public void pointingHandGivesIndexOnly() {
        assertEquals(MPHandsClassifier.INDEX, classify(RIGHT, pointingHand()));
    }

    /** An open hand stretches all five fingers; an uninitialised classifier reports none. */
    @Test
    public void openHandGivesAllFingersAndUninitialisedNone() {
        float[] hand = openHand();
        // classify normalises the array it is given, so a copy is passed and hand stays as built
        // for the second check.
        assertEquals(0x1f0, classify(RIGHT, hand.clone()));
        MPHandsClassifier classifier = new MPHandsClassifier();
        // No initialize() call here and raw landmarks; the expected 0 is the no-fingers result.
        assertEquals(0, classifier.classify(hand));
    }

    private static int classify(int handedness, float[] landmarks) {
        MPLandmarksNormalization.normalize(handedness, landmarks, 720, 1280);
        MPHandsClassifier classifier = new MPHandsClassifier();
        classifier.initialize();
        return classifier.classify(landmarks);
    }

    // Landmarks in [-1, 1], y up, wrist at the origin.
    private static float[] pointingHand() {
        // 21 landmarks of three floats each; z and the wrist (landmark 0) stay 0, which puts the
        // wrist at the origin.
        float[] l = new float[21 * 3];
        float[] xs = {-0.15f, 0f, 0.15f, 0.3f};
        for (int f = 0; f < 4; f++) {
            // Landmarks 5, 9, 13 and 17 start the four fingers, four in a row each; f = 0 is the
            // pointing finger at x = -0.15.
            int base = 5 + f * 4;
            float x = xs[f];
            set(l, base, x, 0.5f);
            // Only the first finger keeps rising (0.5, 0.75, 1, 1.25); the others climb to 0.7 and
            // then drop back to 0.55 and 0.45, curling toward the palm.
            if (f == 0) {
                set(l, base + 1, x, 0.75f);
                set(l, base + 2, x, 1f);
                set(l, base + 3, x, 1.25f);
            } else {
                set(l, base + 1, x, 0.7f);
                set(l, base + 2, x, 0.55f);
                set(l, base + 3, x, 0.45f);
            }
        }
        set(l, 1, -0.2f, 0.15f);
        set(l, 2, -0.3f, 0.3f);
        set(l, 3, -0.3f, 0.45f);
        set(l, 4, -0.17f, 0.5f);
        return l;
    }

    private static float[] openHand() {
        float[] l = new float[21 * 3];
        float[] xs = {-0.15f, 0f, 0.15f, 0.3f};
        for (int f = 0; f < 4; f++) {
            int base = 5 + f * 4;
            // Every finger runs straight up, y = 0.5, 0.75, 1.0, 1.25 for j = 0 to 3, while the
            // thumb below steps steadily outward.
            for (int j = 0; j < 4; j++) set(l, base + j, xs[f], 0.5f + j * 0.25f);
        }
        set(l, 1, -0.2f, 0.15f);
        set(l, 2, -0.35f, 0.3f);
        set(l, 3, -0.5f, 0.45f);
        set(l, 4, -0.65f, 0.6f);
        return l;
    }

    /**
     * Writes only x and y of one landmark; z keeps the 0 it was created with.
     */
    private static void set(float[] l, int index, float x, float y) {
        l[index * 3] = x;
        l[index * 3 + 1] = y;
    }
}
