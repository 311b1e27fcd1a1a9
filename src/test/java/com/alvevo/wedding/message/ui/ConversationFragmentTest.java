package com.alvevo.wedding.message.ui;

import static org.junit.Assert.assertTrue;

import com.alvevo.wedding.AppRun;
import com.alvevo.wedding.R;
import com.alvevo.wedding.home.ui.MainActivity;
import com.bralefen.env.AppEnv;
import com.bralefen.utils.UserUtils;
import com.tencent.imsdk.v2.V2TIMManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

/** The Messages tab lists a conversation for each user who wrote, with the last message. */
@RunWith(RobolectricTestRunner.class)
public class ConversationFragmentTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private AppRun run;

    @Before
    public void setUp() throws Exception {
        run = new AppRun(folder.getRoot());
        UserUtils.setToken("t1");
        UserUtils.setUid("1001");
    }

    @After
    public void tearDown() {
        run.stop();
    }

    @Test
    public void aConversationShowsOnTheMessagesTab() throws Exception {
        run.imLogin("5");
        String json = "{\"type\":101,\"timestamp\":1700000000,\"data\":{\"text\":\"hi from Pat\","
                + "\"operate_by\":{\"uid\":\"5\",\"nickname\":\"Pat\"},\"receiver\":{\"uid\":\"1001\",\"nickname\":\"Me\"}}}";
        V2TIMManager.getMessageManager().sendMessage(V2TIMManager.getMessageManager().createCustomMessage(
                json.getBytes(StandardCharsets.UTF_8)), "1001", null, 0, false, null, null);
        run.imLogin("1001");
        AppEnv.appVersion = 1; // as SplashActivity marks an app it started
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_message).performClick();

        AppRun.until(() -> AppRun.textsOnScreen(main).contains("hi from Pat"));
        assertTrue(AppRun.textsOnScreen(main).toString(), AppRun.textsOnScreen(main).contains("hi from Pat"));
    }
}
