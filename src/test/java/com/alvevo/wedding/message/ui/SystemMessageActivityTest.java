/*
 * Checks that SystemMessageActivity, started through its companion start, lists what IM user 360
 * sent to "me" and marks it read. setUp stores "me", sends one type 199 custom message from 360,
 * then logs IM in as "me". The unread count of conversation c2c_360 is read before and after the
 * screen opens.
 */
package com.alvevo.wedding.message.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.alvevo.wedding.AppRun;
import com.alvevo.wedding.user.UserManager;
import com.alvevo.wedding.user.model.UserDetailBean;
import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.util.List;

/** The system messages open from their caller and list what the system account sent through IM, then count as read. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SystemMessageActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private AppRun run;

    @Before
    public void setUp() throws Exception {
        AppRun.initScreens();
        run = new AppRun(folder.getRoot());
        String me = "{\"uid\":\"me\",\"nickname\":\"Me\"}";
        UserManager.INSTANCE.updateUserDetail(new Gson().fromJson(me, UserDetailBean.class), me);
        run.imLogin("360");
        // A single message with a title and text, and no timestamp.
        String json = "{\"type\":199,\"data\":{\"text\":\"Welcome to the app\",\"title\":\"Hello\"}}";
        V2TIMMessage message = V2TIMManager.getMessageManager().createCustomMessage(json.getBytes(StandardCharsets.UTF_8));
        V2TIMManager.getMessageManager().sendMessage(message, "me", null, 0, false, null, null);
        ShadowLooper.idleMainLooper();
        // Switches IM to the receiver "me", after the message from 360 was sent.
        V2TIMManager.getInstance().login("me", "sig", null);
        ShadowLooper.idleMainLooper();
    }

    @After
    public void tearDown() {
        run.stop();
    }

    /**
     * Returns the unread count of the one-to-one conversation with 360, or -1 if the lookup failed
     * or has not answered yet. The callback writes into a one-element array because an anonymous
     * class can only capture effectively final locals.
     */
    private long unreadFromSystem() {
        long[] unread = {-1};
        V2TIMManager.getConversationManager().getConversation("c2c_360", new V2TIMValueCallback<V2TIMConversation>() {
            @Override
            public void onSuccess(V2TIMConversation conversation) {
                unread[0] = conversation.getUnreadCount();
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
        // Idling the looper lets a posted callback run before the value is returned.
        ShadowLooper.idleMainLooper();
        return unread[0];
    }

    @Test
    public void systemMessagesShowWhatTheSystemAccountSent() {
        // Exactly one unread message before the screen opens, so the 0 at the end is caused by the
        // screen.
        assertEquals(1, unreadFromSystem());
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        SystemMessageActivity.Companion.start(caller);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(SystemMessageActivity.class.getName(), intent.getComponent().getClassName());

        ActivityController<SystemMessageActivity> controller = Robolectric.buildActivity(SystemMessageActivity.class, intent).setup();
        // Idling after setup lets the list load before its texts are read.
        ShadowLooper.idleMainLooper();
        List<String> texts = AppRun.textsOnScreen(controller.get());
        assertTrue(texts.toString(), texts.contains("Welcome to the app"));
        // Once the screen has shown the message, the conversation has nothing unread.
        assertEquals(0, unreadFromSystem());
    }
}
