package com.alvevo.wedding.watch.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvevo.wedding.AppRun;
import com.alvevo.wedding.R;
import com.alvevo.wedding.live.model.LiveInfoBean;
import com.alvevo.wedding.user.model.Gender;
import com.alvevo.wedding.watch.WatchDetailActivity2;
import com.bralefen.env.AppEnv;
import com.bralefen.kotlin.Either;
import com.bralefen.kotlin.Failure;
import com.bralefen.utils.JSONUtils;
import com.bralefen.utils.UserUtils;
import com.tencent.imsdk.v2.V2TIMManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.util.List;

import backend.Backend;

/**
 * Entering a normal room as the watch page does: the room comes from the server, then its chat group is joined;
 * on the page a gift within the wallet reaches the host, Back leaves, the seat's word applies to link and cancels;
 * a room handed in with its details (as a feed item does) is joined too, so other viewers' lines show;
 * another viewer's streak gift shows on the banner.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchDetailViewModelTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private AppRun run;
    private ActivityController<WatchDetailActivity2> opened;

    @Before
    public void setUp() throws Exception {
        run = new AppRun(folder.getRoot());
        run.imLogin("7");
    }

    @After
    public void tearDown() {
        if (opened != null) opened.pause().stop().destroy(); // its watch-time timer stops, as when a person leaves
        run.stop();
    }

    private Object enter(WatchDetailViewModel model) throws InterruptedException {
        model.loadLiveDetail("L1");
        AppRun.until(() -> model.getEnterLiveInfo().getValue() != null);
        return model.getEnterLiveInfo().getValue();
    }

    @Test
    public void roomIsFetchedAndEntered() throws Exception {
        run.reply("xitang/v1/live/info", "{\"live_id\":\"L1\",\"live_type\":1,\"title\":\"Evening\",\"matchmaker_info\":{\"uid\":\"9\"}}");

        Object entered = enter(new WatchDetailViewModel());

        Backend.Request sent = run.backend.getRequests().get(0);
        assertEquals("/xitang/v1/live/info", sent.path);
        assertTrue(sent.toString(), sent.toString().contains("L1"));
        assertTrue(String.valueOf(entered), entered instanceof Either.Right);
        assertEquals("Evening", ((LiveInfoBean) ((Either.Right<?>) entered).getB()).getTitle());
    }

    @Test
    public void missingRoomComesBackAsFailure() throws Exception {
        Object entered = enter(new WatchDetailViewModel());

        assertTrue(String.valueOf(entered), entered instanceof Either.Left);
        assertEquals(404, ((Failure.FailureCodeMsg) ((Either.Left<?>) entered).getA()).getCode());
    }

    private static final String ROOM = "{\"live_id\":\"L1\",\"live_type\":1,\"matchmaker_info\":{\"uid\":\"9\"},"
            + "\"seats\":[{\"link_id\":\"K0\",\"seat_id\":0,\"user_info\":{\"uid\":\"9\",\"nickname\":\"Mia\"}}]}";

    private WatchDetailActivity2 openRoom() throws Exception {
        return openRoom(null);
    }

    /** Opens the room's watch page as a male viewer with 100 coins, the host on seat 0; handed the room if given. */
    private WatchDetailActivity2 openRoom(LiveInfoBean preloaded) throws Exception {
        run.reply("xitang/v1/live/info", ROOM);
        run.reply("xitang/v1/wallet/balance", "{\"uid\":\"7\",\"balance\":100}");
        run.reply("xitang/v1/gift/version", "{\"list\":[{\"platform\":\"1\",\"version\":\"v1\"}]}");
        run.reply("xitang/v1/gift/panel", "{\"category\":[{\"category_id\":\"c1\",\"name\":\"Gifts\",\"version\":\"v1\",\"gift\":[\"G7\"]}],"
                + "\"gift\":{\"G7\":{\"giftid\":\"G7\",\"giftname\":\"Rose\",\"amount\":\"30\",\"type\":1}}}");
        run.reply("xitang/v1/backpack/panel", "{\"items\":[]}");
        UserUtils.setUid("7");
        UserUtils.setGender(Gender.MALE.ordinal());
        Intent intent = new Intent(run.app, WatchDetailActivity2.class).putExtra("enter_live_id", "L1");
        if (preloaded != null) intent.putExtra("enter_live_info", preloaded);
        opened = Robolectric.buildActivity(WatchDetailActivity2.class, intent).setup();
        AppRun.run(1500);
        return opened.get();
    }

    /** Viewer 8, signed in on their own device, sends a custom message to room L1's group. */
    private static void sayInRoomAsViewer8(String message) {
        ReflectionHelpers.setField(V2TIMManager.getInstance(), "loginUser", "8");
        V2TIMManager.getMessageManager().sendMessage(V2TIMManager.getMessageManager().createCustomMessage(
                message.getBytes(StandardCharsets.UTF_8)), null, "L1", 0, false, null, null);
        ReflectionHelpers.setField(V2TIMManager.getInstance(), "loginUser", "7");
    }

    /** The first request to path, once it came. */
    private Backend.Request request(String path) throws InterruptedException {
        AppRun.until(() -> run.backend.getRequests().stream().anyMatch(r -> r.path.equals(path)));
        AppRun.run(200);
        return run.backend.getRequests().stream().filter(r -> r.path.equals(path)).findFirst().orElse(null);
    }

    @Test
    public void giftWithinTheWalletGoesToTheHost() throws Exception {
        run.reply("xitang/v1/gift/send_room", "{\"relate_id\":\"L1\",\"amount\":30}");
        WatchDetailActivity2 room = openRoom();

        room.findViewById(R.id.image_view2).performClick();
        // the panel, shown now, is laid out before a person taps in it
        AppRun.textsOnScreen(room);
        RecyclerView gifts = room.findViewById(R.id.gift_vp_gift_rv);
        // The first tap selects the rose, the second sends it.
        for (int tap = 0; tap < 2; tap++) {
            gifts.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
            gifts.layout(0, 0, 1080, 600);
            gifts.getChildAt(0).performClick();
            ShadowLooper.idleMainLooper();
        }

        Backend.Request sent = request("/xitang/v1/gift/send_room");
        assertNotNull(sent);
        assertTrue(sent.body, sent.body.contains("\"gift_id\":\"G7\"") && sent.body.contains("\"receiver\":\"9\""));
    }

    @Test
    public void backLeavesTheRoom() throws Exception {
        WatchDetailActivity2 room = openRoom();

        room.onBackPressed();
        AppRun.run(200);

        assertTrue(room.isFinishing());
    }

    @Test
    public void seatAppliesToLinkThenCancelsWithItsTicket() throws Exception {
        run.reply("xitang/v1/link/apply", "{\"live_id\":\"L1\",\"ticket_id\":\"T5\"}");
        run.reply("xitang/v1/link/cancel", "{}");
        WatchDetailActivity2 room = openRoom();
        TextView seatWord = room.findViewById(R.id.link_view_two).findViewById(R.id.titleText);
        assertTrue("the empty seat shows its word", seatWord.getGlobalVisibleRect(new Rect()));

        seatWord.performClick();
        Backend.Request apply = request("/xitang/v1/link/apply");
        assertEquals(room.getString(R.string.live_move_apply), seatWord.getText().toString());
        seatWord.performClick();
        Backend.Request cancel = request("/xitang/v1/link/cancel");

        assertTrue(apply.body, apply.body.contains("\"seat_id\":1"));
        assertTrue(cancel.body, cancel.body.contains("T5"));
        assertEquals(room.getString(R.string.live_active_invite), seatWord.getText().toString());
    }

    /** Another viewer's streak gift shows on the room's banner: the sender, to whom, and the count. */
    @Test
    public void streakGiftShowsItsSenderReceiverAndCount() throws Exception {
        WatchDetailActivity2 room = openRoom();
        String gift = "{\"type\":51,\"data\":{\"live_id\":\"L1\",\"sender\":{\"uid\":\"8\",\"nickname\":\"Bo\"},"
                + "\"receiver\":{\"uid\":\"9\",\"nickname\":\"Mia\"},\"repeat_id\":\"r1\",\"gift\":{\"giftid\":\"G7\",\"type\":1}}}";
        sayInRoomAsViewer8(gift);
        AppRun.run(600);

        List<String> texts = AppRun.textsOnScreen(room);
        assertTrue(texts.toString(), texts.contains("Bo") && texts.contains("送Mia") && texts.contains("x1"));
    }

    /** A viewer's entrance whose message names no room is this room's: the room stays open and shows it. */
    @Test
    public void entranceWithoutRoomIdShowsInTheRoom() throws Exception {
        AppEnv.appVersion = 1; // as SplashActivity marks an app it started
        WatchDetailActivity2 room = openRoom();
        sayInRoomAsViewer8("{\"type\":21,\"data\":{\"operate_by\":{\"uid\":\"8\",\"nickname\":\"Bo\"}}}");
        AppRun.run(500);

        assertFalse(room.isFinishing());
        List<String> texts = AppRun.textsOnScreen(room);
        assertTrue(texts.toString(), texts.contains("Bo 进入直播间"));
    }

    @Test
    public void roomHandedInShowsAnotherViewersLine() throws Exception {
        // not left a member by an earlier test
        V2TIMManager.getInstance().quitGroup("L1", null);
        WatchDetailActivity2 room = openRoom(JSONUtils.fromJson(LiveInfoBean.class, ROOM));

        String line = "{\"type\":31,\"data\":{\"live_id\":\"L1\",\"text\":\"Hello all\","
                + "\"operate_by\":{\"uid\":\"8\",\"nickname\":\"Bo\"}}}";
        sayInRoomAsViewer8(line);
        AppRun.run(500);

        assertTrue(AppRun.textsOnScreen(room).toString(),
                AppRun.textsOnScreen(room).stream().anyMatch(t -> t.contains("Hello all")));
    }
}
