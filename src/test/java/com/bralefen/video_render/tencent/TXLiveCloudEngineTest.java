/*
 * Tests TXLiveCloudEngine against the TRTC SDK classes under Robolectric. setUp installs a
 * TCloudListener that writes room events into events. Each room test enters a room, idles the main
 * looper so that callbacks queued there run, checks the list and then leaves the room. The play
 * tests pass their own TRTCCallback instead and collect the error codes that startPlayCDN and
 * stopPlay report.
 */
package com.bralefen.video_render.tencent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloudDef;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TXLiveCloudEngineTest {
    private final List<String> events = new ArrayList<>();
    /**
     * JUnit makes a new test object for each test, so every test gets its own engine and an empty
     * event list.
     */
    private final TXLiveCloudEngine engine = new TXLiveCloudEngine();

    @Before
    public void setUp() {
        engine.setListener(new TCloudListener() {
            @Override
            public void onEnterRoom() {
                events.add("enter");
            }

            @Override
            public void onExitRoom() {
                events.add("exit");
            }

            @Override
            public void onError2(int errCode, @Nullable String errMsg) {
                // Errors are kept with their code, yet the missing-id test looks for a notify
                // entry, so that refusal is expected to arrive through onNotify.
                events.add("error2 " + errCode);
            }

            @Override
            public void onNotify(int notifyCode, @Nullable String msgExtras, @Nullable Bundle msgObject) {
                events.add("notify " + notifyCode);
            }

            @Override
            public void onUserVoiceVolume(@Nullable ArrayList<TRTCCloudDef.TRTCVolumeInfo> volumes) {
            }
        });
    }

    /** A party room's start enters the TRTC room, and the room screen hears that it is in. */
    @Test
    public void enteringVoiceRoomReportsEnterRoom() {
        // Enters room 1001 in the audience role; after idling, exactly one enter event must have
        // been recorded.
        engine.enterVoiceRoom(new TXVoiceRoomInfo("u1", 1001, "sig", TRTCCloudDef.TRTCRoleAudience));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("enter"), events);
        // Leaves the room at the end; no exit event is checked.
        engine.exitVoiceRoom();
    }

    /** A room without an id is refused: the SDK's error reaches the screen as a notice. */
    @Test
    public void enteringRoomWithoutIdReportsError() {
        // The same entry with room id 0.
        engine.enterVoiceRoom(new TXVoiceRoomInfo("u1", 0, "sig", TRTCCloudDef.TRTCRoleAudience));
        shadowOf(Looper.getMainLooper()).idle();
        // Passing the list as the message shows every recorded event if the check fails.
        assertTrue(events.toString(), events.contains("notify -3316"));
        engine.exitVoiceRoom();
    }

    /** Only http FLV streams are played; anything else is refused at once with -1. */
    @Test
    public void playingNonFlvUrlIsRefused() {
        List<Integer> codes = new ArrayList<>();
        TRTCCallback callback = new TRTCCallback() {
            @Override
            public void onCallback(int errCode, @NotNull String errMsg) {
                codes.add(errCode);
            }

            @Override
            public void onMessage(@NotNull String message, int errCode) {
            }
        };
        TXCloudVideoView view = new TXCloudVideoView(RuntimeEnvironment.getApplication());
        // Both refusals are recorded before any looper idling, so an rtmp URL and a stop for a
        // stream that never started each report -1 at once.
        engine.startPlayCDN("u2", "rtmp://host/live/a", false, view, false, callback);
        engine.stopPlay("http://host/live/never-started.flv", callback);
        assertEquals(List.of(-1, -1), codes);
    }

    /** A valid FLV stream starts and reports success when its first frame arrives. */
    @Test
    public void playingFlvReportsSuccess() {
        List<Integer> codes = new ArrayList<>();
        engine.startPlayCDN("u2", "http://host/live/a.flv", true, new TXCloudVideoView(RuntimeEnvironment.getApplication()), false,
                new TRTCCallback() {
                    @Override
                    public void onCallback(int errCode, @NotNull String errMsg) {
                        codes.add(errCode);
                    }

                    @Override
                    public void onMessage(@NotNull String message, int errCode) {
                    }
                });
        // Success is only reported after the main looper has run, and 0 must be the one and only
        // code.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(0), codes);
    }
}
