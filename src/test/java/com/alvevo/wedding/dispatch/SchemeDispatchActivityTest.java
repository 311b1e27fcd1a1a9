/*
 * Opens app links through SchemeDispatchActivity and checks which screen each one leads to. setUp
 * clears the privacy agreement and turns the static previewEnabled off, and tearDown turns it off
 * again. Tests that set previewEnabled get the target screen straight away. The one that leaves it
 * off gets MainActivity first, with the profile jump held until
 * OfflineDispatchManager.handlePendingJump. open builds the activity from a VIEW intent and waits
 * for the dispatch, while next and run.nextStarted read what it started. The room test goes on
 * into the watch screen to check the mic apply request and the seat text.
 */
package com.alvevo.wedding.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.alvevo.wedding.AppRun;
import com.alvevo.wedding.R;
import com.alvevo.wedding.home.ui.MainActivity;
import com.alvevo.wedding.login.OneKeyLoginActivity;
import com.alvevo.wedding.privacy.PrivatePolicyManager;
import com.alvevo.wedding.user.UserProfileActivity;
import com.alvevo.wedding.watch.WatchDetailActivity2;
import com.bralefen.env.AppEnv;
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

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SchemeDispatchActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private AppRun run;

    @Before
    public void setUp() throws Exception {
        run = new AppRun(folder.getRoot());
        // Each test starts with no privacy agreement on record, whatever an earlier test stored.
        PrivatePolicyManager.getInstance().clearAgreed();
        AppEnv.previewEnabled = false;
    }

    @After
    public void tearDown() {
        AppEnv.previewEnabled = false;
        run.stop();
    }

    private SchemeDispatchActivity open(String link) throws Exception {
        // ACTION_VIEW with the parsed link as data is the form a link from outside the app takes.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        SchemeDispatchActivity activity = Robolectric.buildActivity(SchemeDispatchActivity.class, intent).setup().get();
        // The dispatch waits a second for the IM login.
        AppRun.run(1500);
        return activity;
    }

    private String next() {
        // Throws NullPointerException when nothing was started, so it is used only where a screen
        // must follow. Tests that expect no screen call run.nextStarted and check for null
        // instead.
        return run.nextStarted().getComponent().getClassName();
    }

    @Test
    public void profileLinkOpensTheProfile() throws Exception {
        UserUtils.setUid("1001");
        AppEnv.previewEnabled = true;
        // The uid is set first; without it the link goes to login, as signedOutGoesToLogin shows.
        open("alvevo://alvevo/goto/profile?uid=2002");
        Intent next = run.nextStarted();
        assertEquals(UserProfileActivity.class.getName(), next.getComponent().getClassName());
        // The link's uid query parameter reaches the profile unchanged as the "uid" extra.
        assertEquals("2002", next.getStringExtra("uid"));
    }

    @Test
    public void webviewLinkOpensThePageInTheH5Screen() throws Exception {
        UserUtils.setUid("1001");
        AppEnv.previewEnabled = true;
        // Uri.encode keeps the page's own slashes and query together as a single url parameter.
        open("alvevo://alvevo/goto/webview?url=" + Uri.encode("https://m.wedding-app.example/event"));
        Intent next = run.nextStarted();
        assertEquals(H5InnerActivity.class.getName(), next.getComponent().getClassName());
        H5InnerActivity h5 = Robolectric.buildActivity(H5InnerActivity.class, next).setup().get();
        assertFalse(h5.isFinishing());
        // The WebView is the first child of wv_container. The loaded URL must be the page followed
        // by "?", which means the H5 screen adds query parameters of its own.
        WebView web = (WebView) ((ViewGroup) h5.findViewById(R.id.wv_container)).getChildAt(0);
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("https://m.wedding-app.example/event?"));
    }

    /** A webview or half_h5 link to a page off the app's own host opens no in-app page, also when it waited for the main screen. */
    @Test
    public void pageLinksOffTheAppsHostOpenNoInAppPage() throws Exception {
        UserUtils.setUid("1001");
        AppEnv.previewEnabled = true;
        String page = Uri.encode("https://other.example/event");
        // The activity is kept for the handlePendingJump call below.
        SchemeDispatchActivity activity = open("alvevo://alvevo/goto/webview?url=" + page);
        assertNull(run.nextStarted());
        open("alvevo://alvevo/goto/half_h5?url=" + page);
        assertNull(run.nextStarted());
        // The pending jump is set by hand with the same off-host page. This covers the path that
        // waits for the main screen as well as the direct ones.
        OfflineDispatchManager.setPendingJump("webview", Uri.parse("alvevo://alvevo/goto/webview?url=" + page));
        OfflineDispatchManager.handlePendingJump(activity);
        assertNull(run.nextStarted());
    }

    @Test
    public void withoutTheMainScreenTheLinkWaitsForIt() throws Exception {
        UserUtils.setUid("1001");
        SchemeDispatchActivity activity = open("alvevo://alvevo/goto/profile?uid=2002");
        assertEquals(MainActivity.class.getName(), next());
        // handlePendingJump plays the main screen's arrival: the held profile link then opens with
        // its uid.
        OfflineDispatchManager.handlePendingJump(activity);
        Intent pending = run.nextStarted();
        assertEquals(UserProfileActivity.class.getName(), pending.getComponent().getClassName());
        assertEquals("2002", pending.getStringExtra("uid"));
    }

    @Test
    public void signedOutGoesToLogin() throws Exception {
        // No uid is set, so the user counts as signed out; login starts and the dispatch screen
        // finishes.
        SchemeDispatchActivity activity = open("alvevo://alvevo/goto/profile?uid=2002");
        assertEquals(OneKeyLoginActivity.class.getName(), next());
        assertTrue(activity.isFinishing());
    }

    /** A room link with apply=1 applies for the mic once, when the room is joined, and the seat shows the request; without it, none. */
    @Test
    public void roomLinkWithApplyAppliesForTheMicOnce() throws Exception {
        // The room is reached signed in as uid 7 on IM. Live info answers for room L1, and the
        // apply reply gives ticket T5.
        AppEnv.appVersion = 1;
        AppEnv.previewEnabled = true;
        UserUtils.setUid("7");
        run.imLogin("7");
        run.reply("xitang/v1/live/info", "{\"live_id\":\"L1\",\"live_type\":1,\"matchmaker_info\":{\"uid\":\"9\"}}");
        run.reply("xitang/v1/link/apply", "{\"live_id\":\"L1\",\"ticket_id\":\"T5\"}");

        List<String> plain = enterRoom("alvevo://alvevo/goto/playing?live_id=L1");
        // Checked between the two entries: the plain link must have sent no apply, so the later
        // count of one belongs to the apply=1 link.
        assertEquals(0, run.backend.getRequests().stream().filter(r -> r.path.equals("/xitang/v1/link/apply")).count());
        List<String> applied = enterRoom("alvevo://alvevo/goto/playing?live_id=L1&apply=1");

        assertEquals(run.backend.getRequests().toString(), 1, run.backend.getRequests().stream()
                .filter(r -> r.path.equals("/xitang/v1/link/apply") && r.toString().contains("L1")).count());
        // The plain entry's seat shows live_active_invite. The applied entry's seat shows
        // live_move_apply and not the invite text.
        assertTrue(plain.toString(), plain.contains(run.app.getString(R.string.live_active_invite)));
        assertTrue(applied.toString(), applied.contains(run.app.getString(R.string.live_move_apply))
                && !applied.contains(run.app.getString(R.string.live_active_invite)));
    }

    /** Opens the room that the link leads to, returns the texts it shows, and leaves it (stopping its watch-time timer). */
    private List<String> enterRoom(String link) throws Exception {
        open(link);
        // Waits until the dispatch has started an activity. peekNextStartedActivity leaves the
        // intent in place for nextStarted to take.
        AppRun.until(() -> shadowOf(run.app).peekNextStartedActivity() != null);
        ActivityController<WatchDetailActivity2> room = Robolectric.buildActivity(WatchDetailActivity2.class, run.nextStarted()).setup();
        AppRun.run(1500);
        List<String> texts = AppRun.textsOnScreen(room.get());
        // The full lifecycle down to destroy is run, so the first room is gone before the second
        // link opens.
        room.pause().stop().destroy();
        return texts;
    }
}
