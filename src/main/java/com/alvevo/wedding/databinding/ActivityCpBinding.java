/*
 * Binds a layout with a RelativeLayout root to five typed children: a SimpleDraweeView, two
 * FrameLayouts, a plain View and a CPSmallView. inflate builds the tree from a fixed layout
 * resource, optionally adds it to a parent and calls bind. bind resolves the children by ID,
 * throwing on the first missing one, then passes them to the private constructor.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.alvevo.wedding.cp.ui.CPSmallView;

public final class ActivityCpBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SimpleDraweeView backgroundIcon;

  @NonNull
  public final FrameLayout leftLayout;

  @NonNull
  public final FrameLayout rightLayout;

  /**
   * Typed only as View, so callers get just View methods unless they cast.
   */
  @NonNull
  public final View contentView;

  @NonNull
  public final CPSmallView cpSmallView;

  /**
   * Called only from bind after every lookup succeeded, so no field is stored as null.
   */
  private ActivityCpBinding(@NonNull RelativeLayout rootView,
      @NonNull SimpleDraweeView backgroundIcon, @NonNull FrameLayout leftLayout,
      @NonNull FrameLayout rightLayout, @NonNull View contentView,
      @NonNull CPSmallView cpSmallView) {
    this.rootView = rootView;
    this.backgroundIcon = backgroundIcon;
    this.leftLayout = leftLayout;
    this.rightLayout = rightLayout;
    this.contentView = contentView;
    this.cpSmallView = cpSmallView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, while a non-null parent still supplies
    // layout params for the root; addView below does the attaching and needs that parent to be
    // non-null.
    View root = inflater.inflate(2131492901, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCpBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // A break leaves id at the failed lookup's ID. For example, a missing rightLayout stops the
    // search before contentView and cpSmallView are looked up, and the message names rightLayout's
    // resource.
    missingId: {
      id = 2131296552;
      SimpleDraweeView backgroundIcon = rootView.findViewById(id);
      if (backgroundIcon == null) {
        break missingId;
      }

      id = 2131296560;
      FrameLayout leftLayout = rootView.findViewById(id);
      if (leftLayout == null) {
        break missingId;
      }

      id = 2131296564;
      FrameLayout rightLayout = rootView.findViewById(id);
      if (rightLayout == null) {
        break missingId;
      }

      id = 2131296567;
      // Because the target type is View, any view carrying this ID matches, so this lookup can
      // fail only by absence, never by class.
      View contentView = rootView.findViewById(id);
      if (contentView == null) {
        break missingId;
      }

      id = 2131296588;
      CPSmallView cpSmallView = rootView.findViewById(id);
      if (cpSmallView == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a RelativeLayout.
      return new ActivityCpBinding((RelativeLayout) rootView, backgroundIcon, leftLayout,
          rightLayout, contentView, cpSmallView);
    }
    // Turns the failing ID into its resource name for the message; an ID unknown to these
    // resources makes getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
