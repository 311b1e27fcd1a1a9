/*
 * Exercises the nickname dialog on a bare fragment activity. setUp prepares a canned reply for the
 * account-update path, and each test types into the input and presses the top bar's right button.
 * The save goes through the activity-scoped ModifyUserViewModel, so the test takes that same
 * instance from ViewModelProviders and waits on its update result. Refusals are read from the
 * latest toast.
 */
package com.alvevo.wedding.user.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.alvevo.wedding.AppRun;
import com.alvevo.wedding.user.model.ModifyUserViewModel;
import com.alvevo.wedding.user.model.UpdateAccountResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The nickname editor saves a name through the server and refuses an empty one. */
@RunWith(RobolectricTestRunner.class)
public class DialogModifyNicknameTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private AppRun run;
    private FragmentActivity activity;
    private DialogModifyNickname dialog;

    @Before
    public void setUp() throws Exception {
        run = new AppRun(folder.getRoot());
        // Registered before the dialog exists, so the first update request already has a reply.
        run.reply("xitang/v1/account/update", "{\"uid\":\"7\",\"nickname\":\"Ann\"}");
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        dialog = new DialogModifyNickname(activity);
    }

    @After
    public void tearDown() {
        run.stop();
    }

    /**
     * Types and saves in one step; the right-hand button of the top bar is the save action.
     */
    private void save(String name) {
        ((EditText) dialog.findViewById(com.alvevo.wedding.R.id.modify_nickname_input)).setText(name);
        dialog.findViewById(com.bralefen.baseui.R.id.top_bar_right).performClick();
    }

    /**
     * The toast uses a custom view, so its text is read from the toast_text view inside it; fails
     * with "no toast" when none was shown.
     */
    private static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        assertNotNull("no toast", toast);
        return ((TextView) toast.getView().findViewById(com.bralefen.utils.R.id.toast_text)).getText().toString();
    }

    @Test
    public void aNicknameIsSavedThroughTheServer() throws Exception {
        // Scoped to the same activity as the dialog, so this is the instance whose update result
        // the dialog's save sets.
        ModifyUserViewModel model = ViewModelProviders.of(activity).get(ModifyUserViewModel.class);
        dialog.show();

        save("Ann");
        AppRun.until(() -> model.getUpdateResult().getValue() != null);

        UpdateAccountResult result = model.getUpdateResult().getValue();
        assertNotNull("no result", result);
        // The result names the field that was updated, here nickname, and holds an Either whose
        // right side marks success.
        assertEquals("nickname", result.getKey());
        assertTrue(result.getEither().isRight());
        assertEquals("/xitang/v1/account/update", run.backend.getRequests().get(0).path);
        assertEquals("{\"nickname\":\"Ann\"}", run.backend.getRequests().get(0).body);
    }

    @Test
    public void anEmptyNicknameIsRefusedWithoutARequest() throws Exception {
        dialog.show();

        save("");
        // A short wait and an idle of the main looper let a posted toast appear before it is read.
        Thread.sleep(100);
        ShadowLooper.idleMainLooper();

        assertEquals("昵称不可为空", latestToast());
        // Zero recorded requests shows that the refusal happens before anything is sent to the
        // server.
        assertEquals(0, run.backend.getRequests().size());
    }

    /** Only letters and digits stay in a nickname; the count shows the kept length over 8. */
    @Test
    public void symbolsAreStrippedFromTheNickname() {
        // Stripping happens as the text is set: "A-n n!" loses the dash, the space and the bang
        // and keeps "Ann", three characters, shown as 3/8.
        dialog.show();

        ((EditText) dialog.findViewById(com.alvevo.wedding.R.id.modify_nickname_input)).setText("A-n n!");

        assertEquals("Ann", ((EditText) dialog.findViewById(com.alvevo.wedding.R.id.modify_nickname_input)).getText().toString());
        assertEquals("3/8", ((TextView) dialog.findViewById(com.alvevo.wedding.R.id.modify_nickname_count)).getText().toString());
    }
}
