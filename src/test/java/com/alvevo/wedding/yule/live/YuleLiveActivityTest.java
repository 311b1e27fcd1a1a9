package com.alvevo.wedding.yule.live;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;

import com.alvevo.wedding.AppRun;
import com.alvevo.wedding.R;
import com.alvevo.wedding.live.model.LivePrepareBean;
import com.alvevo.wedding.live.model.LiveTypeBean;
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
import org.robolectric.annotation.Config;

/** The host of an entertainment room opens its screen from the prepare page, with its seats and bottom bar, and has the server start the room. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class YuleLiveActivityTest {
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
        UserManager.INSTANCE.updateUserDetail(new Gson().fromJson(me, UserDetailBean.class), me);
        run.reply("xitang/v1/live/start", "{\"live_id\":\"L3\",\"live_type\":66,\"title\":\"Mia\",\"matchmaker_info\":{\"uid\":\"7\",\"nickname\":\"Mia\"}}");
        run.imLogin("7");
    }

    @After
    public void tearDown() throws Exception {
        run.stop();
    }

    @Test
    public void theHostScreenOpensAndStartsTheRoom() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        YuleLiveActivity.start(caller, new LivePrepareBean("S1", "F1"), LiveTypeBean.LIVE_TYPE_YULE.getValue());
        YuleLiveActivity activity = Robolectric.buildActivity(YuleLiveActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        AppRun.until(() -> run.backend.getRequests().toString().contains("/xitang/v1/live/start"));

        assertFalse(activity.isFinishing());
        assertTrue(run.backend.getRequests().toString(), run.backend.getRequests().toString().contains("POST /xitang/v1/live/start"));
        // The seats and the bottom bar lie inside the window, over the video.
        assertTrue(AppRun.wholeOnScreen(activity, R.id.yule_live_link));
        assertTrue(AppRun.wholeOnScreen(activity, R.id.yule_link_seven));
        assertTrue(AppRun.wholeOnScreen(activity, R.id.proom_bottom));
    }
}
