/*
 * Covers joining a party. PartyEnterHelper.joinParty asks the backend for chat_group/info by group
 * id and reports the outcome to its callback. On success it starts PartyActivity with the group
 * info and the source passed in. Canned replies are registered with run.reply before the calls
 * that need them. join blocks until the callback answers and returns the host, whose started
 * intent later tests use to build PartyActivity. Those tests tap through the room fragment
 * "party_fragment" and its child sheets, checking layout, the users and kicked-users sheets, the
 * un_kick request, and that sheets close when the screen is recreated.
 */
package com.alvevo.wedding.party;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alvevo.wedding.AppRun;
import com.alvevo.wedding.R;
import com.alvevo.wedding.party.model.ChatGroupGetInfoBean;
import com.alvevo.wedding.party.ui.PartyListFragment;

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

import backend.Backend;
import kotlin.Unit;

/** A party joined from its callers (the party list among them): the group is fetched by id and the party screen opens showing it. */
@RunWith(RobolectricTestRunner.class)
public class PartyEnterHelperTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private AppRun run;
    /**
     * Stays null until joinParty's callback answers; it is boxed so that "no answer yet" differs
     * from false.
     */
    private Boolean joined;

    @Before
    public void setUp() throws Exception {
        run = new AppRun(folder.getRoot());
    }

    @After
    public void tearDown() {
        run.stop();
    }

    /**
     * Joins from a plain host activity with the source "list" and waits until the callback sets
     * joined. The assert fails the test if the wait gave up, and the host is returned so callers
     * can read the activity it started.
     */
    private Activity join(String groupId) throws InterruptedException {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new PartyEnterHelper(host).joinParty(groupId, "list", ok -> {
            joined = ok;
            // A Kotlin function type that returns Unit must return Unit.INSTANCE when written in
            // Java.
            return Unit.INSTANCE;
        });
        AppRun.until(() -> joined != null);
        assertNotNull("no answer", joined);
        return host;
    }

    @Test
    public void joinedGroupOpensThePartyScreen() throws Exception {
        // Role 3 with master 9 makes the app user an ordinary member. In the later cases, role 1
        // with master 7, the IM login, makes them the master.
        run.reply("platform/v1/chat_group/info", "{\"data\":{\"group_id\":\"G1\",\"group_name\":\"Friday\",\"master\":\"9\"},"
                + "\"role\":3,\"master\":{\"uid\":\"9\",\"nickname\":\"Mia\"}}");

        Activity host = join("G1");

        assertTrue(joined);
        // The info request is the first one the backend records, and its query carries
        // identity=G1.
        Backend.Request sent = run.backend.getRequests().get(0);
        assertEquals("/platform/v1/chat_group/info", sent.path);
        assertTrue(sent.query, sent.query.contains("identity=G1"));
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(PartyActivity.class.getName(), intent.getComponent().getClassName());
        // The group info travels as the parcelable extra key_party_group_info, and key_party_from
        // carries the source given to joinParty.
        ChatGroupGetInfoBean info = intent.getParcelableExtra("key_party_group_info");
        assertEquals("Friday", info.getData().getGroup_name());
        assertEquals("list", intent.getStringExtra("key_party_from"));

        // The IM login and the wallet, gift version, gift panel and backpack replies are set up
        // before the party screen is built, so they are ready for any request it makes.
        run.imLogin("7");
        run.reply("xitang/v1/wallet/balance", "{\"uid\":\"7\",\"balance\":100}");
        run.reply("xitang/v1/gift/version", "{\"list\":[{\"platform\":\"3\",\"version\":\"q1\"}]}");
        // The panel's category version q1 matches the version reply. It lists gift Q7 (Rose, 30)
        // and gift Q8 (Yacht, 500).
        run.reply("xitang/v1/gift/panel", "{\"category\":[{\"category_id\":\"c1\",\"name\":\"Gifts\",\"version\":\"q1\",\"gift\":[\"Q7\",\"Q8\"]}],"
                + "\"gift\":{\"Q7\":{\"giftid\":\"Q7\",\"giftname\":\"Rose\",\"amount\":\"30\",\"type\":1},"
                + "\"Q8\":{\"giftid\":\"Q8\",\"giftname\":\"Yacht\",\"amount\":\"500\",\"type\":1}}}");
        run.reply("xitang/v1/backpack/panel", "{\"items\":[]}");
        PartyActivity party = Robolectric.buildActivity(PartyActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        TextView name = party.findViewById(R.id.party_name_text);
        assertEquals("Friday", name.getText().toString());
        // The name, the chat list and the bottom bar lie inside the window, over the gift render.
        assertTrue(AppRun.textsOnScreen(party).contains("Friday"));
        assertTrue(AppRun.wholeOnScreen(party, R.id.party_gradual_layout));
        assertTrue(AppRun.wholeOnScreen(party, R.id.party_bottom_view));

        // The gift panel opens at the window's bottom with its gifts, the room above it.
        party.findViewById(R.id.gift_button).performClick();
        // The panel's gifts load asynchronously, so the wait is on "Yacht" appearing.
        AppRun.until(() -> AppRun.textsOnScreen(party).contains("Yacht"));
        int[] panel = new int[2];
        party.findViewById(R.id.gift_container).getLocationInWindow(panel);
        // panel[1] is the panel's top y in the window. It must be below 960, and the gift list
        // must lie wholly on screen.
        assertTrue(panel[1] > 960 && AppRun.wholeOnScreen(party, R.id.gift_vp_gift_rv));
    }

    /** Beside the people on the mic, the queue button shows and opens the room's users (here to a member, whose dialog holds the list). */
    @Test
    public void queueButtonShowsAndOpensTheUsers() throws Exception {
        run.reply("platform/v1/chat_group/info", "{\"data\":{\"group_id\":\"G1\",\"group_name\":\"Friday\",\"master\":\"9\"},"
                + "\"role\":3,\"master\":{\"uid\":\"9\",\"nickname\":\"Mia\"}}");
        // The vips reply puts Mia (uid 9) on a seat, so the mic area has someone shown beside the
        // queue button.
        run.reply("platform/v1/chat_group/vips", "{\"data\":[{\"data\":{\"uid\":\"9\",\"nickname\":\"Mia\"},\"is_seat\":true}],\"total\":1}");
        Intent intent = shadowOf(join("G1")).getNextStartedActivity();
        run.imLogin("7");
        PartyActivity party = Robolectric.buildActivity(PartyActivity.class, intent).setup().get();

        // Waits until the queue button is laid out wholly inside the window, since the room builds
        // asynchronously.
        AppRun.until(() -> AppRun.wholeOnScreen(party, R.id.maixu_button));
        assertTrue(AppRun.wholeOnScreen(party, R.id.maixu_button));
        AppRun.tap(party.findViewById(R.id.maixu_button));
        // The users sheet is added under the tag dialog_users to the room fragment's child
        // manager, not the activity's manager.
        Fragment room = party.getSupportFragmentManager().findFragmentByTag("party_fragment");
        Fragment users = room.getChildFragmentManager().findFragmentByTag("dialog_users");
        // The sheet's content fragment is attached shortly after the sheet itself, so there is a
        // short run before frame_container is checked.
        AppRun.run(100);
        assertNotNull(users.getChildFragmentManager().findFragmentById(R.id.frame_container));
    }

    /** The master opens the kicked users from the users sheet's kick icon; a row shows the name, and its 移除 un-kicks the user. */
    @Test
    public void masterUnkicksAKickedUser() throws Exception {
        run.reply("platform/v1/chat_group/info", "{\"data\":{\"group_id\":\"G1\",\"group_name\":\"Friday\",\"master\":\"7\"},"
                + "\"role\":1,\"master\":{\"uid\":\"7\",\"nickname\":\"Mia\"}}");
        // The black list reply holds one kicked user, Leo (uid 5), with more false, so there is a
        // single page.
        run.reply("platform/v1/chat_group/black_list", "{\"more\":false,\"next\":\"0\",\"data\":[{\"uid\":\"5\",\"nickname\":\"Leo\"}]}");
        // An empty object is enough for un_kick to answer successfully.
        run.reply("platform/v1/chat_group/un_kick", "{}");
        Intent intent = shadowOf(join("G1")).getNextStartedActivity();
        run.imLogin("7");
        ActivityController<PartyActivity> party = Robolectric.buildActivity(PartyActivity.class, intent).setup();
        AppRun.until(() -> AppRun.wholeOnScreen(party.get(), R.id.maixu_button));
        AppRun.tap(party.get().findViewById(R.id.maixu_button));
        Fragment room = party.get().getSupportFragmentManager().findFragmentByTag("party_fragment");
        AppRun.run(100);
        // right_image in the master's users sheet opens the kicked users, which are added under
        // the tag kicked_dialog_users.
        AppRun.tap(room.getChildFragmentManager().findFragmentByTag("dialog_users").requireView().findViewById(R.id.right_image));
        AppRun.run(100);

        DialogFragment kicked = (DialogFragment) room.getChildFragmentManager().findFragmentByTag("kicked_dialog_users");
        // The kicked sheet is a dialog, so its rows live in the dialog's own window and are looked
        // up from that window's decor view.
        View sheet = kicked.requireDialog().getWindow().getDecorView();
        // Rows appear only after black_list answers.
        AppRun.until(() -> sheet.findViewById(R.id.user_item_invite) != null);
        TextView name = sheet.findViewById(R.id.user_item_nickname);
        TextView remove = sheet.findViewById(R.id.user_item_invite);
        assertEquals("Leo", name.getText().toString());
        assertEquals("移除", remove.getText().toString());
        AppRun.tap(remove);
        // Right after the tap the row is still shown with a real width; it is removed only once
        // the request answers.
        assertTrue(name.isShown() && name.getWidth() > 0);
        // When un_kick answers, the row leaves the list, so no invite button is found any more.
        AppRun.until(() -> sheet.findViewById(R.id.user_item_invite) == null);
        // findFirst().get() throws if no un_kick request was ever sent.
        Backend.Request sent = run.backend.getRequests().stream()
                .filter(r -> r.path.equals("/platform/v1/chat_group/un_kick")).findFirst().get();
        // The body must name group G1, target uid 5 and kick_type 2.
        assertTrue(sent.body, sent.body.contains("\"group_id\":\"G1\"") && sent.body.contains("\"target\":\"5\"")
                && sent.body.contains("\"kick_type\":2"));
        assertNull(sheet.findViewById(R.id.user_item_invite));
        party.pause().stop().destroy();
    }

    /**
     * A step that opens a sheet on the room fragment. It declares Exception so lambdas can make
     * calls that throw checked exceptions, which Runnable does not allow.
     */
    private interface Step {
        void on(Fragment room) throws Exception;
    }

    /** The party with the sheet of tag open (opened by open), as a user leaves it when the screen is recreated (a font or locale change). */
    private void recreateWithSheetOpen(String tag, Step open) throws Exception {
        Intent intent = shadowOf(join("G1")).getNextStartedActivity();
        // join waits until joined is non-null, so it is reset here; otherwise the next call's join
        // would return before its own answer arrived.
        joined = null;
        ActivityController<PartyActivity> party = Robolectric.buildActivity(PartyActivity.class, intent).setup();
        AppRun.until(() -> AppRun.wholeOnScreen(party.get(), R.id.maixu_button));
        Fragment room = party.get().getSupportFragmentManager().findFragmentByTag("party_fragment");
        open.on(room);
        AppRun.run(200);
        // The step must have left the sheet under its tag before recreation, or the check after
        // recreation would prove nothing.
        assertNotNull(room.getChildFragmentManager().findFragmentByTag(tag));

        // recreate() restores the fragments from saved state, including the open sheet.
        party.recreate();
        AppRun.run(200);

        // The restored sheet has lost the room it worked for and closes; the party stays shown.
        for (Fragment shown : party.get().getSupportFragmentManager().getFragments()) {
            assertNull(tag, shown.getChildFragmentManager().findFragmentByTag(tag));
        }
        assertTrue(AppRun.textsOnScreen(party.get()).contains("Friday"));
        party.pause().stop().destroy();
    }

    /** The master's users sheet, the kicked users, the input (its face or quick panel shown) and a member's users sheet close when the screen is recreated under them. */
    @Test
    public void openSheetsCloseWhenTheScreenIsRecreated() throws Exception {
        run.reply("platform/v1/chat_group/info", "{\"data\":{\"group_id\":\"G1\",\"group_name\":\"Friday\",\"master\":\"7\"},"
                + "\"role\":1,\"master\":{\"uid\":\"7\",\"nickname\":\"Mia\"}}");
        // The IM login comes before the joins, because each recreateWithSheetOpen builds its own
        // party screen.
        run.imLogin("7");

        recreateWithSheetOpen("dialog_users", room -> AppRun.tap(room.requireView().findViewById(R.id.maixu_button)));
        recreateWithSheetOpen("kicked_dialog_users", room -> {
            AppRun.tap(room.requireView().findViewById(R.id.maixu_button));
            AppRun.run(100);
            AppRun.tap(room.getChildFragmentManager().findFragmentByTag("dialog_users").requireView().findViewById(R.id.right_image));
        });
        recreateWithSheetOpen("dialog_input", room -> {
            // mic_off_button opens the input sheet dialog_input. change_input_icon then puts a
            // panel fragment into input_panel_layout, and the next case does the same with
            // change_input_quick.
            AppRun.tap(room.requireView().findViewById(R.id.mic_off_button));
            AppRun.run(200);
            View input = room.getChildFragmentManager().findFragmentByTag("dialog_input").requireView();
            AppRun.tap(input.findViewById(R.id.change_input_icon));
            assertNotNull(room.getChildFragmentManager().findFragmentByTag("dialog_input")
                    .getChildFragmentManager().findFragmentById(R.id.input_panel_layout));
        });
        recreateWithSheetOpen("dialog_input", room -> {
            AppRun.tap(room.requireView().findViewById(R.id.mic_off_button));
            AppRun.run(200);
            View input = room.getChildFragmentManager().findFragmentByTag("dialog_input").requireView();
            input.findViewById(R.id.change_input_quick).performClick();
            ShadowLooper.idleMainLooper();
            assertNotNull(room.getChildFragmentManager().findFragmentByTag("dialog_input")
                    .getChildFragmentManager().findFragmentById(R.id.input_panel_layout));
        });
        // and a member's users sheet
        run.reply("platform/v1/chat_group/info", "{\"data\":{\"group_id\":\"G1\",\"group_name\":\"Friday\",\"master\":\"9\"},"
                + "\"role\":3,\"master\":{\"uid\":\"9\",\"nickname\":\"Mia\"}}");
        run.reply("platform/v1/chat_group/vips", "{\"data\":[{\"data\":{\"uid\":\"9\",\"nickname\":\"Mia\"},\"is_seat\":true}],\"total\":1}");
        recreateWithSheetOpen("dialog_users", room -> AppRun.tap(room.requireView().findViewById(R.id.maixu_button)));
    }

    @Test
    public void partyListShowsThePartiesAndOneOpens() throws Exception {
        // Two type 9 feeds, each with a chat group: G1 "Friday" and G3 "Tea". more false ends the
        // paging.
        run.reply("xitang/v1/feeds", "{\"more\":false,\"feeds\":["
                + "{\"type\":9,\"chat_group\":{\"group_id\":\"G1\",\"group_name\":\"Friday\"}},"
                + "{\"type\":9,\"chat_group\":{\"group_id\":\"G3\",\"group_name\":\"Tea\"}}]}");
        run.reply("platform/v1/chat_group/info", "{\"data\":{\"group_id\":\"G1\",\"group_name\":\"Friday\",\"master\":\"9\"},"
                + "\"role\":3,\"master\":{\"uid\":\"9\",\"nickname\":\"Mia\"}}");
        // The lifecycle is stepped by hand and stops before visible, so the feeds request can be
        // awaited before the window shows the list.
        ActivityController<PartyListActivity> list = Robolectric.buildActivity(PartyListActivity.class)
                .create().start().postCreate(null).resume();
        // The first page may answer before the window shows the list.
        run.awaitRequests(1);
        list.visible();
        AppRun.run(500);

        PartyListFragment fragment = (PartyListFragment) list.get().getSupportFragmentManager().findFragmentByTag("party_list_fragment");
        RecyclerView rows = fragment.getRlw().getRecyclerView();
        // The adapter holds both parties, and layout has created at least two row views.
        assertEquals(2, fragment.getMAdapter().getDataCount());
        assertTrue(rows.getChildCount() >= 2);
        assertEquals("/xitang/v1/feeds", run.backend.getRequests().get(0).path);
        // Clicking the first row joins G1. The second request is chat_group/info with identity=G1,
        // and PartyActivity is started from the list activity.
        rows.getChildAt(0).performClick();
        run.awaitRequests(2);

        assertTrue(run.backend.getRequests().get(1).query.contains("identity=G1"));
        Intent intent = shadowOf(list.get()).getNextStartedActivity();
        assertEquals(PartyActivity.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void unknownGroupOpensNothing() throws Exception {
        // No chat_group/info reply is registered for G2, and the join answers false without
        // starting anything.
        Activity host = join("G2");

        assertFalse(joined);
        assertNull(shadowOf(host).getNextStartedActivity());
    }
}
