/*
 * Opens the interaction notices screen and checks that it lists messages IM user 364 sent to "me".
 * setUp stores the app user "me", logs IM in as 364, and sends a like (type 151) and a comment
 * (type 153) on feed f1, then logs in as "me". The test starts InteractMessageActivity through its
 * companion start, then measures and lays out the window at 1080×1920 by hand. It then collects
 * the text of every shown TextView with texts.
 */
package com.alvevo.wedding.message.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvevo.wedding.AppRun;
import com.alvevo.wedding.user.UserManager;
import com.alvevo.wedding.user.model.UserDetailBean;
import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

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
import java.util.ArrayList;
import java.util.List;

/** The interaction notices list the likes and comments the notice account sent through IM. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InteractMessageActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private AppRun run;

    /**
     * After each send the main looper is idled, so callbacks posted by the send run before the
     * next step.
     */
    private static void send(String json) {
        V2TIMMessage message = V2TIMManager.getMessageManager().createCustomMessage(json.getBytes(StandardCharsets.UTF_8));
        V2TIMManager.getMessageManager().sendMessage(message, "me", null, 0, false, null, null);
        ShadowLooper.idleMainLooper();
    }

    @Before
    public void setUp() throws Exception {
        AppRun.initScreens();
        run = new AppRun(folder.getRoot());
        String me = "{\"uid\":\"me\",\"nickname\":\"Me\"}";
        // Stores the app user "me", both the parsed bean and its raw JSON; "me" is the id the IM
        // messages are addressed to.
        UserManager.INSTANCE.updateUserDetail(new Gson().fromJson(me, UserDetailBean.class), me);
        run.imLogin("364");
        // The like carries no text. The comment, 100 seconds later, carries "Nice post", and each
        // comes from a different operator, p1 and p2.
        send("{\"type\":151,\"timestamp\":1700000000,\"data\":{\"feed_id\":\"f1\",\"operate_by\":{\"uid\":\"p1\",\"nickname\":\"Liker\"}}}");
        send("{\"type\":153,\"timestamp\":1700000100,\"data\":{\"feed_id\":\"f1\",\"text\":\"Nice post\",\"operate_by\":{\"uid\":\"p2\",\"nickname\":\"Commenter\"}}}");
        // Logging in as "me" after both sends switches to the receiver; the looper is idled so the
        // login completes.
        V2TIMManager.getInstance().login("me", "sig", null);
        ShadowLooper.idleMainLooper();
    }

    @After
    public void tearDown() {
        run.stop();
    }

    /**
     * Walks the view tree depth first and appends the text of each shown TextView in tree order. A
     * view that is not shown is skipped along with its whole subtree.
     */
    private static void texts(View view, List<String> out) {
        // isShown also requires every ancestor to be visible, so rows inside hidden layouts add
        // nothing.
        if (!view.isShown()) return;
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    @Test
    public void likesAndCommentsReceivedAreListed() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Starting from a plain Activity lets the test read the intent the companion builds,
        // instead of launching the screen directly.
        InteractMessageActivity.Companion.start(caller);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(InteractMessageActivity.class.getName(), intent.getComponent().getClassName());

        View root = Robolectric.buildActivity(InteractMessageActivity.class, intent).setup().get().getWindow().getDecorView();
        // Gives the list time to load before the window is measured.
        AppRun.run(500);
        // The decor view gets an exact 1080×1920 size, so the list has room to create its rows
        // before the texts are read.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        List<String> shown = new ArrayList<>();
        texts(root, shown);
        // A like row has no comment text, so it is checked for the liker's name and the fixed
        // 赞了你的动态 line. The comment row is checked for its name and its text.
        assertTrue(shown.toString(), shown.contains("Liker") && shown.contains("赞了你的动态"));
        assertTrue(shown.toString(), shown.contains("Commenter") && shown.contains("Nice post"));
    }
}
