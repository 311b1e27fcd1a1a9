/*
 * Opens an exclusive room the way a scheme link does and presses the sure button of the dialog
 * that follows. The room-info reply names live L1 of the exclusive type and a matchmaker. The
 * exclusive link price is set to 20, and the cached balance decides the outcome. With 19, the
 * half-screen recharge opens and the room info is the only request. With 20, the flow goes on to
 * the link-apply request.
 */
package com.alvevo.wedding.watch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.alvevo.wedding.AppRun;
import com.alvevo.wedding.R;
import com.alvevo.wedding.config.GlobalConfigService;
import com.alvevo.wedding.live.model.LiveTypeBean;
import com.alvevo.wedding.wallet.HalfRechargeActivity;
import com.alvevo.wedding.wallet.model.BalanceService;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** An exclusive room opened from a link: the viewer may only apply, and only with a minute's price in hand. */
@RunWith(RobolectricTestRunner.class)
public class EnterLiveHelperTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private AppRun run;
    private FragmentActivity activity;

    @Before
    public void setUp() throws Exception {
        run = new AppRun(folder.getRoot());
        run.reply("xitang/v1/live/info", "{\"live_id\":\"L1\",\"live_type\":" + LiveTypeBean.LIVE_TYPE_EXCLUSIVE.getValue()
                + ",\"matchmaker_info\":{\"uid\":\"9\"}}");
        run.reply("xitang/v1/link/apply", "{\"live_id\":\"L1\",\"ticket_id\":\"T5\"}");
        // 20 is the price of one minute; the tests set the cached balance either one below it or
        // exactly at it.
        GlobalConfigService.Companion.setExclusiveLinkPrice(20);
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        run.stop();
    }

    /** Opens the room as a scheme link does and taps "apply" in the dialog that the room's type brings. */
    private void openAndApply() throws InterruptedException {
        // Only the live id, the "scheme" source and a callback that ignores its result are given;
        // the other arguments are null, false or zero.
        new EnterLiveHelper(activity).checkAndEnterLiveWithCallback("L1", "scheme", null, null, false,
                null, null, null, 0, null, entered -> { });
        // The dialog appears only after the room-info reply, so the test waits for it before
        // pressing sure.
        AppRun.until(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.findViewById(R.id.sure_button).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void balanceBelowMinutePriceOpensRecharge() throws Exception {
        BalanceService.Companion.saveBalance(19);

        openAndApply();
        // The size check below decides this case: 19 is below the price of 20, so the room-info
        // request is the only one made.
        run.awaitRequests(2);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(HalfRechargeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, run.backend.getRequests().size());
    }

    @Test
    public void balanceOfOneMinuteApplies() throws Exception {
        BalanceService.Companion.saveBalance(20);

        openAndApply();
        run.awaitRequests(2);

        assertNull(shadowOf(activity).getNextStartedActivity());
        // A balance of 20 equals the price, so the second recorded request is the link apply.
        assertEquals("/xitang/v1/link/apply", run.backend.getRequests().get(1).path);
    }
}
