package com.zalnenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.google.mediapipe.framework.AppTextureFrame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MPDetectorsTest {
    /** Without a graph runtime a hand frame is handed back at once (the camera never waits on it) and no landmarks come. */
    @Test(timeout = 10000)
    public void framesAreReleasedWhenGraphCannotRun() throws InterruptedException {
        MPDetectors detectors = new MPDetectors(1);
        assertEquals(-1, detectors.openHands(null, 1L));
        detectors.openHands(RuntimeEnvironment.getApplication(), 1L);

        AppTextureFrame frame = new AppTextureFrame(1, 64, 64);
        frame.setTimestamp(10);
        detectors.getHandsFrameInterface().consumeFrame(frame);
        frame.waitUntilReleased();

        assertEquals(0, detectors.getHandsLandmarks().getLandmarks(-1, new float[21 * 3], null, null, 1));
        detectors.releaseHands();
    }

    /** A hand frame stamped before the last one (the camera clock restarted) is refused; pacing still answers from the newest frame. */
    @Test(timeout = 10000)
    public void earlierFrameKeepsPacingOnNewestFrame() throws InterruptedException {
        MPDetectors detectors = new MPDetectors(1);
        detectors.openHands(RuntimeEnvironment.getApplication(), 1L);
        MPUtils.TextureFrameInterface hands = detectors.getHandsFrameInterface();
        for (long timestamp : new long[]{20, 10}) {
            AppTextureFrame frame = new AppTextureFrame(1, 64, 64);
            frame.setTimestamp(timestamp);
            hands.consumeFrame(frame);
            frame.waitUntilReleased();
        }

        assertFalse(hands.isFrameReady());
        detectors.releaseHands();
    }
}
