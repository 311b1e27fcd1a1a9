/*
 * Enters a meet room as a viewer by its id. The caller's start intent is captured and used to
 * build the watch screen. The info request is answered with a meet-type room hosted by uid 9 with
 * an empty seat list, while IM is logged in as uid 7. After a second of running, the screen must
 * not be finishing, and the host seat and a guest seat must both lie wholly inside the window.
 */
package com.alvevo.wedding.meetroom.watch;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;

import com.alvevo.wedding.AppRun;
import com.alvevo.wedding.R;
import com.alvevo.wedding.live.model.LiveTypeBean;
import com.bralefen.env.AppEnv;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A meet room entered by id from its caller opens with its guests' seats. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MeetRoomWatchActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private AppRun run;

    @Before
    public void setUp() throws Exception {
        AppRun.initScreens();
        // Set by the splash screen, the way every room is reached.
        AppEnv.appVersion = 1;
        run = new AppRun(folder.getRoot());
        // The live type comes from LIVE_TYPE_MEET, so the reply's type matches the one passed to
        // startWithLiveId.
        run.reply("xitang/v1/live/info", "{\"live_id\":\"L1\",\"live_type\":" + LiveTypeBean.LIVE_TYPE_MEET.getValue()
                + ",\"title\":\"Meet\",\"joined\":false,\"matchmaker_info\":{\"uid\":\"9\",\"nickname\":\"Mia\"},\"seats\":[]}");
        run.imLogin("7");
    }

    @After
    public void tearDown() {
        run.stop();
    }

    @Test
    public void theRoomOpensWithItsSeats() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        MeetRoomWatchActivity.startWithLiveId(caller, "L1", LiveTypeBean.LIVE_TYPE_MEET.getValue());
        MeetRoomWatchActivity activity = Robolectric.buildActivity(MeetRoomWatchActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        AppRun.run(1000);

        assertFalse(activity.isFinishing());
        // The host's seat and the six guests' lie inside the window.
        assertTrue(AppRun.wholeOnScreen(activity, R.id.host_view));
        assertTrue(AppRun.wholeOnScreen(activity, R.id.meet_room_normal_item_view6));
    }
}
