/*
 * Wraps the item_invite_user_gallery layout in a ViewBinding holder. Its root is itself a
 * SimpleDraweeView, and there are no child views to look up.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alvevo.wedding.R;

public final class ItemInviteUserGalleryBinding implements ViewBinding {
  @NonNull
  private final SimpleDraweeView rootView;

  private ItemInviteUserGalleryBinding(@NonNull SimpleDraweeView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public SimpleDraweeView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInviteUserGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_invite_user_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInviteUserGalleryBinding bind(@NonNull View rootView) {
    // With no children to find, bind only guards against a null root, and the exception reports
    // the parameter name rather than a resource name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException here.
    return new ItemInviteUserGalleryBinding((SimpleDraweeView) rootView);
  }
}
