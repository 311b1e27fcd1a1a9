/*
 * Binds a system-message layout headed by a RelativeLayout to three required children: a TopBar, a
 * FrameLayout and a content view. inflate builds the tree and passes it to bind; bind also works
 * on an existing tree. If any of the three is missing, bind throws a NullPointerException naming
 * the first absent id.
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

public final class ActivitySystemMessageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TopBar topBar;

  @NonNull
  public final FrameLayout frameLayout;

  /**
   * Kept as a plain View, so any view class in the layout under this id is accepted.
   */
  @NonNull
  public final View contentView;

  /**
   * Private; bind is the only caller and passes views already checked for null.
   */
  private ActivitySystemMessageBinding(@NonNull RelativeLayout rootView, @NonNull TopBar topBar,
      @NonNull FrameLayout frameLayout, @NonNull View contentView) {
    this.rootView = rootView;
    this.topBar = topBar;
    this.frameLayout = frameLayout;
    this.contentView = contentView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySystemMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySystemMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached with parent used only for layout params; when attachToParent is true,
    // addView below needs a non-null parent.
    View root = inflater.inflate(2131492952, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySystemMessageBinding bind(@NonNull View rootView) {
    // Records the id of the lookup in progress so the exception names the missing view.
    int id;
    missingId: {
      id = 2131296456;
      TopBar topBar = (TopBar) rootView.findViewById(id);
      if (topBar == null) {
        break missingId;
      }

      id = 2131296848;
      FrameLayout frameLayout = (FrameLayout) rootView.findViewById(id);
      if (frameLayout == null) {
        break missingId;
      }

      id = 2131298590;
      // No cast here, so this lookup can fail only by returning null, not with ClassCastException.
      View contentView = rootView.findViewById(id);
      if (contentView == null) {
        break missingId;
      }

      // All three lookups succeeded; the root passed to bind must be a RelativeLayout for this
      // cast.
      return new ActivitySystemMessageBinding((RelativeLayout) rootView, topBar, frameLayout,
          contentView);
    }
    // getResourceName converts the failing id into its resource name, or throws
    // Resources.NotFoundException for an id these resources do not define.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
