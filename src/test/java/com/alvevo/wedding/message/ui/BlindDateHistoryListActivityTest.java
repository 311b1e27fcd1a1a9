/*
 * Opens the blind-date history screen with a canned first page holding one row whose target is
 * Pat. The test then polls until Pat's nickname appears among the on-screen texts.
 */
package com.alvevo.wedding.message.ui;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.alvevo.wedding.AppRun;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The blind-date history shows the server's first page under its top bar as soon as the screen opens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BlindDateHistoryListActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private AppRun run;

    @Before
    public void setUp() throws Exception {
        AppRun.initScreens();
        run = new AppRun(folder.getRoot());
        run.imLogin("7");
    }

    @After
    public void tearDown() {
        run.stop();
    }

    @Test
    public void theHistoryShowsItsRows() throws Exception {
        run.reply("xitang/v1/blind_date/history", "{\"more\":false,\"next\":\"1\",\"data\":[{\"uid\":\"r1\","
                + "\"link_time\":\"yesterday\",\"target\":{\"uid\":\"5\",\"nickname\":\"Pat\",\"gender\":1,\"age\":30}}]}");
        BlindDateHistoryListActivity activity = Robolectric.buildActivity(BlindDateHistoryListActivity.class).setup().get();

        AppRun.until(() -> AppRun.textsOnScreen(activity).contains("Pat"));
        // The failure message is the list of texts found, so a failure shows what the screen did
        // display.
        assertTrue(AppRun.textsOnScreen(activity).toString(), AppRun.textsOnScreen(activity).contains("Pat"));
    }
}
