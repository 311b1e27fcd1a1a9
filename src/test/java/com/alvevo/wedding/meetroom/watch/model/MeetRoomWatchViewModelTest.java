package com.alvevo.wedding.meetroom.watch.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.alvevo.wedding.live.model.LiveInfoBean;
import com.alvevo.wedding.watch.bean.LinkTicketBean;
import com.bralefen.env.AppEnv;
import com.bralefen.kotlin.Either;
import com.bralefen.kotlin.Failure;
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

/** A meet-room viewer applies for a seat through the server and gets the ticket back; a second tap while waiting sends nothing. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MeetRoomWatchViewModelTest {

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
    }

    @After
    public void tearDown() {
        System.clearProperty(OkHttpClientHelper.BACKEND_PROPERTY);
        backend.stop();
    }

    private MeetRoomWatchViewModel enteredRoom() {
        MeetRoomWatchViewModel model = new MeetRoomWatchViewModel();
        model.getLiveInfo().setValue(new Gson().fromJson("{\"live_id\":\"L8\",\"live_type\":8}", LiveInfoBean.class));
        return model;
    }

    private Either<Failure, LinkTicketBean> awaitTicket(MeetRoomWatchViewModel model) throws InterruptedException {
        for (int i = 0; i < 500 && model.getLinkTicket().getValue() == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertNotNull("no ticket result", model.getLinkTicket().getValue());
        return model.getLinkTicket().getValue();
    }

    @Test
    public void applyForSeatBringsBackTheTicket() throws Exception {
        File data = new File(folder.getRoot(), "xitang/v1/multi_link/apply.json");
        data.getParentFile().mkdirs();
        Files.write(data.toPath(), "{\"live_id\":\"L8\",\"ticket_id\":\"T1\",\"seat_id\":3}".getBytes(StandardCharsets.UTF_8));
        MeetRoomWatchViewModel model = enteredRoom();

        model.requestApply(3, true);
        model.requestApply(3, true);
        Either<Failure, LinkTicketBean> result = awaitTicket(model);

        assertEquals("T1", ((Either.Right<LinkTicketBean>) (Object) result).getB().getTicket_id());
        assertEquals(1, backend.getRequests().size());
        JsonObject body = JsonParser.parseString(backend.getRequests().get(0).body).getAsJsonObject();
        assertEquals("L8", body.get("live_id").getAsString());
        assertEquals(3, body.get("seat_id").getAsInt());
        assertTrue(body.get("is_voice").getAsBoolean());
    }

    @Test
    public void refusedApplyReportsTheServerCodeAndAllowsAnotherTry() throws Exception {
        MeetRoomWatchViewModel model = enteredRoom();

        model.requestApply(null, false);
        Either<Failure, LinkTicketBean> result = awaitTicket(model);

        Failure.FailureCodeMsg failure = (Failure.FailureCodeMsg) ((Either.Left<?>) (Object) result).getA();
        assertEquals(404, failure.getCode());
        JsonObject body = JsonParser.parseString(backend.getRequests().get(0).body).getAsJsonObject();
        assertFalse(body.has("seat_id"));
        model.requestApply(null, false);
        for (int i = 0; i < 500 && backend.getRequests().size() < 2; i++) {
            Thread.sleep(10);
        }
        assertEquals(2, backend.getRequests().size());
    }

    @Test
    public void noApplyBeforeTheRoomIsKnown() {
        new MeetRoomWatchViewModel().requestApply(1, false);

        ShadowLooper.idleMainLooper();
        assertTrue(backend.getRequests().isEmpty());
    }
}
