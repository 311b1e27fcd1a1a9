package com.alvevo.wedding.proom.watch.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.lifecycle.LiveData;

import com.bralefen.env.AppEnv;
import com.bralefen.kotlin.Either;
import com.bralefen.kotlin.Failure;
import com.bralefen.manager.HJMMKVManager;
import com.alvevo.wedding.live.model.LiveInfoBean;
import com.alvevo.wedding.watch.bean.LinkTicketBean;
import com.tencent.imsdk.v2.V2TIMManager;
import com.zenredex.lib.net.OkHttpClientHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import backend.Backend;

/** Entering a private room by id as its watch page does, and applying for a seat there. */
@RunWith(RobolectricTestRunner.class)
public class ProomWatchViewModelTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppEnv.init(app, app.getPackageName(), "1.0", 1, "wedding");
        HJMMKVManager.init(app);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(wifi);
        backend = new Backend(folder.getRoot());
        backend.start(0);
        System.setProperty(OkHttpClientHelper.BACKEND_PROPERTY, backend.getUrl());
        V2TIMManager.getInstance().initSDK(app, 1, null, null);
        V2TIMManager.getInstance().login("7", "sig", null);
        ShadowLooper.idleMainLooper();
    }

    @After
    public void tearDown() {
        System.clearProperty(OkHttpClientHelper.BACKEND_PROPERTY);
        backend.stop();
    }

    private void serve(String path, String json) throws Exception {
        File data = new File(folder.getRoot(), path + ".json");
        data.getParentFile().mkdirs();
        Files.write(data.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    private static <T> T await(LiveData<T> data) throws InterruptedException {
        for (int i = 0; i < 500 && data.getValue() == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        return data.getValue();
    }

    @Test
    public void roomEnteredByIdThenItsChatGroupJoined() throws Exception {
        serve("xitang/v1/live/info", "{\"live_id\":\"L1\",\"live_type\":11,\"title\":\"Friends\",\"matchmaker_info\":{\"uid\":\"9\"}}");
        ProomWatchViewModel model = new ProomWatchViewModel();

        model.requestLiveInfo("L1");
        Object entered = await(model.getEnterLiveResult());
        assertTrue(String.valueOf(entered), entered instanceof Either.Right);
        LiveInfoBean room = (LiveInfoBean) ((Either.Right<?>) entered).getB();
        model.onEnterLive(room);
        Object joined = await(model.getLiveInfoResult());

        Backend.Request sent = backend.getRequests().get(0);
        assertEquals("/xitang/v1/live/info", sent.path);
        assertTrue(sent.toString(), sent.toString().contains("L1"));
        assertEquals("Friends", room.getTitle());
        assertTrue(String.valueOf(joined), joined instanceof Either.Right);
        assertEquals("L1", ((LiveInfoBean) ((Either.Right<?>) joined).getB()).getLive_id());
    }

    @Test
    public void missingRoomReachesTheEnterResultAsFailure() throws Exception {
        ProomWatchViewModel model = new ProomWatchViewModel();

        model.requestLiveInfo("L1");
        Object entered = await(model.getEnterLiveResult());

        assertTrue(String.valueOf(entered), entered instanceof Either.Left);
        assertEquals(404, ((Failure.FailureCodeMsg) ((Either.Left<?>) entered).getA()).getCode());
    }

    @Test
    public void seatAppliedForComesBackWithItsTicket() throws Exception {
        serve("xitang/v1/live/info", "{\"live_id\":\"L1\",\"live_type\":11}");
        serve("xitang/v1/multi_link/apply", "{\"live_id\":\"L1\",\"ticket_id\":\"T5\"}");
        ProomWatchViewModel model = new ProomWatchViewModel();
        model.requestLiveInfo("L1");
        model.getLiveInfo().setValue((LiveInfoBean) ((Either.Right<?>) await(model.getEnterLiveResult())).getB());

        model.applyLink(2, true);
        Object ticket = await(model.getOnLinkApply());

        Backend.Request sent = backend.getRequests().get(1);
        assertEquals("/xitang/v1/multi_link/apply", sent.path);
        assertTrue(sent.body, sent.body.contains("\"live_id\":\"L1\"") && sent.body.contains("\"seat_id\":2"));
        assertTrue(String.valueOf(ticket), ticket instanceof Either.Right);
        assertEquals("T5", ((LinkTicketBean) ((Either.Right<?>) ticket).getB()).getTicket_id());
    }
}
