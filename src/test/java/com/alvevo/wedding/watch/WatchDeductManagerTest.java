package com.alvevo.wedding.watch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.alvevo.wedding.R;
import com.alvevo.wedding.live.model.LiveInfoBean;
import com.alvevo.wedding.wallet.model.BalanceService;
import com.alvevo.wedding.watch.bean.LinkIdBean;
import com.alvevo.wedding.watch.model.WatchDetailViewModel;
import com.google.gson.Gson;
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

/** The charge for a link in a normal room: sent when the link id arrives, the cached balance follows the server. */
@RunWith(RobolectricTestRunner.class)
public class WatchDeductManagerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Backend backend;
    private TextView valueView;
    private final int[] failed = new int[1];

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

    /** Starts a manager on a page holding its three views, then hands it the room and the link id. */
    private void startLink() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        for (int id : new int[]{R.id.exclusive_time_content, R.id.special_link_title_textview, R.id.special_link_value_textview}) {
            TextView view = new TextView(activity);
            view.setId(id);
            root.addView(view);
        }
        valueView = root.findViewById(R.id.special_link_value_textview);
        activity.setContentView(root);
        new WatchDeductManager(root, new DeductListener() {
            @Override public void onElapsedChanged() { }
            @Override public void onBalanceNotEnough() { }
            @Override public void onDeductFailed() { failed[0]++; }
        }, null);
        WatchDetailViewModel model = ViewModelProviders.of(activity).get(WatchDetailViewModel.class);
        model.getLiveInfoData().setValue(new Gson().fromJson("{\"live_id\":\"L1\",\"live_type\":1}", LiveInfoBean.class));
        model.getLinkIdBean().setValue(new LinkIdBean("L1", "K9"));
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
    public void chargeReachesServerAndBalanceFollowsIt() throws Exception {
        File data = new File(folder.getRoot(), "xitang/v1/wallet/deduct_link.json");
        data.getParentFile().mkdirs();
        Files.write(data.toPath(), "{\"amount\":80,\"total_amount\":80}".getBytes(StandardCharsets.UTF_8));
        BalanceService.Companion.saveBalance(50);

        startLink();
        waitFor(1);

        Backend.Request sent = backend.getRequests().get(0);
        assertEquals("/xitang/v1/wallet/deduct_link", sent.path);
        assertTrue(sent.body, sent.body.contains("K9"));
        // A charge above the cached balance leaves it at 0, never below.
        assertEquals(0, BalanceService.Companion.getCachedBalance());
        assertEquals("我的喜糖:0颗", valueView.getText().toString());
    }

    @Test
    public void refusedChargeIsRetriedThreeTimesThenFails() throws Exception {
        startLink();
        for (int attempt = 1; attempt <= 4; attempt++) {
            waitFor(attempt);
            ShadowLooper.idleMainLooper(1000, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        waitFor(4);

        assertEquals(4, backend.getRequests().size());
        assertEquals(1, failed[0]);
    }
}
