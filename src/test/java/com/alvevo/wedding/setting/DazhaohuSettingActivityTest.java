/*
 * Drives the custom-greeting settings screen under Robolectric against backend replies registered
 * through AppRun. setUp registers a two-greeting list and opens the screen. Each test then
 * registers the replies its own actions need before acting, clicks views found by their text, and
 * reads back what is visible by measuring and walking the decor view. The add test goes through
 * the add screen's form, and the delete test passes twice through the item menu and its
 * confirmation dialog.
 */
package com.alvevo.wedding.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvevo.wedding.AppRun;
import com.alvevo.wedding.R;
import com.alvevo.wedding.databinding.ActivityModifyDazhaohuBinding;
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
import java.util.Collections;
import java.util.List;

/** The custom greetings: each shows once after one is added or deleted, and the delete dialog's confirm deletes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DazhaohuSettingActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private AppRun run;
    private DazhaohuSettingActivity screen;

    /**
     * Builds a one-page greet list body in which each id gives an entry whose content is "Hello "
     * plus the id, with total set to the id count and more set to false; greets("g1", "g2") yields
     * two entries and total 2.
     */
    private static String greets(String... ids) {
        StringBuilder json = new StringBuilder("{\"more\":false,\"next\":\"\",\"total\":" + ids.length + ",\"data\":[");
        for (int i = 0; i < ids.length; i++) {
            // The comma goes before every entry but the first, so the JSON array stays valid for
            // any number of ids, and no ids give an empty data array.
            json.append(i > 0 ? "," : "").append("{\"greet_id\":\"").append(ids[i])
                    .append("\",\"content\":\"Hello ").append(ids[i]).append("\",\"status\":1,\"type\":1}");
        }
        return json.append("]}").toString();
    }

    @Before
    public void setUp() throws Exception {
        AppRun.initScreens();
        run = new AppRun(folder.getRoot());
        // Registered before the activity is built, so its first load of the list finds the two
        // greetings.
        run.reply("platform/v1/message/custom_greets", greets("g1", "g2"));
        AppEnv.appVersion = 1; // as SplashActivity marks an app it started
        screen = Robolectric.buildActivity(DazhaohuSettingActivity.class).setup().get();
        // Lets the list request started during setup complete and reach the screen before any test
        // reads it.
        AppRun.run(1000);
    }

    @After
    public void tearDown() {
        run.stop();
    }

    /**
     * Collects, depth first, the text of each visible TextView under view; a hidden view is
     * skipped with all its children, so text in gone views never counts towards the frequency
     * checks.
     */
    private static void texts(View view, List<String> out) {
        if (!view.isShown()) return;
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    private static List<String> shown(View root) {
        // A fixed 1080 by 1920 measure and layout pass runs first, so rows added since the last
        // pass are laid out and isShown reflects the current tree.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        List<String> out = new ArrayList<>();
        texts(root, out);
        return out;
    }

    /**
     * Clicks the nearest view that has a click listener, starting at the first TextView showing
     * text and moving up through its parents; if the text is absent or no ancestor listens,
     * nothing happens.
     */
    private static void clickText(View view, String text) {
        for (View v = findText(view, text); v != null; v = (View) v.getParent()) {
            if (v.hasOnClickListeners()) {
                v.performClick();
                return;
            }
        }
    }

    /**
     * Returns the first TextView in depth-first order whose text equals text, or null when none
     * does; unlike texts, it does not check visibility.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void anAddedGreetingShowsOnceBesideTheOthers() throws Exception {
        View root = screen.getWindow().getDecorView();
        // Before anything is added, the first greeting appears exactly once.
        assertEquals(1, Collections.frequency(shown(root), "Hello g1"));
        run.reply("platform/v1/message/update_greet", "{}");
        // The list reply is replaced before the add, so the reload after saving returns g3 ahead
        // of the other two.
        run.reply("platform/v1/message/custom_greets", greets("g3", "g1", "g2"));
        root.findViewById(R.id.dazhaohu_custom_btn).performClick();
        // The add button starts the add screen by intent; the test takes that intent from AppRun
        // and builds the screen from it itself.
        Intent intent = run.nextStarted();
        DazhaohuNewActivity add = Robolectric.buildActivity(DazhaohuNewActivity.class, intent).setup().get();
        // The form binding is bound to the first child of the content view, which is the layout's
        // root.
        ActivityModifyDazhaohuBinding form = ActivityModifyDazhaohuBinding.bind(
                ((ViewGroup) add.findViewById(android.R.id.content)).getChildAt(0));
        form.content.setText("Hello g3");
        form.dazhaohu.performClick();
        // Gives the update request and the list reload after it time to finish before the add
        // screen and list are checked.
        AppRun.run(1500);

        assertTrue(add.isFinishing());
        List<String> texts = shown(root);
        // Each of the three greetings must appear exactly once, so the reload neither drops nor
        // duplicates an entry; on failure the message is the whole text list.
        for (String greet : new String[] {"Hello g1", "Hello g2", "Hello g3"}) {
            assertEquals(texts.toString(), 1, Collections.frequency(texts, greet));
        }
    }

    @Test
    public void theDeleteDialogsConfirmDeletesAndItsCancelKeeps() throws Exception {
        View root = screen.getWindow().getDecorView();
        run.reply("platform/v1/message/delete_greet", "{}");
        // The first pass must leave Hello g1 in place, because the second pass looks it up again;
        // only the pass with 确认 is expected to send a delete request.
        for (String button : new String[] {"取消", "确认"}) {
            // Called only for its layout pass, so the row is found in the current tree.
            shown(root);
            ((View) findText(root, "Hello g1").getParent()).findViewById(R.id.second_text).performClick();
            // The menu entry with this text opens a confirmation dialog, which then becomes the
            // latest dialog.
            clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除文案");
            Dialog confirm = ShadowDialog.getLatestDialog();
            clickText(confirm.getWindow().getDecorView(), button);
            AppRun.run(1000);
            assertFalse(confirm.isShowing());
            // Requests accumulate across passes, so this is false after the first pass and must
            // turn true only after the confirm pass.
            boolean deleted = run.backend.getRequests().stream().anyMatch(r -> r.path.equals("/platform/v1/message/delete_greet"));
            assertEquals(button, button.equals("确认"), deleted);
        }
        // After the confirm, Hello g1 is gone and Hello g2 is still shown once.
        List<String> texts = shown(root);
        assertFalse(texts.toString(), texts.contains("Hello g1"));
        assertEquals(1, Collections.frequency(texts, "Hello g2"));
    }
}
