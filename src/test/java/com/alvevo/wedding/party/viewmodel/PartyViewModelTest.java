package com.alvevo.wedding.party.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.alvevo.wedding.watch.bean.LinkTicketBean;
import com.bralefen.kotlin.Either;
import com.bralefen.kotlin.Failure;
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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import backend.Backend;

/** A party member applies to go on mic: one request while waiting, the ticket or the server's refusal comes back. */
@RunWith(RobolectricTestRunner.class)
public class PartyViewModelTest {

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
    }

    @After
    public void tearDown() {
        System.clearProperty(OkHttpClientHelper.BACKEND_PROPERTY);
        backend.stop();
    }

    private Either<Failure.FailureCodeMsg, LinkTicketBean> apply(PartyViewModel model) throws InterruptedException {
        model.getLinkApplyResult().setValue(null);
        model.applyLink();
        model.applyLink();
        for (int i = 0; i < 500 && model.getLinkApplyResult().getValue() == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertNotNull("no apply result", model.getLinkApplyResult().getValue());
        return model.getLinkApplyResult().getValue();
    }

    @Test
    public void applyBringsBackTheTicket() throws Exception {
        File data = new File(folder.getRoot(), "xitang/v1/multi_link_group_chat/apply.json");
        data.getParentFile().mkdirs();
        Files.write(data.toPath(), "{\"live_id\":\"G1\",\"ticket_id\":\"T1\"}".getBytes(StandardCharsets.UTF_8));
        PartyViewModel model = new PartyViewModel();
        model.setGroupId("G1");

        Either<Failure.FailureCodeMsg, LinkTicketBean> result = apply(model);

        assertEquals("T1", ((Either.Right<LinkTicketBean>) (Object) result).getB().getTicket_id());
        assertEquals(1, backend.getRequests().size());
        JsonObject body = JsonParser.parseString(backend.getRequests().get(0).body).getAsJsonObject();
        assertEquals("G1", body.get("live_id").getAsString());
        assertTrue(body.get("is_voice").getAsBoolean());
    }

    @Test
    public void refusedApplyGivesTheCodeAndAllowsAnotherTry() throws Exception {
        PartyViewModel model = new PartyViewModel();
        model.setGroupId("G1");

        Either<Failure.FailureCodeMsg, LinkTicketBean> result = apply(model);

        assertEquals(404, ((Either.Left<Failure.FailureCodeMsg>) (Object) result).getA().getCode());
        apply(model);
        assertEquals(2, backend.getRequests().size());
    }

    @Test
    public void noApplyWithoutAGroup() {
        new PartyViewModel().applyLink();

        ShadowLooper.idleMainLooper();
        assertTrue(backend.getRequests().isEmpty());
    }
}
