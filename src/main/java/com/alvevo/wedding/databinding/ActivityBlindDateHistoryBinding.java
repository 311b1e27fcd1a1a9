/*
 * Typed holder for a layout with a content FrameLayout, a TopBar and a plain empty-state View.
 * Unlike the other bindings here it offers only the three-argument inflate, so callers always pass
 * a parent, possibly null, and the attach flag. bind looks up the three children by numeric ID and
 * throws, naming the resource, at the first one missing.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bralefen.baseui.views.widget.TopBar;

public final class ActivityBlindDateHistoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final TopBar topBar;

  @NonNull
  public final View emptyView;

  private ActivityBlindDateHistoryBinding(@NonNull RelativeLayout rootLayout,
      @NonNull FrameLayout contentLayout, @NonNull TopBar topBar, @NonNull View emptyView) {
    this.rootLayout = rootLayout;
    this.contentLayout = contentLayout;
    this.topBar = topBar;
    this.emptyView = emptyView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityBlindDateHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout root; when attachToParent is
    // true, parent must not be null or addView throws.
    View root = inflater.inflate(2131492896, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBlindDateHistoryBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its resource name.
    int id;
    missingId: {
      id = 2131296848;
      FrameLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131298257;
      TopBar topBar = rootView.findViewById(id);
      if (topBar == null) {
        break missingId;
      }

      id = 2131298590;
      // Typed only as View, so any widget with this ID satisfies the lookup.
      View emptyView = rootView.findViewById(id);
      if (emptyView == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a RelativeLayout; any other class throws
      // ClassCastException here.
      return new ActivityBlindDateHistoryBinding((RelativeLayout) rootView, contentLayout, topBar,
          emptyView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
