/*
 * Binds a layout whose root is a LinearLayout holding a tab strip, a ViewPager and a title
 * TextView. inflate builds the hierarchy and calls bind, which fetches the three views under
 * literal ids in order and throws, naming the first one missing.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.astuetz.PagerSlidingTabStripEx;

public final class FragmentRelatedPagerBinding implements ViewBinding {
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    private final LinearLayout root;
    @NonNull
    public final PagerSlidingTabStripEx tabStrip;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ViewPager viewPager;

    private FragmentRelatedPagerBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout contentLayout, @NonNull PagerSlidingTabStripEx tabStrip, @NonNull ViewPager viewPager, @NonNull TextView titleText) {
        this.root = rootView;
        this.contentLayout = contentLayout;
        this.tabStrip = tabStrip;
        this.viewPager = viewPager;
        this.titleText = titleText;
    }

    @NonNull
    public static FragmentRelatedPagerBinding bind(@NonNull View rootView) {
        // contentLayout is the root itself, so contentLayout and getRoot return one object. The
        // cast runs before any lookup, so a root of another class throws ClassCastException even
        // if views are also missing.
        LinearLayout contentLayout = (LinearLayout) rootView;
        int id = 2131297967;
        PagerSlidingTabStripEx tabStrip = (PagerSlidingTabStripEx) rootView.findViewById(2131297967);
        if (tabStrip != null) {
            id = 2131297968;
            ViewPager viewPager = (ViewPager) rootView.findViewById(2131297968);
            if (viewPager != null) {
                id = 2131298256;
                TextView titleText = (TextView) rootView.findViewById(2131298256);
                if (titleText != null) {
                    return new FragmentRelatedPagerBinding((LinearLayout) rootView, contentLayout, tabStrip, viewPager, titleText);
                }
            }
        }
        // id names the first missing view, checked in lookup order: tabStrip, then viewPager, then
        // titleText.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static FragmentRelatedPagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent true, parent must not be null, since addView is called on it.
        View view = inflater.inflate(2131493138, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }
}
