/*
 * Binds the proom_dialog_link_confirm layout: a RelativeLayout root holding a drawee image, an
 * icon, title, subtitle and hint texts, and a divider. The one-argument inflate passes no parent
 * and does not attach. The three-argument form inflates detached, attaches on request and
 * delegates to bind. bind resolves six views in a fixed order and throws on the first id it cannot
 * find, so a binding that is returned holds all six views.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alvevo.wedding.R;

public final class ProomDialogLinkConfirmBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SimpleDraweeView imageView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView hintView;

  private ProomDialogLinkConfirmBinding(@NonNull RelativeLayout rootView,
      @NonNull SimpleDraweeView imageView, @NonNull ImageView iconView,
      @NonNull TextView titleView, @NonNull View divider, @NonNull TextView subtitleView,
      @NonNull TextView hintView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.iconView = iconView;
    this.titleView = titleView;
    this.divider = divider;
    this.subtitleView = subtitleView;
    this.hintView = hintView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProomDialogLinkConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater derives no parent layout params for the root. Passing false
    // keeps the attach step from using the null parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProomDialogLinkConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.proom_dialog_link_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProomDialogLinkConfirmBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.imageView;
      SimpleDraweeView imageView = (SimpleDraweeView) rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.iconView;
      ImageView iconView = (ImageView) rootView.findViewById(id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.titleView;
      TextView titleView = (TextView) rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.divider;
      // The divider is held as a plain View, so a view of any type with this id binds without a
      // cast.
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.subtitleView;
      TextView subtitleView = (TextView) rootView.findViewById(id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.hintView;
      TextView hintView = (TextView) rootView.findViewById(id);
      if (hintView == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed. The root cast requires the layout's top view
      // to be a RelativeLayout.
      return new ProomDialogLinkConfirmBinding((RelativeLayout) rootView, imageView, iconView,
          titleView, divider, subtitleView, hintView);
    }
    // For example, a layout without hintView passes the first five checks and reports hintView's
    // resource name here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
