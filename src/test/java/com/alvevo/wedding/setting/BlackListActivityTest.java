/*
 * Runs BlackListActivity under the plain Application given by Config, after screen setup and with
 * AppRun's backend returning one blocked user, Ann. The test taps Ann's row, then looks at the
 * latest dialog. shownText searches a view tree for a shown view whose text is exactly the given
 * string, and it is used both on the activity window and on the dialog's window.
 */
package com.alvevo.wedding.setting;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.alvevo.wedding.AppRun;
import com.alvevo.wedding.R;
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
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/** A blocked user's row opens the action dialog, titled by the user and closed by its cancel. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BlackListActivityTest {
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

    /** The shown view of the window that reads exactly text, or null. */
    private static View shownText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches text that contains the string, ignoring case, so the loop
        // below keeps only shown views whose text is exactly text.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            // The cast assumes every match is a TextView.
            if (view.isShown() && text.contentEquals(((TextView) view).getText())) return view;
        }
        return null;
    }

    @Test
    public void aRowsDialogShowsTheNicknameAndItsCancelCloses() throws Exception {
        run.reply("xitang/v1/blocked", "{\"more\":false,\"next\":\"\",\"data\":[{\"uid\":\"9\",\"nickname\":\"Ann\",\"timestamp\":0}]}");
        BlackListActivity screen = Robolectric.buildActivity(BlackListActivity.class).setup().get();
        // Runs the app for 1000 ms so the blocked list is fetched and its row is laid out before
        // the tap.
        AppRun.run(1000);
        AppRun.textsOnScreen(screen);
        AppRun.tap(shownText(screen.getWindow().getDecorView(), "Ann"));
        // The dialog opened by the tap is the latest one shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View dialogRoot = dialog.getWindow().getDecorView();
        String cancel = screen.getString(R.string.word_cancel);
        assertTrue("the dialog lacks the nickname or its cancel", shownText(dialogRoot, "Ann") != null && shownText(dialogRoot, cancel) != null);

        shownText(dialogRoot, cancel).performClick();
        // The cancel in the dialog closes it.
        assertFalse(dialog.isShowing());
    }
}
