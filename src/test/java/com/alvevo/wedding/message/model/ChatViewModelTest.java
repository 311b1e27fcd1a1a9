/*
 * Exercises ChatViewModel against the test backend, with IM logged in as "me". Sending a text
 * posts it to the message endpoint and takes the pay from that reply off the cached balance.
 * deliverThroughIm then puts the same text into IM, after which MessageViewModel reads it back as
 * a message of mine and ConversationManagerKit lists a conversation with the peer. A mini card
 * fetched from the server is read back by a second model. A refused send shows the server's
 * message, leaves the balance alone and never calls the listener.
 */
package com.alvevo.wedding.message.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.TextView;

import com.alvevo.wedding.AppRun;
import com.alvevo.wedding.R;

import com.alvevo.wedding.message.msgbean.MsgIMTextBean;
import com.alvevo.wedding.message.tencentim.conversation.ConversationManagerKit;
import com.alvevo.wedding.message2.model.MessageInfo;
import com.alvevo.wedding.message2.model.MessageViewModel;
import com.alvevo.wedding.wallet.model.BalanceService;
import com.bralefen.utils.UserUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** A text sent in a chat goes to the server, is paid for, and shows in the chat and the conversation list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatViewModelTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private AppRun run;

    @Before
    public void setUp() throws Exception {
        AppRun.initPlain();
        run = new AppRun(folder.getRoot());
        UserUtils.setUid("me");
        run.imLogin("me");
    }

    @After
    public void tearDown() {
        run.stop();
    }

    private void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        AppRun.until(done);
        // Wraps AppRun.until with an assert, so a timeout fails as "timed out" rather than at a
        // confusing later assertion.
        assertTrue("timed out", done.getAsBoolean());
    }

    /** What the server does with the text: it puts it into IM as a text message from me to the peer. */
    private void deliverThroughIm(String peer, String text) {
        // Type 101 with operate_by and receiver is the same text-message shape the input bar
        // builds. The text is pasted in unescaped, so it must contain no quote or backslash.
        String json = "{\"type\":101,\"data\":{\"text\":\"" + text + "\",\"operate_by\":{\"uid\":\"me\"},"
                + "\"receiver\":{\"uid\":\"" + peer + "\"}}}";
        V2TIMMessage message = V2TIMManager.getMessageManager().createCustomMessage(json.getBytes(StandardCharsets.UTF_8));
        // Sent to the peer with no group, default priority, not online-only, no offline push info
        // and no callback.
        V2TIMManager.getMessageManager().sendMessage(message, peer, null, 0, false, null, null);
        // Runs anything the send posted to the main thread before the caller reads the messages
        // back.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void sentTextIsPaidAndShowsInTheChatAndTheConversationList() throws Exception {
        run.reply("platform/v1/message/im", "{\"pay\":10}");
        BalanceService.Companion.saveBalance(100L);
        ChatViewModel chat = new ChatViewModel();
        chat.setUid("p1");

        chat.sendMessage("hello", null, null);

        // 100 minus a pay of 10 gives 90, so reaching 90 shows the reply was applied to the cached
        // balance.
        waitFor(() -> BalanceService.Companion.getCachedBalance() == 90L);
        // Only the message post reached the backend.
        assertEquals(1, run.backend.getRequests().size());
        JsonObject body = JsonParser.parseString(run.backend.getRequests().get(0).body).getAsJsonObject();
        assertEquals("p1", body.get("target").getAsString());
        assertEquals("hello", body.get("text").getAsString());

        deliverThroughIm("p1", "hello");
        MessageViewModel messages = new MessageViewModel();
        messages.setChatUserId("p1");
        messages.loadMessages();
        ShadowLooper.idleMainLooper();
        List<String> texts = new ArrayList<>();
        // Only text beans are checked, so other kinds of message in the list do not affect the
        // result; each text must be marked as mine.
        for (MessageInfo info : messages.getMessages()) {
            if (info.getBean() instanceof MsgIMTextBean) {
                assertTrue(info.getMine());
                texts.add(((MsgIMTextBean) info.getBean()).getText());
            }
        }
        assertEquals(List.of("hello"), texts);

        List<ConversationInfo2> conversations = new ArrayList<>();
        // The callback ignores its argument and copies the provider's data source directly.
        ConversationManagerKit.getInstance().loadConversation(data -> conversations.addAll(
                ConversationManagerKit.getInstance().mProvider.getDataSource()));
        ShadowLooper.idleMainLooper();
        boolean listed = false;
        for (ConversationInfo2 info : conversations) {
            // |= keeps listed true once any conversation id matches the peer.
            listed |= "p1".equals(info.getId());
        }
        assertTrue(listed);
    }

    @Test
    public void peerFetchedFromTheServerIsReadBackFromTheLocalDatabase() throws Exception {
        run.reply("xitang/v1/account/mini_card", "{\"uid\":\"p7\",\"nickname\":\"Kim\",\"age\":30}");
        ChatViewModel first = new ChatViewModel();
        first.setUid("p7");
        first.fetchUserMiniCard();
        waitFor(() -> first.getUserLiveData().getValue() != null);

        // The chat opened again reads the peer from the local database alone.
        ChatViewModel again = new ChatViewModel();
        again.setUid("p7");
        again.fetchUser();
        waitFor(() -> again.getUserLiveData().getValue() != null);
        assertEquals("Kim", again.getUserLiveData().getValue().getNickname());
        // The age of 30 comes back as an Integer, so more than the nickname is kept locally.
        assertEquals(Integer.valueOf(30), again.getUserLiveData().getValue().getAge());
    }

    @Test
    public void payAboveTheBalanceLeavesZero() throws Exception {
        run.reply("platform/v1/message/im", "{\"pay\":50}");
        BalanceService.Companion.saveBalance(30L);
        ChatViewModel chat = new ChatViewModel();
        chat.setUid("p2");

        chat.sendMessage("hi", null, null);

        // A pay of 50 exceeds the balance of 30; the balance ends at 0 rather than -20.
        waitFor(() -> !run.backend.getRequests().isEmpty() && BalanceService.Companion.getCachedBalance() == 0L);
    }

    @Test
    public void refusedSendShowsTheServersMessageAndCostsNothing() throws Exception {
        BalanceService.Companion.saveBalance(40L);
        ChatViewModel chat = new ChatViewModel();
        chat.setUid("p3");
        // A one-element array lets the lambda set a flag, because captured locals must be
        // effectively final.
        final boolean[] updated = {false};
        chat.setListener(() -> updated[0] = true);

        chat.sendMessage("hi", null, null);

        // No reply is registered, so the message post is refused with 404 and its message becomes
        // the toast.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text);
        assertEquals("no data for /platform/v1/message/im", toast.getText().toString());
        // The balance stays at 40.
        assertEquals(40L, BalanceService.Companion.getCachedBalance());
        assertTrue(!updated[0]);
    }
}
