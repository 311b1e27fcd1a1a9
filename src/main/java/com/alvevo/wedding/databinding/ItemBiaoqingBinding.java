/*
 * Binds the item_biaoqing layout. inflate builds the FrameLayout root, and bind looks up its
 * single required child, emote_image. bind returns a binding or throws a NullPointerException that
 * names the missing ID.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alvevo.wedding.R;

public final class ItemBiaoqingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SimpleDraweeView emoteImage;

  private ItemBiaoqingBinding(@NonNull FrameLayout rootView,
      @NonNull SimpleDraweeView emoteImage) {
    this.rootView = rootView;
    this.emoteImage = emoteImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBiaoqingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps root as the new FrameLayout that bind needs. A true
    // attachToParent needs a non-null parent for the addView call.
    View root = inflater.inflate(R.layout.item_biaoqing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBiaoqingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.emote_image;
      SimpleDraweeView emoteImage = rootView.findViewById(id);
      // With only one lookup, a break here always means emote_image is missing, so the error path
      // names that ID.
      if (emoteImage == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new ItemBiaoqingBinding((FrameLayout) rootView, emoteImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
