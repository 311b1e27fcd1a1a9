package com.alvevo.wedding.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.alvevo.wedding.R;
import com.alvevo.wedding.gift.model.GiftBean;
import com.alvevo.wedding.user.model.UserInfoBean;
import com.alvevo.wedding.wallet.HalfRechargeActivity;
import com.zenredex.lib.net.OkHttpClientHelper;

import org.json.JSONObject;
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

/** A gift sent from the room's panel: the server gets it and the panel's wallet follows the reply. */
@RunWith(RobolectricTestRunner.class)
public class GiftPanelManagerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Backend backend;
    private FragmentActivity activity;
    private GiftPanelManager panel;
    private final long[] reported = {-1};

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(wifi);
        File data = new File(folder.getRoot(), "xitang/v1/gift/send_room.json");
        data.getParentFile().mkdirs();
        Files.write(data.toPath(), "{\"relate_id\":\"L1\",\"amount\":30}".getBytes(StandardCharsets.UTF_8));
        backend = new Backend(folder.getRoot());
        backend.start(0);
        System.setProperty(OkHttpClientHelper.BACKEND_PROPERTY, backend.getUrl());
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        GiftView giftView = new GiftView(activity, null);
        giftView.setId(R.id.gift_view);
        root.addView(giftView);
        activity.setContentView(root);
        panel = new GiftPanelManager(root, activity, false);
        panel.setLiveInfo("L1", "9");
        panel.setPanelListener(new GiftPanelListener() {
            @Override public void onPanelVisibilityChanged(boolean isVisible) { }
            @Override public void onBalanceChanged(long balance) { reported[0] = balance; }
            @Override public boolean canSendGift(String uid) { return true; }
            @Override public void onRefresh() { }
            @Override public void onPanelClosed() { }
        });
    }

    @After
    public void tearDown() {
        System.clearProperty(OkHttpClientHelper.BACKEND_PROPERTY);
        backend.stop();
    }

    private void send() throws Exception {
        UserInfoBean host = new UserInfoBean();
        host.setUid("9");
        GiftBean rose = GiftBean.fromJSON(new JSONObject("{\"giftid\":\"G7\",\"amount\":\"30\",\"type\":3}"));
        panel.sendGift(host, rose, true);
        for (int i = 0; i < 300 && reported[0] < 0 && backend.getRequests().isEmpty(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        Thread.sleep(100);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void giftReachesServerAndWalletFollowsReply() throws Exception {
        panel.setWalletBalance(100);

        send();

        Backend.Request sent = backend.getRequests().get(0);
        assertEquals("/xitang/v1/gift/send_room", sent.path);
        assertTrue(sent.body, sent.body.contains("\"gift_id\":\"G7\"") && sent.body.contains("\"receiver\":\"9\""));
        assertEquals(70, reported[0]);
    }

    @Test
    public void giftAboveWalletOpensRechargeAndSendsNothing() throws Exception {
        panel.setWalletBalance(10);

        send();

        assertTrue(backend.getRequests().isEmpty());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(HalfRechargeActivity.class.getName(), next.getComponent().getClassName());
    }
}
