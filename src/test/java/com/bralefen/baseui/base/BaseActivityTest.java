/*
 * Robolectric tests that build pages on BaseActivity and check the window each one ends up with
 * after setup: the status bar colour, the light-status-bar flag, and a loading dialog that the
 * page opens itself. LoadingPage sets a theme before the base onCreate runs, inflates view_empty
 * and then shows a LoadingDialog. ImmersivePage keeps all of that and only overrides
 * getImmerseConfig, so the difference between the two tests comes from the config alone.
 */
package com.bralefen.baseui.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bralefen.baseui.R;
import com.bralefen.baseui.dialog.LoadingDialog;
import com.bralefen.baseui.immerse.ImmerseConfig;

import com.bralefen.env.AppEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /** A page built on BaseActivity the way the app's pages are: its layout, then a loading dialog. */
    public static class LoadingPage extends BaseActivity {
        LoadingDialog loadingDialog;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme is set before super.onCreate so it is already in place when BaseActivity's
            // onCreate runs and when the layout and dialog are inflated.
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            super.onCreate(savedInstanceState);
            setContentView(R.layout.view_empty);
            loadingDialog = new LoadingDialog(this);
            loadingDialog.setMessage("Loading");
            loadingDialog.show();
        }
    }

    public static class ImmersivePage extends LoadingPage {
        @Override
        protected ImmerseConfig getImmerseConfig() {
            // With this config the test expects a blue status bar and the light-status-bar flag
            // cleared, unlike the plain page's white bar with the flag set.
            return new ImmerseConfig(true, false, Color.BLUE);
        }
    }

    @Before
    public void initEnv() {
        // Runs before every test, so AppEnv already holds the application when each activity is
        // built.
        AppEnv.init(RuntimeEnvironment.getApplication(), "com.alvevo.wedding", "", 0, "wedding");
    }

    @Test
    public void pageStartsWithItsLayoutAndShowsThenHidesLoading() {
        ActivityController<LoadingPage> controller = Robolectric.buildActivity(LoadingPage.class).setup();
        LoadingPage page = controller.get();

        assertNotNull(page.findViewById(R.id.view_empty_text));
        // Without an override, the page is expected to get a white bar with the light-status-bar
        // flag set.
        assertEquals(Color.WHITE, page.getWindow().getStatusBarColor());
        assertTrue((page.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0);
        assertTrue(page.loadingDialog.isShowing());
        TextView message = page.loadingDialog.findViewById(R.id.loading_message);
        assertEquals("Loading", message.getText().toString());

        // Dismissing the dialog is the page's hide step, and isShowing must turn false straight
        // after it.
        page.loadingDialog.dismiss();
        assertFalse(page.loadingDialog.isShowing());
    }

    @Test
    public void overriddenImmerseConfigSetsTheStatusBarColour() {
        ImmersivePage page = Robolectric.buildActivity(ImmersivePage.class).setup().get();
        assertEquals(Color.BLUE, page.getWindow().getStatusBarColor());
        assertEquals(0, page.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
