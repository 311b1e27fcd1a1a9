/*
 * Maps the data-binding attribute visibleGone to VISIBLE, or to GONE so the view takes no layout
 * space.
 */
package com.alvevo.wedding.home.ui;

import android.view.View;

import androidx.databinding.BindingAdapter;

public class BindingAdapters {

    @BindingAdapter("visibleGone")
    public static void setVisibleGone(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
