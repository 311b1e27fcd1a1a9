/*
 * Opens ProomWatchActivity under Robolectric, with AppRun's backend answering room info for L1 and
 * IM logged in as "7". Each test builds the activity from the intent a start helper records on its
 * caller, finds the ProomWatchFragment tagged "proom_fragment" and waits for its view model's live
 * info. The tests cover entry by id, a free-gift countdown that ends while the main thread is
 * blocked, and accepting an invite from DialogActivityProomInvite, which starts the room. Rooms
 * that start timers are destroyed before tearDown stops AppRun.
 */
package com.alvevo.wedding.proom.watch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.bralefen.env.AppEnv;
import com.alvevo.wedding.AppRun;
import com.alvevo.wedding.R;
import com.alvevo.wedding.live.model.LiveTypeBean;
import com.alvevo.wedding.message.msgbean.MsgLinkInviteBean;
import com.alvevo.wedding.watch.ui.DialogActivityProomInvite;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** A private room entered by id from its caller: the room is fetched from the server and shown; entered from its invite, the invite is accepted. */
@RunWith(RobolectricTestRunner.class)
public class ProomWatchActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private AppRun run;

    @Before
    public void setUp() throws Exception {
        AppRun.initScreens();
        // Set by the splash screen, the way every room is reached.
        AppEnv.appVersion = 1;
        run = new AppRun(folder.getRoot());
        // The room info reply: room L1 of the multiple type, with no seats.
        run.reply("xitang/v1/live/info", "{\"live_id\":\"L1\",\"live_type\":" + LiveTypeBean.LIVE_TYPE_MULTIPLE.getValue()
                + ",\"title\":\"Friends\",\"joined\":false,\"matchmaker_info\":{\"uid\":\"9\",\"nickname\":\"Mia\"},"
                + "\"seats\":[]}");
        run.imLogin("7");
    }

    @After
    public void tearDown() {
        run.stop();
    }

    @Test
    public void roomEnteredByIdIsFetchedAndShown() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // startWithLiveId only records an intent on caller; the test builds the activity from it.
        ProomWatchActivity.startWithLiveId(caller, "L1", LiveTypeBean.LIVE_TYPE_MULTIPLE.getValue());
        Intent intent = shadowOf(caller).getNextStartedActivity();

        ProomWatchActivity activity = Robolectric.buildActivity(ProomWatchActivity.class, intent).setup().get();
        ProomWatchFragment fragment = (ProomWatchFragment) activity.getSupportFragmentManager().findFragmentByTag("proom_fragment");
        assertNotNull(fragment);
        AppRun.until(() -> fragment.getViewModel().getLiveInfo().getValue() != null);

        // The room is fetched with the id as the identity query parameter.
        assertTrue(run.backend.getRequests().toString(), run.backend.getRequests().toString().contains("GET /xitang/v1/live/info?identity=L1"));
        assertEquals("Friends", fragment.getViewModel().getLiveInfo().getValue().getTitle());
    }

    @Test
    public void theFreeGiftIsReadyWhenItsCountdownEndsWhileTheScreenIsBusy() throws Exception {
        // freeze_time 1 gives the one-second countdown the comments below rely on.
        run.reply("xitang/v1/bubble/live_gift_mission", "{\"level\":\"2\",\"freeze_time\":1,\"gift_icon\":\"g.png\",\"gift_id\":\"G1\"}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ProomWatchActivity.startWithLiveId(caller, "L1", LiveTypeBean.LIVE_TYPE_MULTIPLE.getValue());
        ProomWatchActivity activity = Robolectric.buildActivity(ProomWatchActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        ProomWatchFragment fragment = (ProomWatchFragment) activity.getSupportFragmentManager().findFragmentByTag("proom_fragment");
        AppRun.until(() -> fragment.getViewModel().getLiveInfo().getValue() != null);
        // The gift mission is fetched 3 s after the room shows; its one-second countdown starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        TextView tip = activity.findViewById(R.id.live_gift_mission_view).findViewById(R.id.textView);
        // The tip shows this text while the countdown runs.
        AppRun.until(() -> "免费礼物".equals(tip.getText().toString()));
        assertEquals("免费礼物", tip.getText().toString());

        // The screen is busy while the countdown's last ticks pass, then catches up.
        Thread.sleep(1500);
        AppRun.run(200);

        assertEquals("点击赠送", tip.getText().toString());
    }

    @Test
    public void videoOnTheMicAcceptsTheRoomsInvite() throws Exception {
        run.reply("xitang/v1/multi_link/accept", "{\"seat_id\":1,\"sn\":\"S1\",\"forward_sn\":\"F1\"}");
        MsgLinkInviteBean invite = new Gson().fromJson("{\"live_id\":\"L1\",\"ticket_id\":\"T1\",\"live_type\":"
                + LiveTypeBean.LIVE_TYPE_MULTIPLE.getValue() + ",\"operate_by\":{\"uid\":\"9\",\"nickname\":\"Mia\"}}", MsgLinkInviteBean.class);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // startIfAllowed returns true and records the dialog's intent on home.
        assertTrue(DialogActivityProomInvite.Companion.startIfAllowed(home, invite));
        DialogActivityProomInvite dialog = Robolectric.buildActivity(DialogActivityProomInvite.class, run.nextStarted()).setup().get();
        // This text view is the video option, read by its label.
        TextView video = dialog.findViewById(R.id.title_text_853);
        assertEquals("视频上麦", video.getText().toString());

        AppRun.tap(video);
        // Tapping video leads the dialog to start the room; the wait lasts until that intent is
        // recorded.
        AppRun.until(() -> shadowOf(dialog).peekNextStartedActivity() != null);
        ActivityController<ProomWatchActivity> room = Robolectric.buildActivity(ProomWatchActivity.class, shadowOf(dialog).getNextStartedActivity()).setup();
        // The wait covers any multi_link request, so the check below can tell accept from reject.
        AppRun.until(() -> run.backend.getRequests().toString().contains("/xitang/v1/multi_link/"));

        String sent = run.backend.getRequests().toString();
        assertTrue(sent, sent.contains("/xitang/v1/multi_link/accept") && !sent.contains("/xitang/v1/multi_link/reject"));
        room.pause().stop().destroy(); // its watch-time timer stops, as when a person leaves
    }
}
