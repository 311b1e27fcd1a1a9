/*
 * Drives the registration/login screen under Robolectric against a test backend rooted in a
 * temporary folder, which each test starts in setUp and stops in tearDown. askForCode opens the
 * screen, reads its binding, types a number, taps the code button, then lets the app run so the
 * request and its reply, or refusal, can land. The tests check which requests reached the backend,
 * the toast text, and which of the two step layouts is visible. The last test checks the birthday
 * field of the registration-info screen on its own.
 */
package com.alvevo.wedding.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.alvevo.wedding.AppRun;
import com.alvevo.wedding.R;
import com.alvevo.wedding.databinding.ActivityRegLoginBinding;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class RegLoginActivityTest {
    /**
     * TemporaryFolder gives each test a fresh root directory for AppRun, so one test's backend
     * state does not carry into the next.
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
        // JUnit runs @After even when the test fails, so the backend is stopped in every case.
        run.stop();
    }

    private ActivityRegLoginBinding askForCode() throws Exception {
        RegLoginActivity activity = Robolectric.buildActivity(RegLoginActivity.class).setup().get();
        // The binding is a private field of the activity, so it is read by reflection.
        ActivityRegLoginBinding binding = ReflectionHelpers.getField(activity, "binding");
        binding.editText.setText("13800138000");
        binding.textView1.performClick();
        // Gives the code request time to go out and its reply to be handled before callers assert
        // on the screen.
        AppRun.run(1000);
        return binding;
    }

    @Test
    public void refusedCodeRequestShowsTheServersMessage() throws Exception {
        // No reply for the code request: the server answers 404 with its message.
        ActivityRegLoginBinding binding = askForCode();
        assertTrue(run.backend.getRequests().stream().anyMatch(r -> r.path.equals("/xitang/v1/auth/code")));
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text);
        // With no reply registered, the backend's refusal message names the path, and the screen
        // shows that text unchanged in its custom toast view.
        assertEquals("no data for /xitang/v1/auth/code", toast.getText().toString());
        assertEquals(View.VISIBLE, binding.linearLayout1.getVisibility());
        // the code step stays hidden until a code is sent
        assertEquals(View.GONE, binding.linearLayout2.getVisibility());
    }

    @Test
    public void nextWithAnEmptyNumberSendsNothing() throws Exception {
        RegLoginActivity activity = Robolectric.buildActivity(RegLoginActivity.class).setup().get();
        ActivityRegLoginBinding binding = ReflectionHelpers.getField(activity, "binding");
        // A finger's tap on Next, as a person gives it before typing a number.
        AppRun.tap(binding.textView4);
        // A typed number emptied with the clear icon: Next is off again and the icon gone.
        binding.editText.setText("13800138000");
        AppRun.tap(binding.imageView1);
        // Clearing the field disables Next, so the tap below must not send a code request even
        // after a second of running.
        assertFalse(binding.textView4.isEnabled());
        assertEquals(View.GONE, binding.imageView1.getVisibility());
        AppRun.tap(binding.textView4);
        AppRun.run(1000);
        assertFalse(run.backend.getRequests().stream().anyMatch(r -> r.path.equals("/xitang/v1/auth/code")));
    }

    @Test
    public void sentCodeOpensTheCodeInput() throws Exception {
        // An empty JSON object as the reply is enough for the screen to move on to the code step.
        run.reply("xitang/v1/auth/code", "{}");
        ActivityRegLoginBinding binding = askForCode();
        assertEquals(View.GONE, binding.linearLayout1.getVisibility());
        assertEquals(View.VISIBLE, binding.linearLayout2.getVisibility());
    }

    @Test
    public void aNewUsersBirthdayShowsWithItsArrowAtItsEnd() throws Exception {
        CompleteRegInfoActivity2 info = Robolectric.buildActivity(CompleteRegInfoActivity2.class).setup().get();
        TextView birthday = info.findViewById(R.id.label_three);

        assertTrue(AppRun.textsOnScreen(info).contains("1990-01-01"));
        assertNull(info.findViewById(R.id.section_layout).getBackground()); // no picture stretched behind the date
        // Index 2 of the relative compound drawables is the end drawable, so a non-null value
        // there means the arrow follows the date text.
        assertNotNull(birthday.getCompoundDrawablesRelative()[2]);
    }
}
