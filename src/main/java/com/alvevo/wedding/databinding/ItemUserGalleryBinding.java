/*
 * Wraps the item_user_gallery layout, whose root is itself a SimpleDraweeView with no children to
 * look up, so the binding holds only that root.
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

import java.util.Objects;

public final class ItemUserGalleryBinding implements ViewBinding {
  @NonNull
  private final SimpleDraweeView rootView;

  private ItemUserGalleryBinding(@NonNull SimpleDraweeView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public SimpleDraweeView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.item_user_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserGalleryBinding bind(@NonNull View rootView) {
    // A null root fails here with the message rootView, before the cast runs.
    Objects.requireNonNull(rootView, "rootView");

    // Any root that is not a SimpleDraweeView fails with ClassCastException.
    return new ItemUserGalleryBinding((SimpleDraweeView) rootView);
  }
}
