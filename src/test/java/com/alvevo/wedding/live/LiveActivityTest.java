/*
 * Drives a host's normal live from the prepare page to the live screen and on to the finish
 * screen, against a local Backend that serves the JSON files written under the temporary folder at
 * each request's path plus .json. setUp prepares the app environment, storage, image loading,
 * theme, a connected Wi-Fi network and an IM login as uid 7, then points the HTTP client at the
 * backend. openLive taps the prepare page's start button and builds LiveActivity from the intent
 * it starts, keeping the controller in screen so a test can re-create it; awaitLive then waits
 * until the view model knows the live's id.
 */
package com.alvevo.wedding.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.bralefen.env.AppEnv;
import com.alvevo.wedding.AppRun;
import com.alvevo.wedding.R;
import com.alvevo.wedding.live.model.LiveViewModel;
import com.alvevo.wedding.live.ui.OnlineUserFragmentNew;
import com.bralefen.manager.HJMMKVManager;
import com.bralefen.utils.UserUtils;
import com.bralefen.video_render.engine.VideoRenderEngine;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.imsdk.v2.V2TIMManager;
import com.zenredex.lib.net.OkHttpClientHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import backend.Backend;

/** The host starts a normal live from the prepare page: the server opens it and the live screen shows the room. */
@RunWith(RobolectricTestRunner.class)
public class LiveActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private Backend backend;

    /**
     * Writes the reply for a request path, creating its folders first, in UTF-8.
     */
    private void write(String path, String json) throws Exception {
        File data = new File(folder.getRoot(), path);
        data.getParentFile().mkdirs();
        Files.write(data.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppEnv.init(app, app.getPackageName(), "1.0", 1, "wedding");
        // Set by the splash screen, the way every room is reached.
        AppEnv.appVersion = 1;
        HJMMKVManager.init(app);
        Fresco.initialize(app);
        app.setTheme(R.style.AppTheme);
        // Reports a connected Wi-Fi network as the active one, with its type name set by
        // reflection to WIFI.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(wifi);
        // The prepare reply supplies the sn that start sends and the forward_sn used as the stream
        // id; the start reply supplies live id L3 and the host uid 7.
        write("xitang/v1/live/prepare.json", "{\"sn\":\"S1\",\"forward_sn\":\"F1\"}");
        write("xitang/v1/live/start.json", "{\"live_id\":\"L3\",\"live_type\":1,\"title\":\"Mia\",\"matchmaker_info\":{\"uid\":\"7\",\"nickname\":\"Mia\"}}");
        backend = new Backend(folder.getRoot());
        backend.start(0);
        // Points OkHttpClientHelper at the local backend; tearDown clears the property so later
        // tests don't reach a stopped server.
        System.setProperty(OkHttpClientHelper.BACKEND_PROPERTY, backend.getUrl());
        V2TIMManager.getInstance().initSDK(app, 1, null, null);
        V2TIMManager.getInstance().login("7", "sig", null);
        ShadowLooper.idleMainLooper();
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty(OkHttpClientHelper.BACKEND_PROPERTY);
        backend.stop();
        AppRun.settle();
        UserUtils.clearUserData();
    }

    /**
     * Kept from openLive so the re-creation test can call recreate on the same controller.
     */
    private ActivityController<LiveActivity> screen;

    /** The live screen, opened from the prepare page. */
    private LiveActivity openLive() throws Exception {
        LivePrepareActivity prepare = Robolectric.buildActivity(LivePrepareActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // The start button shows its word beside the beauty button.
        View start = prepare.findViewById(R.id.cover_click);
        TextView word = prepare.findViewById(R.id.cover_tips);
        // The start button must be shown with a width, and the word must sit inside it.
        assertTrue(start.isShown() && start.getWidth() > 0);
        assertEquals(start, word.getParent());
        assertEquals("开始直播", word.getText().toString());
        start.performClick();
        Intent intent = null;
        // Starting the live goes through the network, so this polls for up to about 5 seconds (500
        // rounds of 10 ms) until the prepare page starts its next screen.
        for (int i = 0; i < 500 && (intent = shadowOf(prepare).getNextStartedActivity()) == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        screen = Robolectric.buildActivity(LiveActivity.class, intent).setup();
        return screen.get();
    }

    private static LiveViewModel awaitLive(LiveActivity live) throws Exception {
        // The view model is a private field, read by reflection.
        LiveViewModel viewModel = ReflectionHelpers.getField(live, "viewModel");
        // Polls for up to about 5 seconds; the view model is returned even if the id never
        // arrives, so the caller's assertions report the failure.
        for (int i = 0; i < 500 && viewModel.currentLiveId() == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        return viewModel;
    }

    @Test
    public void liveStartedFromThePreparePageIsShown() throws Exception {
        LiveViewModel viewModel = awaitLive(openLive());

        // Both checks match the backend's request log as a string, including the exact body that
        // start is sent, with S1 taken from the prepare reply.
        assertTrue(backend.getRequests().toString(), backend.getRequests().toString().contains("GET /xitang/v1/live/prepare?live_type=1"));
        assertTrue(backend.getRequests().toString(), backend.getRequests().toString().contains("POST /xitang/v1/live/start {\"push_to_singles\":false,\"live_type\":1,\"sn\":\"S1\"}"));
        assertEquals("L3", viewModel.currentLiveId());
    }

    /**
     * With live/start the host's stream enters the TRTC room named after the host, through the
     * engine the render engine knows; with live/stop it leaves, and the finish screen shows the live's figures.
     */
    @Test
    public void hostStreamStartsWithTheLiveAndStopsWithIt() throws Exception {
        // Signing in as uid 7 makes the current user the live's matchmaker and so its host.
        UserUtils.setUid("7");
        write("xitang/v1/live/stop.json", "{\"male\":3,\"female\":5,\"duration\":3700,\"total\":\"120\"}");
        LiveActivity live = openLive();
        awaitLive(live);
        TRTCCloud room = TRTCCloud.sharedInstance(live);
        TRTCCloudDef.TRTCParams params = ReflectionHelpers.getField(room, "params");
        // The room id 7 is the host's uid and the stream id F1 is the prepare reply's forward_sn.
        assertEquals("7 F1", params.roomId + " " + params.streamId);
        assertSame(VideoRenderEngine.INSTANCE.getLiveCloudEngine(), ReflectionHelpers.getField(room, "listener"));

        // The host's close control lies within the window, over the room.
        assertTrue(live.findViewById(R.id.close_button_3a5).getGlobalVisibleRect(new Rect()));
        live.findViewById(R.id.close_button_3a5).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_confirm).performClick();
        // Confirming the close clears the room's params, meaning the stream has left the room.
        assertNull(ReflectionHelpers.getField(room, "params"));
        // The finish screen starts only after the stop request, so this waits for it before
        // checking the log.
        AppRun.until(() -> shadowOf(live).peekNextStartedActivity() != null);
        assertTrue(backend.getRequests().toString(), backend.getRequests().toString().contains("/xitang/v1/live/stop"));

        // The finish screen shows each figure by its label: the duration and candy in their row, each
        // guests' count in its label's row.
        LiveFinishActivity finish = Robolectric.buildActivity(LiveFinishActivity.class, shadowOf(live).getNextStartedActivity()).setup().get();
        TextView males = finish.findViewById(R.id.stat_text_three);
        // The male count of 3 from the stop reply, followed by its unit.
        assertEquals("3人", males.getText().toString());
        assertSame(finish.findViewById(R.id.row_two_text).getParent(), males.getParent());
        assertSame(finish.findViewById(R.id.row_three_text).getParent(), finish.findViewById(R.id.row_three_value_text).getParent());
        assertSame(finish.findViewById(R.id.stat_text_one).getParent(), finish.findViewById(R.id.stat_text_two).getParent());
    }

    /**
     * The guests dialog (applies, online users, audience) that the link button opens closes when the
     * screen is re-created, as after a font, language or dark-mode change or a restored process; the
     * room stays.
     */
    @Test
    public void theGuestsDialogClosesWhenTheScreenIsRecreated() throws Exception {
        LiveActivity live = openLive();
        awaitLive(live);
        live.findViewById(R.id.link_layout).performClick();
        ShadowLooper.idleMainLooper();
        // The dialog is found by its fragment tag, and one of its pages must be the online-users
        // list.
        Fragment guests = live.getSupportFragmentManager().findFragmentByTag("dialog_honored_guest_wrapper");
        assertTrue(guests.getChildFragmentManager().getFragments().stream().anyMatch(page -> page instanceof OnlineUserFragmentNew));

        screen.recreate();
        ShadowLooper.idleMainLooper();
        LiveActivity again = screen.get();
        // After recreate the controller holds a new activity, which must have no dialog under that
        // tag yet still be running.
        assertNull(again.getSupportFragmentManager().findFragmentByTag("dialog_honored_guest_wrapper"));
        assertFalse(again.isFinishing());
    }
}
