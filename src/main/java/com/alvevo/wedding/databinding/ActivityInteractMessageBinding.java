/*
 * Binds the interact-message screen: a FrameLayout container, a TopBar and a plain divider View
 * under a RelativeLayout root. The inflate overloads inflate the layout and pass the root to bind.
 * bind finds the three children in order, builds the binding only if all exist, and otherwise
 * throws with the first missing id's resource name.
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
import com.alvevo.wedding.R;

public final class ActivityInteractMessageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TopBar topBar;

  /**
   * divider is typed as View, so any view class under v_divider satisfies its lookup, while
   * container and topBar must match their declared classes.
   */
  @NonNull
  public final View divider;

  private ActivityInteractMessageBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout container, @NonNull TopBar topBar, @NonNull View divider) {
    this.rootView = rootView;
    this.container = container;
    this.topBar = topBar;
    this.divider = divider;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInteractMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInteractMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout root is what gets bound. Attaching is a separate
    // addView call, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_interact_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInteractMessageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The order is container, top_bar, then v_divider; if top_bar and v_divider are both missing,
    // top_bar is named in the exception.
    missingId: {
      id = R.id.container;
      FrameLayout container = rootView.findViewById(R.id.container);
      if (container == null) {
        break missingId;
      }

      id = R.id.top_bar;
      TopBar topBar = rootView.findViewById(R.id.top_bar);
      if (topBar == null) {
        break missingId;
      }

      // The divider field is filled from the v_divider id.
      id = R.id.v_divider;
      View divider = rootView.findViewById(R.id.v_divider);
      if (divider == null) {
        break missingId;
      }

      // Constructed only after all three lookups succeed. The unchecked cast requires the layout
      // root to be a RelativeLayout.
      return new ActivityInteractMessageBinding((RelativeLayout) rootView, container, topBar,
          divider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
