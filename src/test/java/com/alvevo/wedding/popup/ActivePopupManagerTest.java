/*
 * Checks how the ActivePopupManager singleton hands popup messages to PopupH5InnerActivity while
 * MainActivity is built and in front. The popup helper feeds one message and runs the app for 100
 * ms. It then builds the page from the next started intent, or returns null when nothing was
 * started. The test closes the pages out of order to show that closing an older page does not free
 * the slot a newer one holds.
 */
package com.alvevo.wedding.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alvevo.wedding.AppRun;
import com.alvevo.wedding.R;
import com.alvevo.wedding.dispatch.PopupH5InnerActivity;
import com.alvevo.wedding.home.ui.MainActivity;
import com.alvevo.wedding.message.msgbean.MsgPopupBean;
import com.bralefen.env.AppEnv;
import com.bralefen.utils.UserUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivePopupManagerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private AppRun run;

    @Before
    public void setUp() throws Exception {
        run = new AppRun(folder.getRoot());
        // Token, uid and app version are set before MainActivity is built so it starts with them.
        UserUtils.setToken("t1");
        UserUtils.setUid("1001");
        AppEnv.appVersion = 1;
        Robolectric.buildActivity(MainActivity.class).setup(); // the app in the foreground
    }

    @After
    public void tearDown() {
        run.stop();
    }

    /** Delivers a popup message to show at once and opens the page it starts, if any. */
    private PopupH5InnerActivity popup(String url, long priority) throws Exception {
        ActivePopupManager.INSTANCE.onReceiveMsg(new MsgPopupBean(url, priority, 0));
        AppRun.run(100);
        Intent next = run.nextStarted();
        if (next == null) return null;
        assertEquals(PopupH5InnerActivity.class.getName(), next.getComponent().getClassName());
        // Only the prefix is checked, so parameters added to the URL still pass; the failure
        // message shows the full URL.
        assertTrue(next.getStringExtra("URL"), next.getStringExtra("URL").startsWith(url));
        // Building the page through setup gives it a real view tree, so its close button can be
        // clicked.
        return Robolectric.buildActivity(PopupH5InnerActivity.class, next).setup().get();
    }

    @Test
    public void closingAnOlderPopupPageLeavesTheNewerPopupInPlace() throws Exception {
        PopupH5InnerActivity first = popup("https://m.wedding-app.example/activity/first", 50);
        PopupH5InnerActivity second = popup("https://m.wedding-app.example/activity/second", 100); // outranks the first
        // Closes the older, lower-priority page while the newer one stays open.
        first.findViewById(R.id.iv_close).performClick();

        // Same priority as the open second page, yet nothing starts, so the manager still counts
        // the second as showing.
        assertNull(popup("https://m.wedding-app.example/activity/third", 100)); // the second still shows

        second.findViewById(R.id.iv_close).performClick();
        assertNotNull(popup("https://m.wedding-app.example/activity/fourth", 100)); // now the next one opens
    }
}
