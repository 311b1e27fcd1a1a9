package com.alvevo.wedding.watch.ui;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.alvevo.wedding.AppRun;
import com.alvevo.wedding.R;
import com.alvevo.wedding.message.msgbean.MsgLinkInviteBean;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** An anchor's invite to the mic (IM 203), its don't-remind box named, is accepted by tapping its word: the app asks for the room it names. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DialogActivityAnchorInviteTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private AppRun run;

    @Before
    public void setUp() throws Exception {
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
        assertTrue(DialogActivityAnchorInvite.Companion.launch(room, invite));
        DialogActivityAnchorInvite dialog = Robolectric.buildActivity(DialogActivityAnchorInvite.class, run.nextStarted()).setup().get();
        assertTrue(AppRun.textsOnScreen(dialog).contains(dialog.getString(R.string.live_invite_no_remind)));

        AppRun.tap(dialog.findViewById(R.id.tv_shangmai));
        AppRun.until(() -> run.backend.getRequests().stream().anyMatch(r -> r.path.equals("/xitang/v1/live/info")));

        assertTrue(run.backend.getRequests().toString(),
                run.backend.getRequests().stream().anyMatch(r -> r.path.equals("/xitang/v1/live/info")));
    }
}
