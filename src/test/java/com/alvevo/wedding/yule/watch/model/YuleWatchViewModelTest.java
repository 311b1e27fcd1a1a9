package com.alvevo.wedding.yule.watch.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.alvevo.wedding.message.msgbean.MsgLinkInviteBean;
import com.alvevo.wedding.watch.bean.LinkStreamBean;
import com.bralefen.env.AppEnv;
import com.bralefen.kotlin.Either;
import com.bralefen.manager.HJMMKVManager;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenredex.lib.net.OkHttpClientHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import backend.Backend;

/** A host's link invite in the entertainment room is accepted with the invite's voice flag, or declined quietly. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class YuleWatchViewModelTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Backend backend;
    private YuleWatchViewModel model;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppEnv.init(app, app.getPackageName(), "1.0", 1, "wedding");
        HJMMKVManager.init(app);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(wifi);
        File data = new File(folder.getRoot(), "xitang/v1/multi_link/accept.json");
        data.getParentFile().mkdirs();
        Files.write(data.toPath(), "{\"seat_id\":2,\"sn\":\"S2\"}".getBytes(StandardCharsets.UTF_8));
        backend = new Backend(folder.getRoot());
        backend.start(0);
        System.setProperty(OkHttpClientHelper.BACKEND_PROPERTY, backend.getUrl());
        model = new YuleWatchViewModel();
        model.setLinkInvite(new Gson().fromJson("{\"live_id\":\"L9\",\"ticket_id\":\"T2\",\"is_voice\":true}",
                MsgLinkInviteBean.class));
    }

    @After
    public void tearDown() {
        System.clearProperty(OkHttpClientHelper.BACKEND_PROPERTY);
        backend.stop();
    }

    /** Waits for the one request to reach the backend, then runs the main looper while its answer comes back. */
    private void awaitAnswer() throws InterruptedException {
        for (int i = 0; i < 500 && backend.getRequests().isEmpty(); i++) {
            Thread.sleep(10);
        }
        for (int i = 0; i < 50; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void acceptedInviteBringsBackTheStream() throws Exception {
        model.answerInvite("L9", "T2", true);
        for (int i = 0; i < 500 && model.getObservableLinkAccept().getValue() == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }

        Either<?, LinkStreamBean> result = model.getObservableLinkAccept().getValue();
        assertNotNull(result);
        assertEquals("S2", ((LinkStreamBean) ((Either.Right<?>) (Object) result).getB()).getSn());
        Backend.Request sent = backend.getRequests().get(0);
        assertEquals("/xitang/v1/multi_link/accept", sent.path);
        JsonObject body = JsonParser.parseString(sent.body).getAsJsonObject();
        assertEquals("T2", body.get("ticket_id").getAsString());
        assertTrue(body.get("is_voice").getAsBoolean());
    }

    @Test
    public void declinedInviteIsSentButNotReported() throws Exception {
        model.answerInvite("L9", "T2", false);
        awaitAnswer();

        assertEquals("/xitang/v1/multi_link/reject", backend.getRequests().get(0).path);
        assertNull(model.getObservableLinkStop().getValue());
        assertNull(model.getObservableLinkAccept().getValue());
    }
}
