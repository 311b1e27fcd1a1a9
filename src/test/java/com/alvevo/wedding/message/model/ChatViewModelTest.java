package com.alvevo.wedding.message.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import com.alvevo.wedding.R;

import com.alvevo.wedding.message.msgbean.MsgIMTextBean;
import com.alvevo.wedding.message.tencentim.conversation.ConversationManagerKit;
import com.alvevo.wedding.message2.model.MessageInfo;
import com.alvevo.wedding.message2.model.MessageViewModel;
import com.alvevo.wedding.wallet.model.BalanceService;
import com.bralefen.env.AppEnv;
import com.bralefen.manager.HJMMKVManager;
import com.bralefen.utils.UserUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.zenredex.lib.net.OkHttpClientHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;

/** A text sent in a chat goes to the server, is paid for, and shows in the chat and the conversation list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatViewModelTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppEnv.init(app, app.getPackageName(), "1.0", 1, "wedding");
        HJMMKVManager.init(app);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(wifi);
        backend = new Backend(folder.getRoot());
        backend.start(0);
        System.setProperty(OkHttpClientHelper.BACKEND_PROPERTY, backend.getUrl());
        UserUtils.setUid("me");
        V2TIMManager.getInstance().initSDK(app, 1, null, null);
        V2TIMManager.getInstance().login("me", "sig", null);
        ShadowLooper.idleMainLooper();
    }

    @After
    public void tearDown() {
        System.clearProperty(OkHttpClientHelper.BACKEND_PROPERTY);
        backend.stop();
    }

    private void reply(String path, String json) throws Exception {
        File data = new File(folder.getRoot(), path);
        data.getParentFile().mkdirs();
        Files.write(data.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    private void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** What the server does with the text: it puts it into IM as a text message from me to the peer. */
    private void deliverThroughIm(String peer, String text) {
        String json = "{\"type\":101,\"data\":{\"text\":\"" + text + "\",\"operate_by\":{\"uid\":\"me\"},"
                + "\"receiver\":{\"uid\":\"" + peer + "\"}}}";
        V2TIMMessage message = V2TIMManager.getMessageManager().createCustomMessage(json.getBytes(StandardCharsets.UTF_8));
        V2TIMManager.getMessageManager().sendMessage(message, peer, null, 0, false, null, null);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void sentTextIsPaidAndShowsInTheChatAndTheConversationList() throws Exception {
        reply("platform/v1/message/im.json", "{\"pay\":10}");
        BalanceService.Companion.saveBalance(100L);
        ChatViewModel chat = new ChatViewModel();
        chat.setUid("p1");

        chat.sendMessage("hello", null, null);

        waitFor(() -> BalanceService.Companion.getCachedBalance() == 90L);
        assertEquals(1, backend.getRequests().size());
        JsonObject body = JsonParser.parseString(backend.getRequests().get(0).body).getAsJsonObject();
        assertEquals("p1", body.get("target").getAsString());
        assertEquals("hello", body.get("text").getAsString());

        deliverThroughIm("p1", "hello");
        MessageViewModel messages = new MessageViewModel();
        messages.setChatUserId("p1");
        messages.loadMessages();
        ShadowLooper.idleMainLooper();
        List<String> texts = new ArrayList<>();
        for (MessageInfo info : messages.getMessages()) {
            if (info.getBean() instanceof MsgIMTextBean) {
                assertTrue(info.getMine());
                texts.add(((MsgIMTextBean) info.getBean()).getText());
            }
        }
        assertEquals(List.of("hello"), texts);

        List<ConversationInfo2> conversations = new ArrayList<>();
        ConversationManagerKit.getInstance().loadConversation(data -> conversations.addAll(
                ConversationManagerKit.getInstance().mProvider.getDataSource()));
        ShadowLooper.idleMainLooper();
        boolean listed = false;
        for (ConversationInfo2 info : conversations) {
            listed |= "p1".equals(info.getId());
        }
        assertTrue(listed);
    }

    @Test
    public void payAboveTheBalanceLeavesZero() throws Exception {
        reply("platform/v1/message/im.json", "{\"pay\":50}");
        BalanceService.Companion.saveBalance(30L);
        ChatViewModel chat = new ChatViewModel();
        chat.setUid("p2");

        chat.sendMessage("hi", null, null);

        waitFor(() -> !backend.getRequests().isEmpty() && BalanceService.Companion.getCachedBalance() == 0L);
    }

    @Test
    public void refusedSendShowsTheServersMessageAndCostsNothing() throws Exception {
        BalanceService.Companion.saveBalance(40L);
        ChatViewModel chat = new ChatViewModel();
        chat.setUid("p3");
        final boolean[] updated = {false};
        chat.setListener(() -> updated[0] = true);

        chat.sendMessage("hi", null, null);

        waitFor(() -> ShadowToast.getLatestToast() != null);
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text);
        assertEquals("no data for /platform/v1/message/im", toast.getText().toString());
        assertEquals(40L, BalanceService.Companion.getCachedBalance());
        assertTrue(!updated[0]);
    }
}
