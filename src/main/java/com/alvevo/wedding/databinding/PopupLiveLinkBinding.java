/*
 * Binds the popup_live_link layout to typed fields. inflate builds the view tree without attaching
 * it, adds it to the parent only when asked, then hands it to bind. bind looks up an avatar, a
 * bubble and a text view by id and wraps them with the FrameLayout root. If any of those views is
 * absent, construction stops with an exception that names its resource id.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alvevo.wedding.R;
import com.alvevo.wedding.avatar.UserAvatarView;
import com.alvevo.wedding.base.WDBubbleView2;

public final class PopupLiveLinkBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final UserAvatarView avatarView;

  @NonNull
  public final WDBubbleView2 bubbleView;

  @NonNull
  public final TextView textView;

  private PopupLiveLinkBinding(@NonNull FrameLayout rootView, @NonNull UserAvatarView avatarView,
      @NonNull WDBubbleView2 bubbleView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.bubbleView = bubbleView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupLiveLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attach is false lets the inflater build layout params that suit the
    // parent, but leaves the adding to this method. When attachToParent is true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.popup_live_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupLiveLinkBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.avatarView;
      UserAvatarView avatarView = (UserAvatarView) rootView.findViewById(id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.bubbleView;
      WDBubbleView2 bubbleView = (WDBubbleView2) rootView.findViewById(id);
      if (bubbleView == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = (TextView) rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      return new PopupLiveLinkBinding((FrameLayout) rootView, avatarView, bubbleView, textView);
    }
    // This line is reached only through a break, so id holds the lookup that failed. For example,
    // a layout without bubbleView skips the textView lookup and reports bubbleView's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
