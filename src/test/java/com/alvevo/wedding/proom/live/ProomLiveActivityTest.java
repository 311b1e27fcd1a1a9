/*
 * Sets up the app by hand: environment, key-value storage, Fresco, the app theme, a connected
 * Wi-Fi network and an IM login as "7". A Backend serves files from the temporary folder, with
 * start.json as the answer to the room start call. The test launches ProomLiveActivity from the
 * intent its start helper records, then polls the view model (read by reflection) until room info
 * arrives. It then checks the sent body, the room id and the gift panel. tearDown clears the
 * backend property, stops the backend and lets AppRun settle what is still pending.
 */
package com.alvevo.wedding.proom.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.bralefen.env.AppEnv;
import com.alvevo.wedding.AppRun;
import com.alvevo.wedding.R;
import com.bralefen.manager.HJMMKVManager;
import com.alvevo.wedding.live.model.LiveTypeBean;
import com.alvevo.wedding.live.model.LivePrepareBean;
import com.alvevo.wedding.proom.live.model.ProomLiveViewModel;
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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import backend.Backend;

/** A private room started from the prepare page: the room is opened on the server and shown, and its gift button opens the gift panel. */
@RunWith(RobolectricTestRunner.class)
public class ProomLiveActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppEnv.init(app, app.getPackageName(), "1.0", 1, "wedding");
        // Set by the splash screen, the way every room is reached.
        AppEnv.appVersion = 1;
        HJMMKVManager.init(app);
        Fresco.initialize(app);
        app.setTheme(R.style.AppTheme);
        // The network is shadowed as connected Wi-Fi, so code that checks connectivity goes ahead.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // newInstance takes no type name, so the name field is set by reflection.
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(wifi);
        // The file's path is the request path plus .json; the test later finds POST
        // /xitang/v1/live/start answered with this content, live_id L2.
        File data = new File(folder.getRoot(), "xitang/v1/live/start.json");
        data.getParentFile().mkdirs();
        Files.write(data.toPath(), ("{\"live_id\":\"L2\",\"live_type\":" + LiveTypeBean.LIVE_TYPE_MULTIPLE.getValue()
                + ",\"title\":\"Friends\",\"joined\":false,\"matchmaker_info\":{\"uid\":\"9\",\"nickname\":\"Mia\"},"
                + "\"seats\":[]}").getBytes(StandardCharsets.UTF_8));
        backend = new Backend(folder.getRoot());
        backend.start(0);
        // The backend's URL is published through the property OkHttpClientHelper names, so the
        // app's HTTP client reaches this backend.
        System.setProperty(OkHttpClientHelper.BACKEND_PROPERTY, backend.getUrl());
        V2TIMManager.getInstance().initSDK(app, 1, null, null);
        V2TIMManager.getInstance().login("7", "sig", null);
        // Runs the IM init and login callbacks before any activity is built.
        ShadowLooper.idleMainLooper();
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty(OkHttpClientHelper.BACKEND_PROPERTY);
        backend.stop();
        AppRun.settle();
    }

    @Test
    public void roomStartedFromThePreparePage() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The second field of LivePrepareBean, "fsn", is the one sent as sn in the start body
        // checked below.
        ProomLiveActivity.start(caller, new LivePrepareBean("sn", "fsn"), LiveTypeBean.LIVE_TYPE_MULTIPLE.getValue(), null);
        Intent intent = shadowOf(caller).getNextStartedActivity();

        ProomLiveActivity activity = Robolectric.buildActivity(ProomLiveActivity.class, intent).setup().get();
        ProomLiveViewModel viewModel = ReflectionHelpers.getField(activity, "viewModel");
        // Polls up to 500 times 10 ms, about 5 s, and runs the main looper each time so the posted
        // network result reaches the LiveData.
        for (int i = 0; i < 500 && viewModel.getLiveInfo().getValue() == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }

        // The type passed to start comes through as live_type 11, next to sn "fsn".
        assertTrue(backend.getRequests().toString(), backend.getRequests().toString().contains("POST /xitang/v1/live/start {\"live_type\":11,\"sn\":\"fsn\"}"));
        assertEquals("L2", viewModel.getLiveInfo().getValue().getLive_id());
        assertFalse(activity.isFinishing());

        // The gift button is looked up inside layer11, which keeps the image_view2 lookup within
        // that layer.
        activity.findViewById(R.id.layer11).findViewById(R.id.image_view2).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.gift_view).getVisibility());
    }
}
