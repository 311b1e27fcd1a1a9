/*
 * Checks the main screen and the pages reached from it against canned backend replies: the
 * recommended feed, the me tab's level page, the meet tab's live button, the topic page's image
 * grid, and an IM snack. Each test runs as a signed-in user with token t1 and uid 1001.
 * AppEnv.appVersion decides whether MainActivity stays open: at 1 it shows its tabs, and at 0 it
 * finishes and starts SplashActivity. Started screens are read through run.nextStarted() and then
 * built with Robolectric from the intent they were given.
 */
package com.alvevo.wedding.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Intent;
import android.graphics.Rect;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.alvevo.wedding.AppRun;
import com.alvevo.wedding.R;
import com.alvevo.wedding.SplashActivity;
import com.alvevo.wedding.base.SnackBean;
import com.alvevo.wedding.dispatch.H5InnerActivity;
import com.alvevo.wedding.dynamic.MultiImagePreviewActivity;
import com.alvevo.wedding.home.ui.DialogMatchmakerGuide;
import com.alvevo.wedding.home.ui.MainActivity;
import com.alvevo.wedding.home.ui.MainRelatedView;
import com.alvevo.wedding.home.model.SuitedEntryBean;
import com.alvevo.wedding.message.msgbean.MsgIMTextBean;
import com.alvevo.wedding.topic.TopicDetailActivity;
import com.bralefen.constants.H5UrlConstants;
import com.bralefen.env.AppEnv;
import com.bralefen.manager.EventBusManager;
import com.bralefen.utils.UserUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private AppRun run;

    @Before
    public void setUp() throws Exception {
        run = new AppRun(folder.getRoot());
        UserUtils.setToken("t1");
        UserUtils.setUid("1001");
    }

    @After
    public void tearDown() {
        run.stop();
    }

    /**
     * Collects the text of every TextView under the view, depth-first through nested groups, so a
     * test can ask whether a string is anywhere on screen.
     */
    private static void texts(View view, List<String> out) {
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** Users in a blind date show the suited layout, whether the entry is shown at once or later. */
    @Test
    public void suitedEntryShowsTheSuitedLayout() throws Exception {
        // An empty user list with a count of 3 is enough to choose the suited layout.
        SuitedEntryBean entry = new SuitedEntryBean(Collections.emptyList(), 3);
        MainRelatedView shown = new MainRelatedView(run.app, null);
        shown.updateSuitedEntry(entry, true);
        // The second view gets the entry without showing it and is shown afterwards through
        // setShowContent, so both paths must end in the same state.
        MainRelatedView later = new MainRelatedView(run.app, null);
        later.updateSuitedEntry(entry, false);
        later.setShowContent(true);
        for (MainRelatedView view : new MainRelatedView[]{shown, later}) {
            assertEquals(View.VISIBLE, view.getVisibility());
            assertEquals(View.VISIBLE, view.findViewById(R.id.secondLayout).getVisibility());
            assertEquals(View.GONE, view.findViewById(R.id.firstLayout).getVisibility());
        }
    }

    @Test
    public void recommendedFeedShowsTheServersUsers() throws Exception {
        // Only user items belong in this feed: the live item is left out.
        run.reply("xitang/v1/feeds/user", "{\"more\":false,\"next\":\"\",\"feeds\":["
                + "{\"type\":4,\"user\":{\"uid\":\"7\",\"nickname\":\"Ann\",\"age\":28,\"sixin\":false}},"
                + "{\"type\":2,\"live\":{\"live_id\":\"9\"}}]}");
        AppEnv.appVersion = 1; // as SplashActivity marks an app it started
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppRun.run(1500);
        View root = main.getWindow().getDecorView();
        // Measuring and laying out the whole window at a fixed 1080 by 1920 gives views real
        // sizes, which the avatar height check below depends on.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        List<String> shown = new ArrayList<>();
        texts(root, shown);
        assertTrue(shown.toString(), shown.contains("Ann"));
        // A height above zero shows the user item was actually laid out and not only bound.
        assertTrue(main.findViewById(R.id.userAvatarView).getHeight() > 0);
        assertTrue(run.backend.getRequests().stream().anyMatch(r -> r.path.equals("/xitang/v1/feeds/user")));
    }

    @Test
    public void meTabsLevelEntryOpensItsPageInTheApp() throws Exception {
        run.reply("xitang/v1/account/detail", "{\"uid\":\"1001\",\"nickname\":\"Me\"}");
        AppEnv.appVersion = 1;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_mine).performClick();
        AppRun.run(500);
        // The visit count must be inside the window's visible area, not scrolled off or hidden.
        assertTrue(main.findViewById(R.id.visit_count).getGlobalVisibleRect(new Rect())); // settings on the first screen
        main.findViewById(R.id.tv_mine_level).performClick();
        Intent next = run.nextStarted();
        assertEquals(H5InnerActivity.class.getName(), next.getComponent().getClassName());
        // Building H5InnerActivity from the very intent the level entry started checks that the
        // intent is enough to open the page.
        H5InnerActivity h5 = Robolectric.buildActivity(H5InnerActivity.class, next).setup().get();
        assertFalse(h5.isFinishing());
        // The WebView is the first child of wv_container, and its last loaded URL must be the
        // level page followed by a query string.
        WebView web = (WebView) ((ViewGroup) h5.findViewById(R.id.wv_container)).getChildAt(0);
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(H5UrlConstants.MY_LEVEL + "?"));
    }

    @Test
    public void meetTabsLiveButtonShowsItsWordWhichTapsIt() throws Exception {
        AppEnv.appVersion = 1;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_meet).performClick();
        AppRun.run(500);
        String word = main.getString(R.string.meet_go_live);
        assertTrue(AppRun.textsOnScreen(main).contains(word));
        ArrayList<View> found = new ArrayList<>();
        // Looks the word up in the whole window, so the tap goes to the view that actually shows
        // it.
        main.getWindow().getDecorView().findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);

        AppRun.tap(found.get(0));

        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogMatchmakerGuide); // a user who is no matchmaker yet
    }

    @Test
    public void mainScreenWithoutTheSplashStartsOverFromIt() throws Exception {
        // At 0 the main screen must not stay open: it finishes at once and hands over to the
        // splash.
        AppEnv.appVersion = 0;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(main.isFinishing());
        assertEquals(SplashActivity.class.getName(), run.nextStarted().getComponent().getClassName());
    }

    @Test
    public void fourImagePostsLastImageOpensTheFourthInThePreview() throws Exception {
        // Formatting the template with 1 to 4 gives four distinct 600 by 600 images for the post.
        String image = "{\"origin\":\"https://img.example/%d.jpg\",\"width\":600,\"height\":600}";
        run.reply("xitang/v1/feed/topic_detail", "{\"topic_id\":\"t1\",\"title\":\"Hiking\",\"status\":1}");
        run.reply("xitang/v1/feed/dynamics", "{\"more\":false,\"next\":\"\",\"feeds\":[{\"type\":32,\"feed_id\":\"f1\","
                + "\"image\":{\"content\":\"four photos\",\"poster\":{\"uid\":\"9\"},\"list\":["
                + String.format(image, 1) + "," + String.format(image, 2) + "," + String.format(image, 3) + ","
                + String.format(image, 4) + "]}}]}");
        // the topic's detail answered before the first layout, which makes the list's fragment
        ActivityController<TopicDetailActivity> topic = Robolectric.buildActivity(TopicDetailActivity.class,
                new Intent(run.app, TopicDetailActivity.class).putExtra("key_topic", "Hiking")).create().start();
        // Waiting for the first request before resume lets the topic detail reply arrive before
        // the first layout.
        run.awaitRequests(1);
        TopicDetailActivity activity = topic.resume().visible().get();
        AppRun.until(() -> AppRun.textsOnScreen(activity).contains("four photos"));

        AppRun.tap(activity.findViewById(R.id.image5)); // four images fill slots 0, 1, 3, 4: this is the fourth

        Intent preview = run.nextStarted();
        assertEquals(MultiImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
        // The position is zero-based, so the fourth image is 3.
        assertEquals(3, preview.getIntExtra("arg_pos", -1));
    }

    @Test
    public void imTextWithoutItsSenderStillShowsItsSnackOnTheMainScreen() throws Exception {
        AppEnv.appVersion = 1;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Putting MainActivity at the top of the task list makes the activity manager report it as
        // the screen in front.
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = main.getComponentName(); // the system reports the main screen on top
        shadowOf(main.getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(top));

        // a text message whose operate_by the server left out
        EventBusManager.getInstance().getEventBus().post(new SnackBean(5000, new MsgIMTextBean("Hi there", null, null, null), false));
        AppRun.run(500);

        ArrayList<View> action = new ArrayList<>();
        main.snackContainer.findViewsWithText(action, main.getString(R.string.home_feed_liaoliao), View.FIND_VIEWS_WITH_TEXT);
        // Exactly one chat action must be shown, so the message yields a single snack despite its
        // null fields.
        assertEquals(1, action.size());
        assertTrue(action.get(0).isShown()); // the message's snack, with its chat action
    }
}
