/*
 * Runs the host side of an entertainment room. Each test starts YuleLiveActivity from a plain
 * caller with a LivePrepareBean and the yule type, builds the activity from the intent the caller
 * recorded, and waits for the live/start request. setUp makes user 7, Mia, the local user in
 * UserManager and IM, and answers live/start with room L3 hosted by 7. The gift and kick tests
 * answer the same path with a room that seats 7 on seat 0 and guest 5 on seat 1. The tests then
 * check the layout, a gift sent from the bottom bar's panel to the guest, and a kick from the
 * guest's seat through its dialogs.
 */
package com.alvevo.wedding.yule.live;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;

import androidx.recyclerview.widget.RecyclerView;

import com.alvevo.wedding.AppRun;
import com.alvevo.wedding.R;
import com.alvevo.wedding.live.model.LivePrepareBean;
import com.alvevo.wedding.live.model.LiveTypeBean;
import com.alvevo.wedding.user.UserManager;
import com.alvevo.wedding.user.model.UserDetailBean;
import com.bralefen.env.AppEnv;
import com.bralefen.utils.UserUtils;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

/**
 * The host of an entertainment room opens its screen from the prepare page, with its seats and bottom bar, and has
 * the server start the room; the host's gift button shows the gift panel, whose gift goes to a seated guest.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class YuleLiveActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private AppRun run;

    @Before
    public void setUp() throws Exception {
        AppRun.initScreens();
        // Set by the splash screen, the way every room is reached.
        AppEnv.appVersion = 1;
        run = new AppRun(folder.getRoot());
        // The uid and the user detail are in place before any room starts. The same JSON is handed
        // over both parsed and as raw text.
        UserUtils.setUid("7");
        String me = "{\"uid\":\"7\",\"nickname\":\"Mia\"}";
        UserManager.INSTANCE.updateUserDetail(new Gson().fromJson(me, UserDetailBean.class), me);
        // This is the room without guests. Tests that need a seated guest answer the same path
        // again with seats.
        run.reply("xitang/v1/live/start", "{\"live_id\":\"L3\",\"live_type\":66,\"title\":\"Mia\",\"matchmaker_info\":{\"uid\":\"7\",\"nickname\":\"Mia\"}}");
        run.imLogin("7");
    }

    @After
    public void tearDown() throws Exception {
        run.stop();
    }

    @Test
    public void theHostScreenOpensAndStartsTheRoom() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // start only records the intent in the caller's shadow, so each test builds the activity
        // from that recorded intent.
        YuleLiveActivity.start(caller, new LivePrepareBean("S1", "F1"), LiveTypeBean.LIVE_TYPE_YULE.getValue());
        YuleLiveActivity activity = Robolectric.buildActivity(YuleLiveActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        AppRun.until(() -> run.backend.getRequests().toString().contains("/xitang/v1/live/start"));

        assertFalse(activity.isFinishing());
        // Matching on the list's text with the POST prefix shows the start went out as a POST, not
        // only that the path was hit.
        assertTrue(run.backend.getRequests().toString(), run.backend.getRequests().toString().contains("POST /xitang/v1/live/start"));
        // The seats and the bottom bar lie inside the window, over the video.
        assertTrue(AppRun.wholeOnScreen(activity, R.id.yule_live_link));
        assertTrue(AppRun.wholeOnScreen(activity, R.id.yule_link_seven));
        assertTrue(AppRun.wholeOnScreen(activity, R.id.proom_bottom));
    }

    @Test
    public void theHostsGiftButtonShowsTheGiftsAndOneGoesToASeatedGuest() throws Exception {
        // Seat 0 holds the host, 7, and seat 1 holds guest 5, Ann. The gift check later expects
        // receiver 5, not the host.
        run.reply("xitang/v1/live/start", "{\"live_id\":\"L3\",\"live_type\":66,\"matchmaker_info\":{\"uid\":\"7\"},\"seats\":["
                + "{\"link_id\":\"k0\",\"seat_id\":0,\"user_info\":{\"uid\":\"7\"}},"
                + "{\"link_id\":\"k1\",\"seat_id\":1,\"user_info\":{\"uid\":\"5\",\"nickname\":\"Ann\"}}]}");
        run.reply("xitang/v1/gift/version", "{\"list\":[{\"platform\":\"2\",\"version\":\"y1\"}]}");
        // The panel's category carries version y1, the same version the gift/version reply lists.
        run.reply("xitang/v1/gift/panel", "{\"category\":[{\"category_id\":\"c1\",\"name\":\"Gifts\",\"version\":\"y1\",\"gift\":[\"Y7\",\"Y8\"]}],"
                + "\"gift\":{\"Y7\":{\"giftid\":\"Y7\",\"giftname\":\"Tulip\",\"amount\":\"30\",\"type\":1},"
                + "\"Y8\":{\"giftid\":\"Y8\",\"giftname\":\"Lily\",\"amount\":\"50\",\"type\":1}}}");
        run.reply("xitang/v1/backpack/panel", "{\"items\":[]}");
        run.reply("xitang/v1/wallet/balance", "{\"uid\":\"7\",\"balance\":100}");
        run.reply("xitang/v1/gift/send_room", "{\"amount\":30}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        YuleLiveActivity.start(caller, new LivePrepareBean("S1", "F1"), LiveTypeBean.LIVE_TYPE_YULE.getValue());
        ActivityController<YuleLiveActivity> room = Robolectric.buildActivity(YuleLiveActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup();
        YuleLiveActivity activity = room.get();
        // The panel request going out means the gift data is loading. The extra 300 ms lets its
        // answer land before the button is tapped.
        AppRun.until(() -> run.backend.getRequests().toString().contains("/xitang/v1/gift/panel"));
        AppRun.run(300);

        // The lookup is scoped to proom_bottom so the image_view2 inside the bottom bar is the one
        // tapped.
        AppRun.tap(activity.findViewById(R.id.proom_bottom).findViewById(R.id.image_view2));
        // Lily is the second gift, so seeing its name means the panel listed both gifts and not
        // only the first.
        AppRun.until(() -> AppRun.textsOnScreen(activity).contains("Lily"));
        assertTrue(AppRun.textsOnScreen(activity).contains("Lily"));
        AppRun.run(300);
        // the tulip, the first gift, is shown selected: a tap sends it to the guest on seat 1
        RecyclerView gifts = activity.findViewById(R.id.gift_vp_gift_rv);
        // Child 0 is the tulip, Y7, costing 30 against a balance of 100. Here a single tap sends
        // it.
        gifts.getChildAt(0).performClick();
        AppRun.until(() -> run.backend.getRequests().stream().anyMatch(r -> r.path.equals("/xitang/v1/gift/send_room")));
        Backend.Request sent = run.backend.getRequests().stream()
                .filter(r -> r.path.equals("/xitang/v1/gift/send_room")).findFirst().orElse(null);
        // The room is closed before the assertions so that a failing check still leaves it
        // stopped.
        room.pause().stop().destroy();

        assertNotNull(run.backend.getRequests().toString(), sent);
        // Both the gift id and the receiver must match: Y7 going to 5, the guest on seat 1.
        assertTrue(sent.body, sent.body.contains("\"gift_id\":\"Y7\"") && sent.body.contains("\"receiver\":\"5\""));
    }

    @Test
    public void theHostsKickOnAGuestsSeatAsksThenTakesTheGuestOff() throws Exception {
        run.reply("xitang/v1/live/start", "{\"live_id\":\"L3\",\"live_type\":66,\"matchmaker_info\":{\"uid\":\"7\"},\"seats\":["
                + "{\"link_id\":\"k0\",\"seat_id\":0,\"user_info\":{\"uid\":\"7\"}},"
                + "{\"link_id\":\"k1\",\"seat_id\":1,\"user_info\":{\"uid\":\"5\",\"nickname\":\"Ann\"}}]}");
        run.reply("xitang/v1/multi_link/kick", "{}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        YuleLiveActivity.start(caller, new LivePrepareBean("S1", "F1"), LiveTypeBean.LIVE_TYPE_YULE.getValue());
        ActivityController<YuleLiveActivity> room = Robolectric.buildActivity(YuleLiveActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup();
        YuleLiveActivity activity = room.get();
        AppRun.until(() -> run.backend.getRequests().toString().contains("/xitang/v1/live/start"));
        AppRun.run(300);

        // The guest's seat view opens a dialog. Each following tap reads the latest dialog again,
        // as the kick choice may open a new dialog to confirm.
        AppRun.tap(activity.findViewById(R.id.yule_link_two).findViewById(R.id.call_anchor_tv));
        AppRun.tap(ShadowDialog.getLatestDialog().findViewById(R.id.setting_kick_value));
        AppRun.tap(ShadowDialog.getLatestDialog().findViewById(R.id.sure_button));
        AppRun.until(() -> run.backend.getRequests().toString().contains("/xitang/v1/multi_link/kick"));
        room.pause().stop().destroy();

        // The kick must name k1, the link id of the guest on seat 1, not k0, the host's link.
        assertTrue(run.backend.getRequests().toString(), run.backend.getRequests().stream()
                .anyMatch(r -> r.path.equals("/xitang/v1/multi_link/kick") && r.body.contains("\"link_id\":\"k1\"")));
    }
}
