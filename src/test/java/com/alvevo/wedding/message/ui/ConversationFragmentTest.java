/*
 * Drives the main screen's Messages tab from custom JSON messages stored through the IM SDK. Each
 * test logs IM in as a sender and sends to uid 1001, then logs in as 1001 and opens MainActivity,
 * so the conversation list is built from what was received. The shared helper
 * messagesTabWithPatsHi always adds Pat's text message last. It also keeps the activity controller
 * in screen, which the recreation case reuses. AppRun is built on a fresh folder before each test
 * and stopped after it.
 */
package com.alvevo.wedding.message.ui;

import static org.junit.Assert.assertTrue;

import com.alvevo.wedding.AppRun;
import com.alvevo.wedding.BaseApplication;
import com.alvevo.wedding.R;
import com.alvevo.wedding.home.ui.MainActivity;
import com.alvevo.wedding.message.db.User;
import com.alvevo.wedding.message.model.JDRepository;
import com.bralefen.env.AppEnv;
import com.bralefen.utils.UserUtils;
import com.google.gson.Gson;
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

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

/** The Messages tab lists a conversation for each user who wrote, with the last message and the stored user's name once. */
@RunWith(RobolectricTestRunner.class)
public class ConversationFragmentTest {
    /**
     * The rule creates a fresh directory before each test and deletes it afterwards; it is passed
     * to AppRun as its root.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private AppRun run;

    @Before
    public void setUp() throws Exception {
        run = new AppRun(folder.getRoot());
        // The token and the uid stand for the signed-in app user 1001, who receives every message
        // sent in this file.
        UserUtils.setToken("t1");
        UserUtils.setUid("1001");
    }

    @After
    public void tearDown() {
        run.stop();
    }

    /**
     * Builds a custom message from the UTF-8 bytes of json and sends it to the user named by to,
     * from whichever account IM is logged in as at that moment. The null group ID makes it a
     * one-to-one message, and with no callback the send result is never checked.
     */
    private static void send(String json, String to) {
        V2TIMManager.getMessageManager().sendMessage(V2TIMManager.getMessageManager().createCustomMessage(
                json.getBytes(StandardCharsets.UTF_8)), to, null, 0, false, null, null);
    }

    /**
     * Set by messagesTabWithPatsHi so that a test can later recreate the same activity.
     */
    private ActivityController<MainActivity> screen;

    private MainActivity messagesTabWithPatsHi() {
        // The sender has to be logged in when the message is sent, so Pat's message goes out as 5
        // before the login switches to the receiver, 1001.
        run.imLogin("5");
        send("{\"type\":101,\"timestamp\":1700000000,\"data\":{\"text\":\"hi from Pat\","
                + "\"operate_by\":{\"uid\":\"5\",\"nickname\":\"Pat\"},\"receiver\":{\"uid\":\"1001\",\"nickname\":\"Me\"}}}", "1001");
        run.imLogin("1001");
        AppEnv.appVersion = 1; // as SplashActivity marks an app it started
        // setup() runs create, start, resume and visible, so the tab views exist and can be
        // clicked.
        screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = screen.get();
        // Rows appear asynchronously after the tab opens, which is why callers wait with
        // AppRun.until.
        main.findViewById(R.id.main_tab_message).performClick();
        return main;
    }

    /** and a gift's, a like's and a comment's row each its preview */
    @Test
    public void aConversationShowsOnTheMessagesTab() throws Exception {
        // Each type is sent from its own uid (6, 7, 8), so each gets its own row. Only i == 2
        // carries text, so the first two rows show fixed preview strings and the third shows "nice
        // photo".
        String[] types = {"102", "151", "153"};
        for (int i = 0; i < types.length; i++) {
            run.imLogin("" + (6 + i));
            send("{\"type\":" + types[i] + ",\"timestamp\":1700000000,\"data\":{\"text\":" + (i == 2 ? "\"nice photo\"" : "null") + ","
                    + "\"operate_by\":{\"uid\":\"" + (6 + i) + "\"},\"receiver\":{\"uid\":\"1001\"},\"gift\":{\"giftname\":\"Rose\"}}}", "1001");
        }
        // Pat's message is sent after these three, so the wait below is on the newest message.
        MainActivity main = messagesTabWithPatsHi();

        AppRun.until(() -> AppRun.textsOnScreen(main).contains("hi from Pat"));
        List<String> texts = AppRun.textsOnScreen(main);
        // containsAll ignores order and any extra texts such as names or times; the failure
        // message prints everything that was found.
        assertTrue(texts.toString(), texts.containsAll(List.of("hi from Pat", main.getString(R.string.conversation_gift),
                main.getString(R.string.friend_liked), "nice photo")));
    }

    @Test
    public void aRowKeepsTheStoredNameAfterAPictureIsSent() throws Exception {
        // Pat is stored as a local user before any message arrives, so the row can take the name
        // from the database.
        User pat = new Gson().fromJson("{\"uid\":\"5\",\"nickname\":\"Pat\"}", User.class);
        // runBlocking lets Java call the suspending insert, passing the continuation as done, and
        // returns once the insert completes.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, done) -> new JDRepository().insert(pat, done));
        // Canned reply for the account states request, listing uid 5.
        run.reply("xitang/v1/account/states", "{\"states\":[{\"uid\":\"5\"}]}");
        ((BaseApplication) run.app).initBaseApplication(); // as the app's start does once the policy is agreed: IM's listeners
        MainActivity main = messagesTabWithPatsHi();
        AppRun.until(() -> AppRun.textsOnScreen(main).contains("Pat"));

        // Sent to 5 while logged in as 1001, so this is an outgoing picture in the same
        // conversation. The type 103 payload has only an image and no sender fields.
        send("{\"type\":103,\"timestamp\":1700000001,\"data\":{\"image\":\"p.jpg\"}}", "5");
        String sent = main.getString(R.string.conversation_pic_send);
        // The row's preview must change to the sent-picture string, which shows the update reached
        // the screen.
        AppRun.until(() -> AppRun.textsOnScreen(main).contains(sent));
        List<String> texts = AppRun.textsOnScreen(main);
        // the name once in its row
        assertTrue(texts.toString(), texts.contains(sent) && Collections.frequency(texts, "Pat") == 1 && !texts.contains("5"));
    }

    /** as after a font, language or dark-mode change, or a restored process */
    @Test
    public void theMessagesTabStillListsTheConversationWhenTheScreenIsRecreated() throws Exception {
        messagesTabWithPatsHi();
        AppRun.until(() -> AppRun.textsOnScreen(screen.get()).contains("hi from Pat"));

        // recreate() destroys and rebuilds the activity, as a configuration change does.
        // Afterwards screen.get() returns the new instance, so main has to be read again.
        screen.recreate();
        MainActivity main = screen.get();
        // The tab is clicked again on the new instance before waiting for the row.
        main.findViewById(R.id.main_tab_message).performClick();
        AppRun.until(() -> AppRun.textsOnScreen(main).contains("hi from Pat"));
        // The texts are read again so that a failure prints what was actually on screen.
        assertTrue(AppRun.textsOnScreen(main).toString(), AppRun.textsOnScreen(main).contains("hi from Pat"));
    }
}
