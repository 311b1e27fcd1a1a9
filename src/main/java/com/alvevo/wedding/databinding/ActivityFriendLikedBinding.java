/*
 * Holds typed references to the frame container, top bar and divider of the activity_friend_liked
 * layout, whose root is a RelativeLayout. inflate() builds the tree and hands it to bind(). bind()
 * can also take a tree built elsewhere; it looks each view up by id and builds the holder only
 * when all three are found.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bralefen.baseui.views.widget.TopBar;
import com.alvevo.wedding.R;

public final class ActivityFriendLikedBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final TopBar topBar;

  @NonNull
  public final View divider;

  private ActivityFriendLikedBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout frameLayout, @NonNull TopBar topBar, @NonNull View divider) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.topBar = topBar;
    this.divider = divider;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFriendLikedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached, so the parent only supplies layout params. When
    // attachToParent is true the root is added afterwards, which needs a non-null parent because
    // addView is called on it directly.
    View root = inflater.inflate(R.layout.activity_friend_liked, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFriendLikedBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing view.
    int id;
    missingId: {
      id = R.id.frameLayout;
      FrameLayout frameLayout = rootView.findViewById(id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.top_bar;
      TopBar topBar = rootView.findViewById(id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.view_divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new ActivityFriendLikedBinding((RelativeLayout) rootView, frameLayout, topBar,
          divider);
    }
    // getResourceName turns the int id into its package:type/name form, so the exception message
    // names the layout id instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
