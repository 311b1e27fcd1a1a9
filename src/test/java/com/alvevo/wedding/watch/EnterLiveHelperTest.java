package com.alvevo.wedding.watch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.fragment.app.FragmentActivity;

import com.alvevo.wedding.R;
import com.alvevo.wedding.config.GlobalConfigService;
import com.alvevo.wedding.live.model.LiveTypeBean;
import com.alvevo.wedding.wallet.HalfRechargeActivity;
import com.alvevo.wedding.wallet.model.BalanceService;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import backend.Backend;

/** An exclusive room opened from a link: the viewer may only apply, and only with a minute's price in hand. */
@RunWith(RobolectricTestRunner.class)
public class EnterLiveHelperTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Backend backend;
    private FragmentActivity activity;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(wifi);
        serve("xitang/v1/live/info", "{\"live_id\":\"L1\",\"live_type\":" + LiveTypeBean.LIVE_TYPE_EXCLUSIVE.getValue()
                + ",\"matchmaker_info\":{\"uid\":\"9\"}}");
        serve("xitang/v1/link/apply", "{\"live_id\":\"L1\",\"ticket_id\":\"T5\"}");
        backend = new Backend(folder.getRoot());
        backend.start(0);
        System.setProperty(OkHttpClientHelper.BACKEND_PROPERTY, backend.getUrl());
        GlobalConfigService.Companion.setExclusiveLinkPrice(20);
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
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

    private void waitFor(int requests) throws InterruptedException {
        for (int i = 0; i < 500 && backend.getRequests().size() < requests; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        Thread.sleep(50);
        ShadowLooper.idleMainLooper();
    }

    /** Opens the room as a scheme link does and taps "apply" in the dialog that the room's type brings. */
    private void openAndApply() throws InterruptedException {
        new EnterLiveHelper(activity).checkAndEnterLiveWithCallback("L1", "scheme", null, null, false,
                null, null, null, 0, null, entered -> { });
        for (int i = 0; i < 500 && ShadowDialog.getLatestDialog() == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.findViewById(R.id.sure_button).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void balanceBelowMinutePriceOpensRecharge() throws Exception {
        BalanceService.Companion.saveBalance(19);

        openAndApply();
        waitFor(2);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(HalfRechargeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, backend.getRequests().size());
    }

    @Test
    public void balanceOfOneMinuteApplies() throws Exception {
        BalanceService.Companion.saveBalance(20);

        openAndApply();
        waitFor(2);

        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("/xitang/v1/link/apply", backend.getRequests().get(1).path);
    }
}
