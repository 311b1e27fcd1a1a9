/*
 * Opens the meet room as its host. A plain caller activity calls MeetRoomLiveActivity.start, and
 * the intent it fires is taken from the caller's shadow and used to build the room. setUp runs in
 * a fixed order: screens initialised, app version set, backend started, uid "7" and its user
 * detail stored, a canned live-start reply registered, then IM login as the same uid. Each test
 * waits until the live-start request has reached the backend, then lets the room settle before
 * checking what lies wholly on screen or which dialog fragment exists.
 */
package com.alvevo.wedding.meetroom.live;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;

import com.alvevo.wedding.AppRun;
import com.alvevo.wedding.R;
import com.alvevo.wedding.live.model.LivePrepareBean;
import com.alvevo.wedding.user.UserManager;
import com.alvevo.wedding.user.model.UserDetailBean;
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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The meet room's host opens the room from the prepare page: its own seat, the guests' seats, the chat list and the bottom bar show. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MeetRoomLiveActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private AppRun run;

    @Before
    public void setUp() throws Exception {
        AppRun.initScreens();
        // Set by the splash screen, the way every room is reached.
        AppEnv.appVersion = 1;
        run = new AppRun(folder.getRoot());
        UserUtils.setUid("7");
        String me = "{\"uid\":\"7\",\"nickname\":\"Mia\"}";
        // The same JSON goes in twice, parsed into a bean and as the raw string, so the user
        // manager holds both forms of the host's detail.
        UserManager.INSTANCE.updateUserDetail(new Gson().fromJson(me, UserDetailBean.class), me);
        // The reply's matchmaker uid "7" matches the uid stored above.
        run.reply("xitang/v1/live/start", "{\"live_id\":\"L4\",\"live_type\":21,\"title\":\"Mia\",\"matchmaker_info\":{\"uid\":\"7\",\"nickname\":\"Mia\"}}");
        run.imLogin("7");
    }

    @After
    public void tearDown() throws Exception {
        run.stop();
    }

    @Test
    public void theHostSeesTheSeatsChatAndBottomBar() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        MeetRoomLiveActivity.start(caller, new LivePrepareBean("S1", "F1"));
        MeetRoomLiveActivity activity = Robolectric.buildActivity(MeetRoomLiveActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        // Waits on the request log rather than a fixed delay. The extra 500 ms lets the reply
        // reach the views before they are checked.
        AppRun.until(() -> run.backend.getRequests().toString().contains("/xitang/v1/live/start"));
        AppRun.run(500);

        // The host's card over its seat, the guests' seats (the empty ones invite), the chat list and the bottom bar.
        assertTrue(AppRun.wholeOnScreen(activity, R.id.live_meet_host_view));
        assertTrue(AppRun.textsOnScreen(activity).contains("Mia"));
        assertTrue(AppRun.wholeOnScreen(activity, R.id.link_view_pink4));
        assertTrue(AppRun.wholeOnScreen(activity, R.id.meet_room_normal_item_view6));
        // The start reply lists no guests, so the guest seats are empty and show their invite
        // text.
        assertTrue(AppRun.textsOnScreen(activity).contains("点击邀请"));
        assertTrue(AppRun.wholeOnScreen(activity, R.id.badge_layout2));
        assertTrue(AppRun.wholeOnScreen(activity, R.id.bottom_view));
    }

    /** as after a font, language or dark-mode change, or a restored process: the emotions dialog closes, the room shows */
    @Test
    public void theEmotionsDialogClosesWhenTheScreenIsRecreated() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        MeetRoomLiveActivity.start(caller, new LivePrepareBean("S1", "F1"));
        ActivityController<MeetRoomLiveActivity> screen = Robolectric.buildActivity(MeetRoomLiveActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup();
        AppRun.until(() -> run.backend.getRequests().toString().contains("/xitang/v1/live/start"));
        AppRun.run(500);
        screen.get().findViewById(R.id.live_bottom_emotion).performClick();
        AppRun.run(100);
        // The dialog has to exist under this tag before recreation, or the null check after
        // recreation would prove nothing.
        assertNotNull(screen.get().getSupportFragmentManager().findFragmentByTag("dialog_emotion"));

        // recreate() destroys and rebuilds the activity as a configuration change does, so
        // screen.get() afterwards returns the new instance.
        screen.recreate();
        AppRun.run(500);
        assertNull(screen.get().getSupportFragmentManager().findFragmentByTag("dialog_emotion"));
        assertTrue(AppRun.wholeOnScreen(screen.get(), R.id.bottom_view));
    }
}
