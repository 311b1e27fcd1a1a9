/*
 * Checks that the feedback screen posts its two inputs under the JSON names suggestion and
 * contact. The test registers a reply for the suggest path, fills both fields through the view
 * binding, taps send, waits for the request and reads its body.
 */
package com.alvevo.wedding.setting;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.ViewGroup;

import com.alvevo.wedding.AppRun;
import com.alvevo.wedding.databinding.ActivityFeedbackBinding;
import com.bralefen.env.AppEnv;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The feedback form sends each field's text under its own name. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FeedbackActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private AppRun run;

    @Before
    public void setUp() throws Exception {
        AppRun.initScreens();
        AppEnv.appVersion = 1;
        run = new AppRun(folder.getRoot());
    }

    @After
    public void tearDown() {
        run.stop();
    }

    @Test
    public void eachFieldIsSentUnderItsOwnName() throws Exception {
        // Registered before the screen opens, so the send has an answer.
        run.reply("xitang/v1/feedback/suggest", "{}");
        FeedbackActivity screen = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ActivityFeedbackBinding form = ActivityFeedbackBinding.bind(
                ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0));
        form.contact.setText("wx123");
        form.context.setText("The app froze");
        form.tvSend.performClick();
        // Waits until the backend has recorded a request, so index 0 below exists.
        run.awaitRequests(1);

        String sent = run.backend.getRequests().get(0).body;
        // Both checks are substring matches on the raw body, so field order and any other fields
        // do not matter; the body itself is the failure message.
        assertTrue(sent, sent.contains("\"suggestion\":\"The app froze\"") && sent.contains("\"contact\":\"wx123\""));
    }
}
