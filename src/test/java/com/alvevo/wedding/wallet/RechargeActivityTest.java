/*
 * Runs the recharge screen against canned wallet replies: a balance of 5, one packet, an order o1
 * with status 0, and an empty confirm reply. The first test picks the Alipay way, agrees to the
 * terms and submits; the pay step ends cancelled, so the order request is recorded but no confirm
 * request follows. The other tests check that a tapped packet row is selected and coloured apart
 * from the others. They also check that submitting without the agreement box checked shows a
 * prompt and creates no order.
 */
package com.alvevo.wedding.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bralefen.env.AppEnv;
import com.alvevo.wedding.AppRun;
import com.alvevo.wedding.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** A recharge creates an order on the server and pays it; without the pay app it ends unpaid. */
@RunWith(RobolectricTestRunner.class)
public class RechargeActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private AppRun run;

    @Before
    public void setUp() throws Exception {
        // The splash screen marks the app started; screens opened without it finish at once.
        AppEnv.appVersion = 1;
        run = new AppRun(folder.getRoot());
        // Balance, packets, order and confirm each get their own reply path; a test may register
        // the packets path again to replace the list.
        run.reply("xitang/v1/wallet/balance", "{\"balance\":5}");
        run.reply("xitang/v1/wallet/charge_packet", "{\"packets\":[{\"pack_id\":\"p1\",\"pack_name\":\"60\",\"amount\":\"60\",\"rmb\":6}]}");
        run.reply("xitang/v1/wallet/charge_order", "{\"charge_info\":{},\"charge_order\":{\"order_id\":\"o1\",\"status\":0,\"cdo\":\"biz_content=o1\"}}");
        run.reply("xitang/v1/wallet/charge_confirm", "{}");
    }

    @After
    public void tearDown() {
        run.stop();
    }

    /**
     * True when any recorded request went to the given path, whatever its position in the list.
     */
    private boolean sent(String path) {
        for (Backend.Request r : run.backend.getRequests()) {
            if (r.path.equals(path)) return true;
        }
        return false;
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
        TextView balance = activity.findViewById(R.id.recharge_text);
        // the packets and the balance come in two replies
        AppRun.until(() -> packets.getAdapter() != null && packets.getAdapter().getItemCount() > 0
                && balance.getText().length() > 0);
        // The balance text shows the reply's number, 5, unchanged.
        assertEquals("5", balance.getText().toString());

        // the pay ways say which they are; the one chosen looks chosen
        ViewGroup alipay = activity.findViewById(R.id.rl_2);
        assertEquals(activity.getString(R.string.recharge_pay_ali), ((TextView) alipay.getChildAt(0)).getText().toString());
        // Keeps the background's current drawable from before selection; the assertNotSame after
        // the click shows that the selected state swapped it.
        Drawable unchosen = alipay.getBackground().getCurrent();
        alipay.performClick();
        assertTrue(alipay.isSelected());
        // Choosing Alipay leaves the other pay way, rl_1, unselected, so only one way looks
        // chosen.
        assertFalse(activity.findViewById(R.id.rl_1).isSelected());
        assertNotSame(unchosen, alipay.getBackground().getCurrent());
        ((CheckBox) activity.findViewById(R.id.agree_check_box)).setChecked(true);
        activity.findViewById(R.id.submit_text).performClick();
        String cancelled = activity.getString(R.string.wallet_recharge_canceled);
        // Waits until the latest toast carries the cancelled text, not merely until any toast
        // exists.
        AppRun.until(() -> ShadowToast.getLatestToast() != null && cancelled.equals(latestToast()));

        assertTrue(sent("/xitang/v1/wallet/charge_order"));
        assertEquals(cancelled, latestToast());
        // The order was created above, yet with the pay step cancelled the confirm path is never
        // requested.
        assertFalse("an unpaid order is not confirmed", sent("/xitang/v1/wallet/charge_confirm"));
    }

    /** The packet a person taps looks chosen, unlike the others. */
    @Test
    public void theChosenPacketStandsOut() throws Exception {
        // Two packets replace the single one from setUp; they are registered before the activity
        // is built, so its first load sees them.
        run.reply("xitang/v1/wallet/charge_packet", "{\"packets\":[{\"pack_id\":\"p1\",\"amount\":\"60\",\"rmb\":6},"
                + "{\"pack_id\":\"p2\",\"amount\":\"300\",\"rmb\":30}]}");
        RechargeActivity activity = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        RecyclerView packets = activity.findViewById(R.id.recharge_list);
        AppRun.until(() -> packets.getAdapter() != null && packets.getAdapter().getItemCount() == 2);

        // Laying the screen out first gives the list its child rows, so getChildAt(1) is the
        // second packet; the call after the tap lays it out again with the new selection.
        AppRun.textsOnScreen(activity);
        AppRun.tap(packets.getChildAt(1));
        AppRun.textsOnScreen(activity);

        assertTrue(packets.getChildAt(1).isSelected());
        assertNotEquals(color(packets.getChildAt(0)), color(packets.getChildAt(1)));
    }

    /**
     * Assumes the row's current background is a ColorDrawable; any other drawable would throw
     * ClassCastException here.
     */
    private static int color(View row) {
        return ((ColorDrawable) row.getBackground().getCurrent()).getColor();
    }

    /** No order is made before the user agrees to the recharge terms. */
    @Test
    public void noOrderWithoutAgreement() throws Exception {
        RechargeActivity activity = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        RecyclerView packets = activity.findViewById(R.id.recharge_list);
        AppRun.until(() -> packets.getAdapter() != null && packets.getAdapter().getItemCount() > 0);

        // The agreement box is left unchecked in this test.
        activity.findViewById(R.id.submit_text).performClick();
        // A short wait and a main-looper idle let the prompt toast show before it is read.
        Thread.sleep(100);
        ShadowLooper.idleMainLooper();

        assertEquals(activity.getString(R.string.recharge_agree_first), latestToast());
        assertFalse(sent("/xitang/v1/wallet/charge_order"));
    }
}

