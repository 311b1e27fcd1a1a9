/*
 * Binds the item_user_gallery_thumb layout: a RelativeLayout root holding a SimpleDraweeView and a
 * second child kept as a plain View. inflate inflates the layout and passes its root to bind. bind
 * looks up both children in order and either throws, naming the first missing id, or returns a
 * binding whose fields are all non-null.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alvevo.wedding.R;

public final class ItemUserGalleryThumbBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SimpleDraweeView imageView;

  /**
   * Typed as a plain View, so any view type with id v_mask is accepted.
   */
  @NonNull
  public final View vMask;

  private ItemUserGalleryThumbBinding(@NonNull RelativeLayout rootView,
      @NonNull SimpleDraweeView imageView, @NonNull View vMask) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.vMask = vMask;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserGalleryThumbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, the layout root is returned rather than parent; parent only
    // supplies the layout params.
    View root = inflater.inflate(R.layout.item_user_gallery_thumb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserGalleryThumbBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view, reported by name if it is missing.
    int id;
    // A null lookup jumps to the throw after this block. imageView is checked before vMask, so if
    // both are missing only imageView is named.
    missingId: {
      id = R.id.imageView;
      SimpleDraweeView imageView = (SimpleDraweeView) rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.v_mask;
      View vMask = rootView.findViewById(id);
      if (vMask == null) {
        break missingId;
      }

      // The cast to RelativeLayout runs only once both children are found.
      return new ItemUserGalleryThumbBinding((RelativeLayout) rootView, imageView, vMask);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
