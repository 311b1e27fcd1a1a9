/*
 * Checks that Video2BaseSurface reports a player error to its listener exactly once, even when the
 * player then signals completion. A stub PlayerInterface accepts every call and keeps the
 * PlayerListener the surface gives it, so the test can fire the player callbacks itself.
 */
package com.bribenor;

import static org.junit.Assert.assertEquals;

import android.graphics.SurfaceTexture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class Video2BaseSurfaceTest {
    /** A video the player can't play is reported as failed once, not later as played to its end. */
    @Test
    public void playerErrorIsReportedAsFailure() {
        // One-slot holder for the listener the surface passes to setListener, filled in during
        // initWithUrl.
        Video2BaseSurface.PlayerListener[] player = new Video2BaseSurface.PlayerListener[1];
        List<String> states = new ArrayList<>();
        Video2BaseSurface surface = new Video2BaseSurface();
        // Every stub method does nothing, and setDataSource and setSurface report success, so
        // initWithUrl fails only if the surface itself refuses.
        int ret = surface.initWithUrl("/gift/gift.mp4", 1, new Video2BaseSurface.PlayerInterface() {
            @Override public void reset() {}
            @Override public boolean setDataSource(String playerUrl) { return true; }
            @Override public void setListener(Video2BaseSurface.PlayerListener playerListener) { player[0] = playerListener; }
            @Override public boolean setSurface(SurfaceTexture surfaceTexture) { return true; }
            @Override public void setLooping(boolean isLooping) {}
            @Override public void prepareAsync() {}
            @Override public void start() {}
            @Override public void restart() {}
            @Override public void stop() {}
            @Override public void pause() {}
        }, null, new Video2BaseSurface.Video2BaseSurfaceListener() {
            @Override
            public void onVideoStateChanged(Video2BaseSurface video2BaseSurface, int videoState, int errorCode) {
                states.add(videoState + " " + errorCode);
            }

            @Override
            public void onFirstFrame() {
            }
        });
        // 0 means initWithUrl accepted the URL and the stub player.
        assertEquals(0, ret);

        // MediaPlayer calls onCompletion after an onError that returns false.
        player[0].onError(1, 0);
        // A completion after the error must not add a second state change.
        player[0].onCompletion();

        // Exactly one entry: the error state with the player-error code, and no completed state
        // after it.
        assertEquals(List.of(Video2BaseSurface.VIDEO2_STATE_ERROR + " " + Video2BaseSurface.VIDEO2_ERROR_CODE_PLAYER_ERROR), states);
    }
}
