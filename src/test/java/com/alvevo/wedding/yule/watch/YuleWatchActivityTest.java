/*
 * Opens the viewer side of an entertainment room by id. setUp answers live/info for room L2 with
 * the yule type, host 9 and no seats, and signs in to IM as user 7. The test starts
 * YuleWatchActivity from a plain caller and builds it from the intent the caller recorded. It lets
 * the page run for a second, then checks that the page stays open with its seat views and bottom
 * bar wholly in the window.
 */
package com.alvevo.wedding.yule.watch;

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

/** An entertainment room entered by id from its caller opens with its seats and bottom bar in the window. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class YuleWatchActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private AppRun run;

    @Before
    public void setUp() throws Exception {
        AppRun.initScreens();
        // Set by the splash screen, the way every room is reached.
        AppEnv.appVersion = 1;
        run = new AppRun(folder.getRoot());
        // The room has no seats and joined false, yet the seat views must still be laid out in the
        // window.
        run.reply("xitang/v1/live/info", "{\"live_id\":\"L2\",\"live_type\":" + LiveTypeBean.LIVE_TYPE_YULE.getValue()
                + ",\"title\":\"Fun\",\"joined\":false,\"matchmaker_info\":{\"uid\":\"9\",\"nickname\":\"Lee\"},\"seats\":[]}");
        run.imLogin("7");
    }

    @After
    public void tearDown() {
        run.stop();
    }

    @Test
    public void theRoomOpensWithItsSeats() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Only the id and the type are handed over, so the room's details come from the live/info
        // reply.
        YuleWatchActivity.startWithLiveId(caller, "L2", LiveTypeBean.LIVE_TYPE_YULE.getValue());
        YuleWatchActivity activity = Robolectric.buildActivity(YuleWatchActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        // Nothing here waits on a condition, so a fixed second lets the room's reply and the
        // layout complete.
        AppRun.run(1000);

        assertFalse(activity.isFinishing());
        assertTrue(AppRun.wholeOnScreen(activity, R.id.watch_link_view));
        assertTrue(AppRun.wholeOnScreen(activity, R.id.yule_link_seven));
        assertTrue(AppRun.wholeOnScreen(activity, R.id.proomBottomView));
    }
}
