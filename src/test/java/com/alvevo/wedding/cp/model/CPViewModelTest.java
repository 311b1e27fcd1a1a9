package com.alvevo.wedding.cp.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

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

/** A CP call answered or given up through the server: accepted, refused, or the apply cancelled. */
@RunWith(RobolectricTestRunner.class)
public class CPViewModelTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Backend backend;
    private CPViewModel model;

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
        model = new CPViewModel();
        model.getCallInfo().setValue(new CPCallBean("9", "Mia", null, false,
                new CPLinkTicketBean("T1", 10, 30, null, null), true, false, null));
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

    private void awaitRequests(int count) throws InterruptedException {
        for (int i = 0; i < 500 && (backend.getRequests().size() < count
                || (model.getLinkStatus().getValue() == null && model.getQuit().getValue() == null)); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(count, backend.getRequests().size());
    }

    @Test
    public void acceptedCallMovesToAccept() throws Exception {
        serve("platform/v1/message/link/accept", "{\"is_voice\":true,\"ticket_id\":\"T1\",\"source_sn\":\"s\",\"target_sn\":\"t\"}");

        model.acceptLink();
        model.acceptLink();
        awaitRequests(1);

        assertEquals(CPLinkStatus.ACCEPT, model.getLinkStatus().getValue());
        assertTrue(backend.getRequests().get(0).body.contains("\"ticket_id\":\"T1\""));
        assertNull(model.getQuit().getValue());
    }

    @Test
    public void refusedAcceptQuitsTheCall() throws Exception {
        model.acceptLink();
        awaitRequests(1);

        assertEquals(CPQuit.AcceptFailedQuit, model.getQuit().getValue());
        assertNull(model.getLinkStatus().getValue());
    }

    @Test
    public void cancelledApplyQuits() throws Exception {
        serve("platform/v1/message/link/cancel", "{}");

        model.cancelApply(1);
        awaitRequests(1);

        assertEquals(CPLinkStatus.CANCEL, model.getLinkStatus().getValue());
        assertEquals(CPQuit.ApplyCancelQuit, model.getQuit().getValue());
    }
}
