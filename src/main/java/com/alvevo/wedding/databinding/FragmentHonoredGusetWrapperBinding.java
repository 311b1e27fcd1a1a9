/*
 * Holds typed references to four views of the fragment_honored_guset_wrapper layout under a
 * RelativeLayout root: an image, a tab strip, a content RelativeLayout and a ViewPager. bind fills
 * them by id lookup in a fixed order and throws, naming the first missing id, before any binding
 * is built. inflate is a thin front end that inflates the layout and calls bind.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.astuetz.PagerSlidingTabStripEx;
import com.alvevo.wedding.R;

public final class FragmentHonoredGusetWrapperBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final PagerSlidingTabStripEx tabStrip;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Argument order is imageView, tabStrip, contentLayout, viewPager, which mirrors bind. The field
   * declarations list contentLayout first.
   */
  private FragmentHonoredGusetWrapperBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageView, @NonNull PagerSlidingTabStripEx tabStrip,
      @NonNull RelativeLayout contentLayout, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.tabStrip = tabStrip;
    this.contentLayout = contentLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHonoredGusetWrapperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached so attaching stays optional. attachToParent true needs a
    // non-null parent for the addView below.
    View root = inflater.inflate(R.layout.fragment_honored_guset_wrapper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHonoredGusetWrapperBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // For example, with imageView and tab_strip found but content_layout absent, id holds
    // R.id.content_layout at the break and view_pager is never looked up.
    missingId: {
      id = R.id.imageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.tab_strip;
      PagerSlidingTabStripEx tabStrip = rootView.findViewById(id);
      if (tabStrip == null) {
        break missingId;
      }

      id = R.id.content_layout;
      RelativeLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // findViewById also matches the root itself. The root must be a RelativeLayout for this cast
      // to succeed.
      return new FragmentHonoredGusetWrapperBinding((RelativeLayout) rootView, imageView,
          tabStrip, contentLayout, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
