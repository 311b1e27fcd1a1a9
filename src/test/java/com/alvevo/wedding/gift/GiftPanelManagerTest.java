/*
 * Sends one gift from the room's gift panel and checks both outcomes of the wallet check: with 100
 * in the wallet the gift reaches the backend and the balance the panel reports afterwards is 70,
 * while with 10 nothing is sent and the recharge screen opens instead. Each test first sets the
 * balance, then calls send(), which polls the main looper until either a balance is reported or a
 * request arrives.
 */
package com.alvevo.wedding.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.alvevo.wedding.AppRun;
import com.alvevo.wedding.R;
import com.alvevo.wedding.gift.model.GiftBean;
import com.alvevo.wedding.user.model.UserInfoBean;
import com.alvevo.wedding.wallet.HalfRechargeActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import backend.Backend;

/** A gift sent from the room's panel: the server gets it and the panel's wallet follows the reply. */
@RunWith(RobolectricTestRunner.class)
public class GiftPanelManagerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Owns the backend for the test's temporary folder; stop() in tearDown releases it.
     */
    private AppRun run;
    private FragmentActivity activity;
    private GiftPanelManager panel;
    /**
     * A one-element array so the anonymous listener can write to it; -1 means no balance has been
     * reported yet, which is what send() waits on.
     */
    private final long[] reported = {-1};

    @Before
    public void setUp() throws Exception {
        run = new AppRun(folder.getRoot());
        // Gives the send_room path the reply that the success case expects the wallet to follow.
        run.reply("xitang/v1/gift/send_room", "{\"relate_id\":\"L1\",\"amount\":30}");
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // A bare FrameLayout holding only a GiftView with the gift_view id serves as the panel's
        // root, instead of a full room layout.
        FrameLayout root = new FrameLayout(activity);
        GiftView giftView = new GiftView(activity, null);
        giftView.setId(R.id.gift_view);
        root.addView(giftView);
        activity.setContentView(root);
        panel = new GiftPanelManager(root, activity, false);
        panel.setLiveInfo("L1", "9");
        // The listener lets the gift go to any uid and keeps only the latest balance it is told
        // about.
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
        run.stop();
    }

    private void send() throws Exception {
        UserInfoBean host = new UserInfoBean();
        host.setUid("9");
        // The gift costs 30, more than the 10 in the recharge case and less than the 100 in the
        // success case.
        GiftBean rose = GiftBean.fromJSON(new JSONObject("{\"giftid\":\"G7\",\"amount\":\"30\",\"type\":3}"));
        panel.sendGift(host, rose, true);
        // Waits at most about 3 seconds (300 rounds of 10 ms), stopping early once a balance is
        // reported or a request is recorded; in the recharge case neither happens, so it runs the
        // full time.
        for (int i = 0; i < 300 && reported[0] < 0 && run.backend.getRequests().isEmpty(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        // One more pause and looper idle lets a reply that has just arrived reach the listener
        // before the assertions run.
        Thread.sleep(100);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void giftReachesServerAndWalletFollowsReply() throws Exception {
        panel.setWalletBalance(100);

        send();

        Backend.Request sent = run.backend.getRequests().get(0);
        assertEquals("/xitang/v1/gift/send_room", sent.path);
        assertTrue(sent.body, sent.body.contains("\"gift_id\":\"G7\"") && sent.body.contains("\"receiver\":\"9\""));
        // 100 less the 30 that both the gift and the canned reply carry.
        assertEquals(70, reported[0]);
    }

    @Test
    public void giftAboveWalletOpensRechargeAndSendsNothing() throws Exception {
        panel.setWalletBalance(10);

        send();

        // An empty request list shows the wallet check stopped the send before any network call.
        assertTrue(run.backend.getRequests().isEmpty());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(HalfRechargeActivity.class.getName(), next.getComponent().getClassName());
    }
}
