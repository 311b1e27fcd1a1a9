/*
 * Binds the single WDBubbleView of the popup bubble layout, whose root is a RelativeLayout.
 * inflate inflates detached, attaches the root to parent only on request, and binds the root. bind
 * throws with popup_bubble_view's resource name if the view is absent, and fails its root cast if
 * the root is not a RelativeLayout.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.alvevo.wedding.R;
import com.alvevo.wedding.base.WDBubbleView;

/** View binding of the layout_popup_bubble layout: each field is the view with its id. */
public final class LayoutPopupBubbleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * WDBubbleView comes from the app's base package. The lookup result is cast to it, so a view of
   * another class with this id throws ClassCastException.
   */
  @NonNull
  public final WDBubbleView popupBubbleView;

  private LayoutPopupBubbleBinding(@NonNull RelativeLayout rootView, @NonNull WDBubbleView popupBubbleView) {
    this.rootView = rootView;
    this.popupBubbleView = popupBubbleView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPopupBubbleBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the caller must place the returned root in a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPopupBubbleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached even when a parent is given; parent then only supplies the root's
    // LayoutParams.
    View root = inflater.inflate(R.layout.layout_popup_bubble, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPopupBubbleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.popup_bubble_view;
      WDBubbleView popupBubbleView = rootView.findViewById(id);
      if (popupBubbleView == null) {
        break missingId;
      }

      // The RelativeLayout cast throws ClassCastException for any other root type.
      return new LayoutPopupBubbleBinding((RelativeLayout) rootView, popupBubbleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
