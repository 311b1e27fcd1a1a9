package com.bralefen.baseui.immerse;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;

import org.jetbrains.annotations.Nullable;

public final class MarginWindowInsetsKt {

    /**
     * A process-wide top inset, shared through the static getter and setter. Within this class,
     * only setInsetTop writes it.
     */
    private static int insetTop;

    public static final int getInsetTop() {
        return MarginWindowInsetsKt.insetTop;
    }

    public static final void setInsetTop(int insetTop) {
        MarginWindowInsetsKt.insetTop = insetTop;
    }

    @Nullable
    public static final MarginWindowInsets attachMarginWindowInsets(@Nullable View view) {
        if (view == null) {
            return null;
        } else {
            // Stays 0 when the view's layout params carry no margins.
            int topMargin = 0;

            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            ViewGroup.MarginLayoutParams marginParams = layoutParams instanceof ViewGroup.MarginLayoutParams
                    ? (ViewGroup.MarginLayoutParams) layoutParams : null;
            if (marginParams != null) {
                topMargin = marginParams.topMargin;
            }

            // Captures the view's top margin once, at attach time. The listener then replaces any
            // inset listener already set on the view. A null view returns null and attaches
            // nothing.
            MarginWindowInsets it = new MarginWindowInsets(topMargin);
            ViewCompat.setOnApplyWindowInsetsListener(view, it);
            return it;
        }
    }
}
