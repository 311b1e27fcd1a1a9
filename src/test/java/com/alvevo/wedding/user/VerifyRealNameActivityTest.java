/*
 * Drives the real-name verification screen against canned server replies. The account detail
 * reports neither the name nor the ID as verified. The test types a name and an ID number, taps
 * submit, then finds the request recorded for the verification path and checks that each value
 * sits under its own JSON key.
 */
package com.alvevo.wedding.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.EditText;

import com.alvevo.wedding.AppRun;
import com.alvevo.wedding.R;
import com.bralefen.env.AppEnv;
import com.bralefen.utils.UserUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.Backend;

/** Real-name verification: the name and the ID number typed go to the server each under its own key. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VerifyRealNameActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private AppRun run;

    @Before
    public void setUp() throws Exception {
        AppRun.initScreens();
        AppEnv.appVersion = 1;
        // Each test gets its own app run rooted in the temporary folder, which JUnit deletes after
        // the test; tearDown stops the run.
        run = new AppRun(folder.getRoot());
        UserUtils.setUid("7");
    }

    @After
    public void tearDown() {
        run.stop();
    }

    @Test
    public void theNameAndIdNumberGoUnderTheirOwnKeys() throws Exception {
        // Both verified flags are false in this detail; the test then waits for the content layout
        // to be shown before it types into the two fields.
        run.reply("xitang/v1/account/detail", "{\"uid\":\"7\",\"nickname\":\"Ann\",\"name_verified\":false,\"id_verified\":false}");
        VerifyRealNameActivity activity = Robolectric.buildActivity(VerifyRealNameActivity.class).setup().get();
        AppRun.until(() -> activity.findViewById(R.id.content_layout_900).isShown());
        ((EditText) activity.findViewById(R.id.name_edit)).setText("张三");
        ((EditText) activity.findViewById(R.id.id_number_edit)).setText("110101199003071234");
        AppRun.tap(activity.findViewById(R.id.submit_text_8fe));

        AppRun.until(() -> run.backend.getRequests().stream().anyMatch(r -> r.path.equals("/xitang/v1/auth/real_name")));
        Backend.Request sent = run.backend.getRequests().stream()
                .filter(r -> r.path.equals("/xitang/v1/auth/real_name")).findFirst().orElse(null);
        assertTrue("no verification request: " + run.backend.getRequests(), sent != null);
        // The body is parsed as JSON rather than searched as text, so key order and spacing do not
        // matter; a missing key makes get return null and getAsString then throws.
        JsonObject body = JsonParser.parseString(sent.body).getAsJsonObject();
        assertEquals(sent.body, "张三", body.get("real_name").getAsString());
        assertEquals(sent.body, "110101199003071234", body.get("id_number").getAsString());
    }
}
