/*
 * Binds the fragment_link_applies layout, rooted in a LinearLayout, to an error view, a loading
 * view, a tab strip and a ViewPager. inflate creates the tree and calls bind. bind finds each id
 * in turn and only then constructs the binding, so all four fields are non-null while the object
 * exists.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.astuetz.PagerSlidingTabStripEx;
import com.bralefen.baseui.views.common.ViewError;
import com.bralefen.baseui.views.common.ViewLoading;
import com.alvevo.wedding.R;

public final class FragmentLinkAppliesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewError errorView;

  @NonNull
  public final ViewLoading loadingView;

  @NonNull
  public final PagerSlidingTabStripEx tabStrip;

  @NonNull
  public final ViewPager viewPager;

  /**
   * The order here is errorView, tabStrip, loadingView, viewPager, matching bind's lookups. The
   * field declarations list loadingView before tabStrip.
   */
  private FragmentLinkAppliesBinding(@NonNull LinearLayout rootView,
      @NonNull ViewError errorView, @NonNull PagerSlidingTabStripEx tabStrip,
      @NonNull ViewLoading loadingView, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.errorView = errorView;
    this.tabStrip = tabStrip;
    this.loadingView = loadingView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLinkAppliesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached, with parent used for layout params. addView is called on
    // parent when attachToParent is true, so that case requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_link_applies, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLinkAppliesBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // For example, if error_view is found and tab_strip is missing, the break leaves id equal to
    // R.id.tab_strip. loading_view and view_pager are then never searched.
    missingId: {
      id = R.id.error_view;
      ViewError errorView = rootView.findViewById(id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.tab_strip;
      PagerSlidingTabStripEx tabStrip = rootView.findViewById(id);
      if (tabStrip == null) {
        break missingId;
      }

      id = R.id.loading_view;
      ViewLoading loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; otherwise it throws ClassCastException.
      return new FragmentLinkAppliesBinding((LinearLayout) rootView, errorView, tabStrip,
          loadingView, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
