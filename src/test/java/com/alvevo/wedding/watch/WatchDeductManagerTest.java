/*
 * Builds a bare page holding the three text views the deduct manager is given and starts a manager
 * on it with a listener that counts failures. It then sets the room info and a link id on the
 * activity's WatchDetailViewModel, and the charge request follows. One test gives the deduct path
 * a reply and checks that the request carries the link id and that the cached balance and the
 * value view follow the reply. The other test gives no reply and counts the attempts and the
 * single failure callback.
 */
package com.alvevo.wedding.watch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.alvevo.wedding.AppRun;
import com.alvevo.wedding.R;
import com.alvevo.wedding.live.model.LiveInfoBean;
import com.alvevo.wedding.wallet.model.BalanceService;
import com.alvevo.wedding.watch.bean.LinkIdBean;
import com.alvevo.wedding.watch.model.WatchDetailViewModel;
import com.google.gson.Gson;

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

/** The charge for a link in a normal room: sent when the link id arrives, the cached balance follows the server. */
@RunWith(RobolectricTestRunner.class)
public class WatchDeductManagerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private AppRun run;
    private TextView valueView;
    /**
     * A one-slot array lets the anonymous listener count failures into a final field.
     */
    private final int[] failed = new int[1];

    @Before
    public void setUp() throws Exception {
        run = new AppRun(folder.getRoot());
    }

    @After
    public void tearDown() {
        run.stop();
    }

    /** Starts a manager on a page holding its three views, then hands it the room and the link id. */
    private void startLink() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        // Each of the three ids gets a bare TextView under the root handed to the manager.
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
        // The room info comes first, with live_type 1 for a normal room, then the link id L1/K9;
        // the request only goes out once the link id has been set.
        model.getLiveInfoData().setValue(new Gson().fromJson("{\"live_id\":\"L1\",\"live_type\":1}", LiveInfoBean.class));
        model.getLinkIdBean().setValue(new LinkIdBean("L1", "K9"));
    }

    @Test
    public void chargeReachesServerAndBalanceFollowsIt() throws Exception {
        run.reply("xitang/v1/wallet/deduct_link", "{\"amount\":80,\"total_amount\":80}");
        // A cached 50 against a charged amount of 80 is the case that the 0 below checks.
        BalanceService.Companion.saveBalance(50);

        startLink();
        run.awaitRequests(1);
        // The reply is handled off the request's count: wait for it under load too.
        AppRun.until(() -> "我的喜糖:0颗".equals(valueView.getText().toString()));

        Backend.Request sent = run.backend.getRequests().get(0);
        assertEquals("/xitang/v1/wallet/deduct_link", sent.path);
        // The link id K9 handed over in startLink goes into the request body.
        assertTrue(sent.body, sent.body.contains("K9"));
        // A charge above the cached balance leaves it at 0, never below.
        assertEquals(0, BalanceService.Companion.getCachedBalance());
        assertEquals("我的喜糖:0颗", valueView.getText().toString());
    }

    @Test
    public void refusedChargeIsRetriedThreeTimesThenFails() throws Exception {
        // No reply is registered for the deduct path, so every attempt is refused.
        startLink();
        // Each pass waits for the next request, then advances the main looper by a second so that
        // a retry posted with a delay can run; four requests are the first try plus three retries.
        for (int attempt = 1; attempt <= 4; attempt++) {
            run.awaitRequests(attempt);
            ShadowLooper.idleMainLooper(1000, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        run.awaitRequests(4);

        assertEquals(4, run.backend.getRequests().size());
        // After the last retry is refused, the failure callback fires once, not once per attempt.
        assertEquals(1, failed[0]);
    }
}
