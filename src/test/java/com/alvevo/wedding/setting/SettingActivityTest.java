/*
 * Exercises three settings flows under Robolectric for a user whose token t1 and uid 7 are set in
 * setUp. Sign-out clicks the sign-out row and then the confirm button of the dialog it opens, then
 * checks that the token is empty and the login screen was started. The log-off test walks
 * LogoffActivity's notice, confirm and phone fragments through the activity's LogoffViewModel,
 * checking each button's enabled state before and after its condition is met. The phone test
 * reaches the phone screen from the contact settings and types one key at a time.
 */
package com.alvevo.wedding.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.lifecycle.ViewModelProviders;

import com.alvevo.wedding.AppRun;
import com.alvevo.wedding.R;
import com.alvevo.wedding.login.OneKeyLoginActivity;
import com.alvevo.wedding.setting.model.LogoffViewModel;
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

import java.time.Duration;

/**
 * Signing out from the settings, once confirmed, clears the token and goes back to the login screen; the log-off
 * pages' buttons wait for their checks.
 */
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
        // A token must exist before sign-out, so that its emptiness afterwards shows the sign-out
        // cleared it.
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
        // No looper run follows this click, so the clearing of the token and the finish checked
        // below must happen within it.
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_confirm).performClick();

        assertTrue(TextUtils.isEmpty(UserUtils.getToken()));
        assertTrue(activity.isFinishing());
        Intent next = run.nextStarted();
        assertEquals(OneKeyLoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void logOffButtonsWaitForTheirChecks() throws Exception {
        // The before-cancel check for uid 7 answers with status 1; both replies are registered
        // before the activity is created.
        run.reply("xitang/v1/account/before_cancel", "{\"uid\":\"7\",\"status\":1,\"xitang\":120,\"rest\":0}");
        run.reply("xitang/v1/auth/delete/code", "{}");
        LogoffActivity activity = Robolectric.buildActivity(LogoffActivity.class).setup().get();
        // ViewModelProviders.of(activity) gives the activity's own model instance, so the
        // fragments reached through it are the ones on screen.
        LogoffViewModel model = ViewModelProviders.of(activity).get(LogoffViewModel.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16)); // the notice's countdown
        // After the countdown, tapping title_text on the notice page moves on to the confirm page,
        // whose view is read next.
        AppRun.tap(model.getNoticeFragment().requireView().findViewById(R.id.title_text));

        View confirm = model.getConfirmFragment().requireView();
        View next = confirm.findViewById(R.id.notice_text);
        // notice_text is the confirm page's next button, and it stays disabled until the agree box
        // is checked.
        assertFalse(next.isEnabled());
        AppRun.tap(confirm.findViewById(R.id.agree_check_box));
        assertTrue(next.isEnabled());
        AppRun.tap(next);

        View phone = model.getPhoneFragment().requireView();
        View submit = phone.findViewById(R.id.title_text);
        // With no number and no code entered, submit is disabled, and a tap on it sends no account
        // delete request within the 500 ms that follow.
        assertFalse(submit.isEnabled());
        AppRun.tap(submit);
        AppRun.run(500);
        assertFalse(run.backend.getRequests().toString(),
                run.backend.getRequests().stream().anyMatch(r -> r.path.equals("/xitang/v1/account/delete")));
        // the number, its code sent, then the code
        ((EditText) phone.findViewById(R.id.code_edit)).setText("13800000000");
        AppRun.tap(phone.findViewById(R.id.first_action_text));
        // Waits for the code request to reach the backend, then runs 500 ms more so its reply is
        // handled before the code is typed.
        AppRun.until(() -> run.backend.getRequests().stream().anyMatch(r -> r.path.equals("/xitang/v1/auth/delete/code")));
        AppRun.run(500);
        ((EditText) phone.findViewById(R.id.phone_edit)).setText("1234");
        // Submit turns on only after all three steps: the number typed, the code request sent, and
        // the code typed.
        assertTrue(submit.isEnabled());
    }

    @Test
    public void aSpaceTypedAfterAPartNumberLeavesTheNumber() throws Exception {
        // The contact settings' first item must start PhoneSettingActivity, which is then built
        // from that same intent.
        ContactSettingActivity contacts = Robolectric.buildActivity(ContactSettingActivity.class).setup().get();
        contacts.findViewById(R.id.setting_item_one).performClick();
        Intent next = run.nextStarted();
        assertEquals(PhoneSettingActivity.class.getName(), next.getComponent().getClassName());
        PhoneSettingActivity activity = Robolectric.buildActivity(PhoneSettingActivity.class, next).setup().get();

        EditText phone = activity.findViewById(R.id.phone_input);
        // Appending one character at a time makes any text watcher see each step; the space comes
        // after a five-digit partial number.
        for (char key : "13812 ".toCharArray()) phone.append(String.valueOf(key)); // typed a key at a time

        assertFalse(activity.isFinishing());
        // The space leaves the digits grouped as 138 12 instead of clearing them or closing the
        // screen, and a partial number keeps the code button disabled.
        assertEquals("138 12", phone.getText().toString());
        assertFalse(activity.findViewById(R.id.code_button).isEnabled());
    }
}
