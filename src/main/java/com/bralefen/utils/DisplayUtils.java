/*
 * Screen-size helpers that read display metrics from the application context in AppEnv, so they
 * follow its current orientation. The keyboard helpers reach the input method service through the
 * view's own context and do nothing for a null view.
 */
package com.bralefen.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.bralefen.env.AppEnv;

public class DisplayUtils {

    public static int dpToPx(float dp) {
        // Same rounding as DeviceUtils but with AppEnv's context: 2 dp at density 2.75 is 5.5,
        // plus 0.5 gives 6.
        return (int) (dp * AppEnv.getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The shorter side of the screen in pixels: the width in portrait. */
    public static int getMinScreenSide() {
        DisplayMetrics dm = AppEnv.getContext().getResources().getDisplayMetrics();
        return Math.min(dm.widthPixels, dm.heightPixels);
    }

    /**
     * The longer side: the height in portrait.
     */
    public static int getMaxScreenSide() {
        DisplayMetrics dm = AppEnv.getContext().getResources().getDisplayMetrics();
        return Math.max(dm.widthPixels, dm.heightPixels);
    }

    public static void showKeyboard(View view) {
        if (view == null) return;
        // Focus comes first because the input method shows for the focused view.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideKeyboard(View view) {
        if (view == null) return;
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides by the view's window token, so the keyboard goes whichever view in that window has
        // focus.
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
