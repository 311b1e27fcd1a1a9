/*
 * Fixes the dialog window's size and place each time the fragment starts: a transparent
 * background, the width given in dp converted to pixels, a height that wraps the content, and
 * centred gravity. It has no effect when the fragment has no dialog or window.
 */
package com.bralefen.baseui.base;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import com.bralefen.utils.DisplayUtils;

/**
 * Centred dialog fragment of a fixed width in dp; the subclass builds the content in onCreateView.
 */
public class BaseDialogFragment extends DialogFragment {
    private final float widthDp;

    public BaseDialogFragment(float widthDp) {
        this.widthDp = widthDp;
    }

    @Override
    public void onStart() {
        // The superclass call shows the dialog, so its window exists for the changes below.
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog != null ? dialog.getWindow() : null;
        if (window != null) {
            // Removes the default window background so only the content's own background shows.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = DisplayUtils.dpToPx(widthDp);
            // Height follows the content while the width stays fixed.
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
        }
    }
}
