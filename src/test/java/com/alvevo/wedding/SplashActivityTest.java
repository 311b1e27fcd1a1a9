/*
 * Drives the splash screen under Robolectric through its privacy dialog and checks which screen it
 * leads to. Each test gets a fresh AppRun on a temporary folder and stops it afterwards.
 * agreeOnSplash is the shared path: it shows the splash, taps agree on the latest dialog, and
 * allows time for the next screen to start. The signed-out case, signed-in with a canned profile
 * reply, signed-in without one, and a double refusal are each traced to the screen started next,
 * or to none.
 */
package com.alvevo.wedding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.alvevo.wedding.home.ui.MainActivity;
import com.alvevo.wedding.login.OneKeyLoginActivity;
import com.alvevo.wedding.privacy.PrivatePolicyDialogWelcomeSecond;
import com.bralefen.utils.UserUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * Each test gets its own empty root, which setUp hands to AppRun.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private AppRun run;

    @Before
    public void setUp() throws Exception {
        run = new AppRun(folder.getRoot());
    }

    @After
    public void tearDown() {
        run.stop();
    }

    /**
     * The dialog is looked up only after setup() has shown it. AppRun.run(1000) then gives the
     * work begun by the agree click time to run before a caller reads nextStarted.
     */
    private SplashActivity agreeOnSplash() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.ppdlg_agree_button_iv).performClick();
        AppRun.run(1000);
        return splash;
    }

    @Test
    public void signedOutGoesToLoginWithItsTwoWaysOnNamed() throws Exception {
        SplashActivity splash = agreeOnSplash();
        Intent next = run.nextStarted();
        assertEquals(OneKeyLoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // The login screen is built from the exact intent the splash started, and its second and
        // third labels must name the two ways to log in.
        OneKeyLoginActivity login = Robolectric.buildActivity(OneKeyLoginActivity.class, next).setup().get();
        assertEquals("One-key login", ((TextView) login.findViewById(R.id.second_label)).getText().toString());
        assertEquals("Log in with another number", ((TextView) login.findViewById(R.id.third_label)).getText().toString());
    }

    @Test
    public void signedInGoesToMainAndRefreshesTheUser() throws Exception {
        // A stored token makes the device count as signed in. The canned fast_login reply supplies
        // the profile whose nickname is checked after the switch to MainActivity.
        UserUtils.setToken("t1");
        run.reply("xitang/v1/auth/fast_login", "{\"uid\":\"1001\",\"nickname\":\"Ann\",\"gender\":2,\"age\":30}");
        agreeOnSplash();
        Intent next = run.nextStarted();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Ann", UserUtils.getNickname());
    }

    @Test
    public void refusedSessionSignsOut() throws Exception {
        UserUtils.setToken("t1");
        // No fast_login reply: the server refuses the session, which signs the device out.
        agreeOnSplash();
        assertEquals(OneKeyLoginActivity.class.getName(), run.nextStarted().getComponent().getClassName());
        // Both a null and an empty token count as signed out, so the check accepts either one.
        assertTrue(UserUtils.getToken() == null || UserUtils.getToken().isEmpty());
    }

    @Test
    public void rejectingTwiceLeaves() throws Exception {
        // The first refusal brings up a second dialog of type PrivatePolicyDialogWelcomeSecond.
        // Refusing that one as well finishes the splash and starts nothing, so nextStarted returns
        // null.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.ppdlg_reject_button_tv).performClick();
        Dialog second = ShadowDialog.getLatestDialog();
        assertTrue(second instanceof PrivatePolicyDialogWelcomeSecond);
        second.findViewById(R.id.ppdlg_reject_button_tv).performClick();
        AppRun.run(500);
        assertTrue(splash.isFinishing());
        assertNull(run.nextStarted());
    }
}
