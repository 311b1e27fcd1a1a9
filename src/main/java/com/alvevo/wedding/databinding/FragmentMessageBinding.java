/*
 * Holds typed references to the views of the fragment_message layout: a banner, a tab strip with
 * its view pager, a content panel and a plain view kept as maskView. inflate builds the tree and
 * passes its root to bind. bind checks five ids in order, throws on the first missing one and
 * otherwise creates the binding. getRoot returns the RelativeLayout root.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.astuetz.PagerSlidingTabStripEx;
import com.alvevo.wedding.R;
import com.youth.banner.Banner;

public final class FragmentMessageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View maskView;

  @NonNull
  public final Banner bannerView;

  @NonNull
  public final PagerSlidingTabStripEx tabStrip;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final RelativeLayout contentPanel;

  private FragmentMessageBinding(@NonNull RelativeLayout rootView, @NonNull View maskView,
      @NonNull Banner bannerView, @NonNull PagerSlidingTabStripEx tabStrip,
      @NonNull ViewPager viewPager, @NonNull RelativeLayout contentPanel) {
    this.rootView = rootView;
    this.maskView = maskView;
    this.bannerView = bannerView;
    this.tabStrip = tabStrip;
    this.viewPager = viewPager;
    this.contentPanel = contentPanel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done separately and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMessageBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      // maskView is filled from the view with id divider, not mask_view, so a missing view at this
      // step is reported as id/divider.
      id = R.id.divider;
      View maskView = rootView.findViewById(id);
      if (maskView == null) {
        break missingId;
      }

      // These ids carry a message_ prefix that the fields lack, so errors name message_banner,
      // message_tab_strip or message_view_pager.
      id = R.id.message_banner;
      Banner bannerView = rootView.findViewById(id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.message_tab_strip;
      PagerSlidingTabStripEx tabStrip = rootView.findViewById(id);
      if (tabStrip == null) {
        break missingId;
      }

      id = R.id.message_view_pager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.content_panel;
      RelativeLayout contentPanel = rootView.findViewById(id);
      if (contentPanel == null) {
        break missingId;
      }

      // Requires the root to be a RelativeLayout; otherwise this cast throws a ClassCastException
      // even though every lookup passed.
      return new FragmentMessageBinding((RelativeLayout) rootView, maskView, bannerView, tabStrip,
          viewPager, contentPanel);
    }
    // Example: if only content_panel is missing, id equals R.id.content_panel and the message ends
    // in :id/content_panel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
