/*
 * Exposes the two children of a RelativeLayout-rooted layout, a LiveGuideView and a ViewPager2, as
 * final fields. inflate builds the view tree and hands it to bind, which finds both children by id
 * and throws if either is absent. getRoot returns the root for the caller to use as content.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.alvevo.wedding.watch.ui.LiveGuideView;

public final class ActivityWatchDetail2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LiveGuideView guideView;

  @NonNull
  public final ViewPager2 pager;

  private ActivityWatchDetail2Binding(@NonNull RelativeLayout rootView,
      @NonNull LiveGuideView guideView, @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    this.guideView = guideView;
    this.pager = pager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWatchDetail2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWatchDetail2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the result is the layout's own root; when attachToParent is true it is
    // then added to parent, which must be non-null.
    View root = inflater.inflate(2131492966, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWatchDetail2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131296935;
      LiveGuideView guideView = rootView.findViewById(id);
      if (guideView == null) {
        break missingId;
      }

      id = 2131298630;
      ViewPager2 pager = rootView.findViewById(id);
      if (pager == null) {
        break missingId;
      }

      // Runs only after both lookups succeed. rootView must be a RelativeLayout, or the cast
      // throws ClassCastException.
      return new ActivityWatchDetail2Binding((RelativeLayout) rootView, guideView, pager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
