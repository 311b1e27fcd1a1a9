/*
 * Opens the chat with Pat (uid p5) the way the app does: openChatActivity fires an intent,
 * run.nextStarted returns it, and Robolectric builds ChatActivity from it, with the user detail
 * and IM login set to "me" in setUp. The tests type and send to check the message post, and tap
 * the emoji and gift buttons to see which fragment fills the shared input panel. IM history is
 * seeded by logging in as one user, sending, and logging back in as "me", so the chat reads those
 * messages as sent or received.
 */
package com.alvevo.wedding.message.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvevo.wedding.AppRun;
import com.alvevo.wedding.R;
import com.alvevo.wedding.message.im.ChatHelperKt;
import com.alvevo.wedding.message.im.ui.ImGiftFragment;
import com.alvevo.wedding.message.msgbean.UserOperatorBean;
import com.alvevo.wedding.user.UserManager;
import com.alvevo.wedding.user.model.UserDetailBean;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.imsdk.v2.V2TIMManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.util.List;

import backend.Backend;

/** A chat opened from its caller shows what the chat's user sent and sends what is typed to the server, addressed to that user; its emoji and gift panels open, and the gift button closes its own. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private AppRun run;

    @Before
    public void setUp() throws Exception {
        AppRun.initScreens();
        run = new AppRun(folder.getRoot());
        String me = "{\"uid\":\"me\",\"nickname\":\"Me\",\"avatar\":\"a.jpg\"}";
        // The raw JSON is passed alongside the parsed bean.
        UserManager.INSTANCE.updateUserDetail(new Gson().fromJson(me, UserDetailBean.class), me);
        run.imLogin("me");
    }

    @After
    public void tearDown() {
        run.stop();
    }

    private ChatActivity openChatWithPat() {
        UserOperatorBean pat = new Gson().fromJson("{\"uid\":\"p5\",\"nickname\":\"Pat\"}", UserOperatorBean.class);
        ChatHelperKt.openChatActivity("p5", "Pat", pat);
        Intent intent = run.nextStarted();
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        // Runs work the activity posted while starting, so the chat is ready when it is returned.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void typedTextGoesToTheServerForTheChatsUser() throws Exception {
        ChatActivity activity = openChatWithPat();
        // Requests made while the chat was opening are counted here, so the search below looks
        // only at newer ones.
        int before = run.backend.getRequests().size();

        EditText text = activity.findViewById(R.id.chat_input_text);
        text.setText("hello Pat");
        View send = activity.findViewById(R.id.chat_input_send);
        send.performClick();

        Backend.Request sent = null;
        // Up to 500 rounds of 10 ms, about five seconds. Each round idles the main looper so the
        // send can go on, then scans only the new requests for the message post.
        for (int i = 0; i < 500 && sent == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
            List<Backend.Request> requests = run.backend.getRequests();
            for (Backend.Request r : requests.subList(before, requests.size())) {
                if (r.path.equals("/platform/v1/message/im")) {
                    sent = r;
                }
            }
        }
        assertTrue("no send request", sent != null);
        JsonObject body = JsonParser.parseString(sent.body).getAsJsonObject();
        assertEquals("p5", body.get("target").getAsString());
        assertEquals("hello Pat", body.get("text").getAsString());
        assertEquals("", text.getText().toString());
    }

    @Test
    public void emojiAndGiftButtonsOpenTheirPanelsAnEmojiGoesIntoTheTextAndGiftClosesItsOwn() {
        ChatActivity activity = openChatWithPat();
        View panel = activity.findViewById(R.id.chat_input_panel);

        activity.findViewById(R.id.chat_input_emoji).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, panel.getVisibility());
        View root = activity.getWindow().getDecorView();
        // The window is measured and laid out by hand at 1080 by 1920 because the grid has
        // children only after layout; without this, getChildAt(0) would return null.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        View firstEmoji = ((RecyclerView) activity.findViewById(R.id.face_grid)).getChildAt(0);
        firstEmoji.performClick();
        EditText text = activity.findViewById(R.id.chat_input_text);
        // The field was empty, so after the tap it equals the first emoji's content description
        // exactly.
        assertEquals(firstEmoji.getContentDescription().toString(), text.getText().toString());

        activity.findViewById(R.id.chat_input_gift).performClick();
        ShadowLooper.idleMainLooper();
        // The gift fragment takes over the same panel container, which stays visible.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.chat_input_panel) instanceof ImGiftFragment);
        assertEquals(View.VISIBLE, panel.getVisibility());
        activity.findViewById(R.id.chat_input_gift).performClick();
        // A second tap on the gift button hides the panel, and no looper idle is needed before the
        // check.
        assertEquals(View.GONE, panel.getVisibility());
    }

    /** A gift tapped in the gift panel shows, beside its price, the word that sends it. */
    @Test
    public void aSelectedGiftShowsItsWord() throws Exception {
        // The version list names m1, the same version that the panel's category carries. Gift M7
        // is worth 30 and has type 1.
        run.reply("xitang/v1/gift/version", "{\"list\":[{\"platform\":\"4\",\"version\":\"m1\"}]}");
        run.reply("xitang/v1/gift/panel", "{\"category\":[{\"category_id\":\"c1\",\"name\":\"Gifts\",\"version\":\"m1\",\"gift\":[\"M7\"]}],"
                + "\"gift\":{\"M7\":{\"giftid\":\"M7\",\"giftname\":\"Rose\",\"amount\":\"30\",\"type\":1}}}");
        ChatActivity activity = openChatWithPat();
        activity.findViewById(R.id.chat_input_gift).performClick();
        // Waits for the gift data to load and for Rose to show before tapping it.
        AppRun.until(() -> AppRun.textsOnScreen(activity).contains("Rose"));

        RecyclerView gifts = activity.findViewById(R.id.rv);
        AppRun.tap(gifts.getChildAt(0));

        // The returned list is ignored; the call is made again after the tap so the label has a
        // width before it is read.
        AppRun.textsOnScreen(activity);
        TextView label = gifts.getChildAt(0).findViewById(R.id.tv_selected_label);
        assertTrue(label.isShown() && label.getWidth() > 0);
        assertEquals(activity.getString(R.string.send_gift_label), label.getText().toString());
    }

    /** The newest received message stays in sight while the gift or the emoji panel is open, in a phone's window */
    @Test
    @Config(qualifiers = "w1080dp-h1920dp")
    public void aReceivedMessageShowsInTheChatWithTheGiftPanelOpenToo() throws Exception {
        // While logged in as p5, the loop sends "me" twelve messages with rising timestamps:
        // eleven numbered lines, then "hi from Pat" last.
        run.imLogin("p5");
        // enough earlier lines that the newest sits at the foot of the list
        for (int i = 0; i < 12; i++) {
            String json = "{\"type\":101,\"timestamp\":" + (1700000000 + i) + ",\"data\":{\"text\":\""
                    + (i < 11 ? "line " + i : "hi from Pat") + "\","
                    + "\"operate_by\":{\"uid\":\"p5\",\"nickname\":\"Pat\"},\"receiver\":{\"uid\":\"me\",\"nickname\":\"Me\"}}}";
            V2TIMManager.getMessageManager().sendMessage(V2TIMManager.getMessageManager().createCustomMessage(
                    json.getBytes(StandardCharsets.UTF_8)), "me", null, 0, false, null, null);
        }
        // Back as "me", the chat with p5 reads those twelve messages as received.
        run.imLogin("me");
        UserOperatorBean pat = new Gson().fromJson("{\"uid\":\"p5\",\"nickname\":\"Pat\"}", UserOperatorBean.class);
        ChatHelperKt.openChatActivity("p5", "Pat", pat);
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, run.nextStarted()).setup().get();

        AppRun.until(() -> AppRun.textsOnScreen(activity).contains("line 0"));
        AppRun.run(1000); // the list goes to its newest line a moment after it loads
        assertTrue(AppRun.textsOnScreen(activity).toString(), AppRun.textsOnScreen(activity).contains("hi from Pat"));

        activity.findViewById(R.id.chat_input_gift).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.chat_input_panel) instanceof ImGiftFragment);
        assertTrue(AppRun.textsOnScreen(activity).toString(), AppRun.textsOnScreen(activity).contains("hi from Pat"));
        // closed again, the list read back to its top, then the emoji panel
        activity.findViewById(R.id.chat_input_gift).performClick();
        ((RecyclerView) activity.findViewById(R.id.message_recycler_view)).scrollToPosition(0);
        AppRun.textsOnScreen(activity);
        activity.findViewById(R.id.chat_input_emoji).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(AppRun.textsOnScreen(activity).toString(), AppRun.textsOnScreen(activity).contains("hi from Pat"));
    }

    /** A gift I sent reads as sent, one Pat sent as received, each with what it is worth. */
    @Test
    public void giftRowsSaySentOrReceivedAndTheirWorth() throws Exception {
        // The two %s slots take the sender uid and the receiver uid.
        String users = "\"operate_by\":{\"uid\":\"%s\",\"nickname\":\"x\"},\"receiver\":{\"uid\":\"%s\",\"nickname\":\"y\"}";
        // Sent as "me" to p5: a gift worth 30 in currency 1, which the row shows as coins.
        V2TIMManager.getMessageManager().sendMessage(V2TIMManager.getMessageManager().createCustomMessage(
                ("{\"type\":102,\"timestamp\":1700000000,\"data\":{" + String.format(users, "me", "p5")
                        + ",\"gift\":{\"giftid\":\"1\",\"giftname\":\"Rose\",\"amount\":\"30\",\"type\":1,\"currency\":1}}}").getBytes(StandardCharsets.UTF_8)),
                "p5", null, 0, false, null, null);
        run.imLogin("p5");
        // Sent as p5 to "me": a gift worth 5 in currency 3, which the row shows as diamonds.
        V2TIMManager.getMessageManager().sendMessage(V2TIMManager.getMessageManager().createCustomMessage(
                ("{\"type\":102,\"timestamp\":1700000001,\"data\":{" + String.format(users, "p5", "me")
                        + ",\"gift\":{\"giftid\":\"2\",\"giftname\":\"Ring\",\"amount\":\"5\",\"type\":1,\"currency\":3}}}").getBytes(StandardCharsets.UTF_8)),
                "me", null, 0, false, null, null);
        run.imLogin("me");
        ChatActivity activity = openChatWithPat();

        // "You sent Rose" appearing shows the history has loaded; both rows are then checked in a
        // single snapshot.
        AppRun.until(() -> AppRun.textsOnScreen(activity).contains("You sent Rose"));
        List<String> texts = AppRun.textsOnScreen(activity);
        assertTrue(texts.toString(), texts.containsAll(List.of("You sent Rose", "Worth 30 coins", "You received Ring", "Worth 5 diamonds")));
    }
}
