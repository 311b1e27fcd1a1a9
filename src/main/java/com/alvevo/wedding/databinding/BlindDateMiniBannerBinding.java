/*
 * Binds the blind_date_mini_banner layout, a ConstraintLayout root with two SimpleDraweeView
 * photos under IDs mini_photo_one and mini_photo_two. inflate inflates against the optional
 * parent, attaches only on request and calls bind, which requires both photos and throws naming
 * the first missing one.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alvevo.wedding.R;

public final class BlindDateMiniBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView photoOne;

  @NonNull
  public final SimpleDraweeView photoTwo;

  private BlindDateMiniBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView photoOne, @NonNull SimpleDraweeView photoTwo) {
    this.rootView = rootView;
    this.photoOne = photoOne;
    this.photoTwo = photoTwo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlindDateMiniBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, since addView is called on it directly.
    View root = inflater.inflate(R.layout.blind_date_mini_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlindDateMiniBannerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.mini_photo_one;
      SimpleDraweeView photoOne = (SimpleDraweeView) rootView.findViewById(id);
      if (photoOne == null) {
        break missingId;
      }

      id = R.id.mini_photo_two;
      SimpleDraweeView photoTwo = (SimpleDraweeView) rootView.findViewById(id);
      if (photoTwo == null) {
        break missingId;
      }

      // Reached only when both lookups succeed. The root cast throws ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new BlindDateMiniBannerBinding((ConstraintLayout) rootView, photoOne, photoTwo);
    }
    // If photo one is missing, id is still R.id.mini_photo_one here, and the second lookup never
    // runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
