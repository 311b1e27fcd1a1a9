package com.alvevo.wedding.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bralefen.env.AppEnv;
import com.alvevo.wedding.R;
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
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import backend.Backend;

/** A recharge creates an order on the server and pays it; without the pay app it ends unpaid. */
@RunWith(RobolectricTestRunner.class)
public class RechargeActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Backend backend;

    private void serve(String path, String json) throws Exception {
        File data = new File(folder.getRoot(), path + ".json");
        data.getParentFile().mkdirs();
        Files.write(data.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The splash screen marks the app started; screens opened without it finish at once.
        AppEnv.appVersion = 1;
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(wifi);
        serve("xitang/v1/wallet/balance", "{\"balance\":5}");
        serve("xitang/v1/wallet/charge_packet", "{\"packets\":[{\"pack_id\":\"p1\",\"pack_name\":\"60\",\"amount\":\"60\",\"rmb\":6}]}");
        serve("xitang/v1/wallet/charge_order", "{\"charge_info\":{},\"charge_order\":{\"order_id\":\"o1\",\"status\":0,\"cdo\":\"biz_content=o1\"}}");
        serve("xitang/v1/wallet/charge_confirm", "{}");
        backend = new Backend(folder.getRoot());
        backend.start(0);
        System.setProperty(OkHttpClientHelper.BACKEND_PROPERTY, backend.getUrl());
    }

    @After
    public void tearDown() {
        System.clearProperty(OkHttpClientHelper.BACKEND_PROPERTY);
        backend.stop();
    }

    private boolean sent(String path) {
        for (Backend.Request r : backend.getRequests()) {
            if (r.path.equals(path)) return true;
        }
        return false;
    }

    private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    private static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        assertNotNull("no toast", toast);
        return ((TextView) toast.getView().findViewById(com.bralefen.utils.R.id.toast_text)).getText().toString();
    }

    @Test
    public void anAlipayRechargeEndsUnpaid() throws Exception {
        RechargeActivity activity = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        RecyclerView packets = activity.findViewById(R.id.recharge_list);
        idleUntil(() -> packets.getAdapter() != null && packets.getAdapter().getItemCount() > 0);
        assertEquals("5", ((TextView) activity.findViewById(R.id.recharge_text)).getText().toString());

        activity.findViewById(R.id.rl_2).performClick();
        ((CheckBox) activity.findViewById(R.id.agree_check_box)).setChecked(true);
        activity.findViewById(R.id.submit_text).performClick();
        String cancelled = activity.getString(R.string.wallet_recharge_canceled);
        idleUntil(() -> ShadowToast.getLatestToast() != null && cancelled.equals(latestToast()));

        assertTrue(sent("/xitang/v1/wallet/charge_order"));
        assertEquals(cancelled, latestToast());
        assertFalse("an unpaid order is not confirmed", sent("/xitang/v1/wallet/charge_confirm"));
    }

    /** No order is made before the user agrees to the recharge terms. */
    @Test
    public void noOrderWithoutAgreement() throws Exception {
        RechargeActivity activity = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        RecyclerView packets = activity.findViewById(R.id.recharge_list);
        idleUntil(() -> packets.getAdapter() != null && packets.getAdapter().getItemCount() > 0);

        activity.findViewById(R.id.submit_text).performClick();
        Thread.sleep(100);
        ShadowLooper.idleMainLooper();

        assertEquals(activity.getString(R.string.recharge_agree_first), latestToast());
        assertFalse(sent("/xitang/v1/wallet/charge_order"));
    }
}

