/*
 * Binds the blind_date_cp_banner layout, a LinearLayout root holding three SimpleDraweeView photos
 * with IDs cp_photo_one to cp_photo_three. inflate creates the hierarchy against the optional
 * parent, attaches it only when asked, and passes the root to bind. bind looks up the three photos
 * in order and throws on the first absent one, so any instance it returns holds all three.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alvevo.wedding.R;

public final class BlindDateCpBannerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SimpleDraweeView photoOne;

  @NonNull
  public final SimpleDraweeView photoTwo;

  @NonNull
  public final SimpleDraweeView photoThree;

  private BlindDateCpBannerBinding(@NonNull LinearLayout rootView,
      @NonNull SimpleDraweeView photoOne, @NonNull SimpleDraweeView photoTwo,
      @NonNull SimpleDraweeView photoThree) {
    this.rootView = rootView;
    this.photoOne = photoOne;
    this.photoTwo = photoTwo;
    this.photoThree = photoThree;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlindDateCpBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the parent shape the layout params while the
    // add stays explicit. parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.blind_date_cp_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlindDateCpBannerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is updated before each lookup, so if cp_photo_two is missing, the error path reports
      // cp_photo_two rather than cp_photo_one.
      id = R.id.cp_photo_one;
      SimpleDraweeView photoOne = (SimpleDraweeView) rootView.findViewById(id);
      if (photoOne == null) {
        break missingId;
      }

      id = R.id.cp_photo_two;
      SimpleDraweeView photoTwo = (SimpleDraweeView) rootView.findViewById(id);
      if (photoTwo == null) {
        break missingId;
      }

      id = R.id.cp_photo_three;
      SimpleDraweeView photoThree = (SimpleDraweeView) rootView.findViewById(id);
      if (photoThree == null) {
        break missingId;
      }

      return new BlindDateCpBannerBinding((LinearLayout) rootView, photoOne, photoTwo, photoThree);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
