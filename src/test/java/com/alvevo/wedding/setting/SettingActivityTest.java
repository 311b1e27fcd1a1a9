package com.alvevo.wedding.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;

import com.alvevo.wedding.AppRun;
import com.alvevo.wedding.R;
import com.alvevo.wedding.login.OneKeyLoginActivity;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Signing out from the settings, once confirmed, clears the token and goes back to the login screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SettingActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private AppRun run;

    @Before
    public void setUp() throws Exception {
        AppRun.initScreens();
        AppEnv.appVersion = 1;
        run = new AppRun(folder.getRoot());
        UserUtils.setToken("t1");
        UserUtils.setUid("7");
    }

    @After
    public void tearDown() {
        run.stop();
    }

    @Test
    public void signOutEndsAtTheLoginScreen() throws Exception {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();

        activity.findViewById(R.id.text_view_73e).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_confirm).performClick();

        assertTrue(TextUtils.isEmpty(UserUtils.getToken()));
        assertTrue(activity.isFinishing());
        Intent next = run.nextStarted();
        assertEquals(OneKeyLoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
