/*
 * Tests that CustomDialogNew's buttons report to its DismissListener in a fixed order. showDialog
 * builds a fresh activity, shows a two-button dialog there and records each listener callback as a
 * word in calls. Each test clicks a button, drains the main looper and compares the recorded
 * words.
 */
package com.bralefen.baseui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;

import com.bralefen.baseui.R;

import com.bralefen.env.AppEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CustomDialogNewTest {

    /**
     * Shared by every dialog a test opens, so the second showDialog in the one-button test adds to
     * the same list.
     */
    private final List<String> calls = new ArrayList<>();

    private CustomDialogNew showDialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CustomDialogNew dialog = new CustomDialogNew(activity);
        dialog.setTitleText("Title");
        dialog.setMessageText("Message");
        dialog.setTwoButtons(true);
        dialog.setDismissListener(new CustomDialogNew.DismissListener() {
            @Override
            public void onDismiss(Object param) {
                calls.add("dismiss");
            }

            @Override
            public void onCancel() {
                calls.add("cancel");
            }

            @Override
            public void onConfirm() {
                calls.add("confirm");
            }
        });
        dialog.show();
        return dialog;
    }

    @Before
    public void initEnv() {
        AppEnv.init(RuntimeEnvironment.getApplication(), "com.alvevo.wedding", "", 0, "wedding");
    }

    @Test
    public void confirmReportsConfirmThenDismiss() {
        CustomDialogNew dialog = showDialog();
        dialog.findViewById(R.id.custom_dialog_confirm).performClick();
        // Runs the work the click queued on the main looper, so the dismiss report has arrived
        // before the checks.
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        // The button's own report comes first and the dismiss report after it.
        assertEquals(List.of("confirm", "dismiss"), calls);
    }

    @Test
    public void firstButtonCancelsAndOneButtonModeHidesIt() {
        CustomDialogNew dialog = showDialog();
        dialog.findViewById(R.id.custom_dialog_cancel).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("cancel", "dismiss"), calls);

        CustomDialogNew single = showDialog();
        // Switching to one button while the dialog is already showing must hide the cancel button
        // with GONE rather than INVISIBLE.
        single.setTwoButtons(false);
        assertEquals(View.GONE, single.findViewById(R.id.custom_dialog_cancel).getVisibility());
    }
}
