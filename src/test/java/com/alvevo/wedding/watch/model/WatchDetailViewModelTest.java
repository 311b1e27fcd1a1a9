package com.alvevo.wedding.watch.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.alvevo.wedding.live.model.LiveInfoBean;
import com.alvevo.wedding.watch.bean.LinkTicketBean;
import com.bralefen.kotlin.Either;
import com.bralefen.kotlin.Failure;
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

/** Entering a normal room as the watch page does: the room comes from the server, then its chat group is joined. */
@RunWith(RobolectricTestRunner.class)
public class WatchDetailViewModelTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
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

    private Object enter(WatchDetailViewModel model) throws InterruptedException {
        model.loadLiveDetail("L1");
        for (int i = 0; i < 500 && model.getEnterLiveInfo().getValue() == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        return model.getEnterLiveInfo().getValue();
    }

    private void serve(String path, String json) throws Exception {
        File data = new File(folder.getRoot(), path + ".json");
        data.getParentFile().mkdirs();
        Files.write(data.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    private void waitFor(int requests) throws InterruptedException {
        for (int i = 0; i < 500 && backend.getRequests().size() < requests; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        Thread.sleep(50);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void roomIsFetchedAndEntered() throws Exception {
        serve("xitang/v1/live/info", "{\"live_id\":\"L1\",\"live_type\":1,\"title\":\"Evening\",\"matchmaker_info\":{\"uid\":\"9\"}}");

        Object entered = enter(new WatchDetailViewModel());

        Backend.Request sent = backend.getRequests().get(0);
        assertEquals("/xitang/v1/live/info", sent.path);
        assertTrue(sent.toString(), sent.toString().contains("L1"));
        assertTrue(String.valueOf(entered), entered instanceof Either.Right);
        assertEquals("Evening", ((LiveInfoBean) ((Either.Right<?>) entered).getB()).getTitle());
    }

    @Test
    public void missingRoomComesBackAsFailure() throws Exception {
        Object entered = enter(new WatchDetailViewModel());

        assertTrue(String.valueOf(entered), entered instanceof Either.Left);
        assertEquals(404, ((Failure.FailureCodeMsg) ((Either.Left<?>) entered).getA()).getCode());
    }

    @Test
    public void linkAppliedThenCancelledWithItsTicket() throws Exception {
        serve("xitang/v1/live/info", "{\"live_id\":\"L1\",\"live_type\":1}");
        serve("xitang/v1/link/apply", "{\"live_id\":\"L1\",\"ticket_id\":\"T5\"}");
        serve("xitang/v1/link/cancel", "{}");
        WatchDetailViewModel model = new WatchDetailViewModel();
        enter(model);

        model.applyLink(2);
        waitFor(2);
        Object applied = model.getOnLinkApply().getValue();
        assertTrue(String.valueOf(applied), applied instanceof Either.Right);
        // The link manager keeps the reply's ticket; the cancel names it.
        model.getLinkTicket().setValue((LinkTicketBean) ((Either.Right<?>) applied).getB());
        model.cancelApply();
        waitFor(3);

        Backend.Request apply = backend.getRequests().get(1);
        assertEquals("/xitang/v1/link/apply", apply.path);
        assertTrue(apply.body, apply.body.contains("\"seat_id\":2"));
        Backend.Request cancel = backend.getRequests().get(2);
        assertEquals("/xitang/v1/link/cancel", cancel.path);
        assertTrue(cancel.body, cancel.body.contains("T5"));
    }
}
