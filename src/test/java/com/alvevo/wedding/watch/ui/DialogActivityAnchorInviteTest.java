/*
 * Drives an anchor's mic invite from a plain activity, through its dialog screen, into a room.
 * Each test builds the invite from JSON with Gson and launches the dialog through its companion.
 * It then builds the dialog activity from the intent AppRun reports as next started and taps the
 * view with id tv_shangmai. The first test stops once the room lookup reaches the backend. The
 * second also answers the lookup, accept and connect requests, opens the room page the dialog
 * starts, and checks that the viewer is seated.
 */
package com.alvevo.wedding.watch.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;

import com.alvevo.wedding.AppRun;
import com.alvevo.wedding.R;
import com.alvevo.wedding.message.msgbean.MsgLinkInviteBean;
import com.alvevo.wedding.watch.WatchDetailActivity2;
import com.bralefen.env.AppEnv;
import com.bralefen.utils.UserUtils;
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
import org.robolectric.annotation.Config;

/** An anchor's invite to the mic (IM 203), its don't-remind box named, is accepted by tapping its word: the app asks for the room it names, opens it and there takes the invite's seat. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DialogActivityAnchorInviteTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private AppRun run;

    @Before
    public void setUp() throws Exception {
        // Screens are set up before the AppRun is made, the same order the other room tests use.
        AppRun.initScreens();
        run = new AppRun(folder.getRoot());
    }

    @After
    public void tearDown() {
        run.stop();
    }

    @Test
    public void tappingTheInvitesWordJoinsItsRoom() throws Exception {
        MsgLinkInviteBean invite = new Gson().fromJson("{\"live_id\":\"L1\",\"ticket_id\":\"T1\",\"live_type\":0,"
                + "\"operate_by\":{\"uid\":\"9\",\"nickname\":\"Amy\"}}", MsgLinkInviteBean.class);
        Activity room = Robolectric.buildActivity(Activity.class).setup().get();
        // The dialog is built from the intent that launch queued, so launch must report true
        // before the next line has anything to build.
        assertTrue(DialogActivityAnchorInvite.Companion.launch(room, invite));
        DialogActivityAnchorInvite dialog = Robolectric.buildActivity(DialogActivityAnchorInvite.class, run.nextStarted()).setup().get();
        assertTrue(AppRun.textsOnScreen(dialog).contains(dialog.getString(R.string.live_invite_no_remind)));

        AppRun.tap(dialog.findViewById(R.id.tv_shangmai));
        // No reply is set for live/info in this test, so only the request is checked, not a room.
        AppRun.until(() -> run.backend.getRequests().stream().anyMatch(r -> r.path.equals("/xitang/v1/live/info")));

        // The check repeats the wait's condition so that, if the request never came, the failure
        // shows the whole request list.
        assertTrue(run.backend.getRequests().toString(),
                run.backend.getRequests().stream().anyMatch(r -> r.path.equals("/xitang/v1/live/info")));
    }

    @Test
    public void goingOnTheMicAcceptsTheInviteInItsRoom() throws Exception {
        // Set by the splash screen, the way every room is reached.
        AppEnv.appVersion = 1;
        // The viewer is user 7 both in IM and locally, matching uid 7 on seat 1 in the connect
        // reply, whose nickname Leo the last check looks for.
        run.imLogin("7");
        UserUtils.setUid("7");
        run.reply("xitang/v1/live/info", "{\"live_id\":\"L1\",\"live_type\":1,\"matchmaker_info\":{\"uid\":\"9\"}}");
        run.reply("xitang/v1/link/accept", "{\"seat_id\":1,\"sn\":\"S1\",\"forward_sn\":\"F1\"}");
        // The connect reply is the room as the viewer enters it, already seated on seat 1 with
        // link K1.
        run.reply("xitang/v1/link/connect", "{\"live_id\":\"L1\",\"live_type\":1,\"matchmaker_info\":{\"uid\":\"9\"},"
                + "\"seats\":[{\"link_id\":\"K1\",\"seat_id\":1,\"user_info\":{\"uid\":\"7\",\"nickname\":\"Leo\"}}]}");
        MsgLinkInviteBean invite = new Gson().fromJson("{\"live_id\":\"L1\",\"ticket_id\":\"T1\",\"live_type\":1,"
                + "\"operate_by\":{\"uid\":\"9\",\"nickname\":\"Amy\"}}", MsgLinkInviteBean.class);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(DialogActivityAnchorInvite.Companion.launch(home, invite));
        DialogActivityAnchorInvite dialog = Robolectric.buildActivity(DialogActivityAnchorInvite.class, run.nextStarted()).setup().get();

        AppRun.tap(dialog.findViewById(R.id.tv_shangmai));
        // The room page's intent may only appear after the tap's requests return, so the test
        // peeks until it is there instead of reading it at once.
        AppRun.until(() -> shadowOf(dialog).peekNextStartedActivity() != null);
        // getNextStartedActivity takes the intent that peekNextStartedActivity only looked at.
        ActivityController<WatchDetailActivity2> entered = Robolectric.buildActivity(WatchDetailActivity2.class, shadowOf(dialog).getNextStartedActivity()).setup();
        WatchDetailActivity2 room = entered.get();
        AppRun.until(() -> run.backend.getRequests().stream().anyMatch(r -> r.path.equals("/xitang/v1/link/connect")));
        AppRun.run(300);

        // The accept request must carry the invite's ticket T1, which is how the seat on the room
        // page is tied to this invite.
        assertTrue(run.backend.getRequests().toString(), run.backend.getRequests().stream()
                .anyMatch(r -> r.path.equals("/xitang/v1/link/accept") && r.body.contains("\"ticket_id\":\"T1\"")));
        assertTrue(AppRun.textsOnScreen(room).toString(), AppRun.textsOnScreen(room).contains("Leo"));
        entered.pause().stop().destroy(); // its watch-time timer stops, as when a person leaves
    }
}
