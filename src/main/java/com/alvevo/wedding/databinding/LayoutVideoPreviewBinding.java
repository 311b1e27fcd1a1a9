/*
 * Binds a layout with a RelativeLayout root that holds a Fresco drawee view, an ImageView and a
 * QHVideoPlayView. inflate builds the tree and hands it to bind, which requires all three children
 * and names the first one that is missing.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alvevo.wedding.video.QHVideoPlayView;

public final class LayoutVideoPreviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SimpleDraweeView draweeView;

  @NonNull
  public final ImageView imageView;

  /**
   * Typed as the app's own QHVideoPlayView, so callers can use its API directly without casting.
   */
  @NonNull
  public final QHVideoPlayView videoPlayView;

  private LayoutVideoPreviewBinding(@NonNull RelativeLayout rootView,
      @NonNull SimpleDraweeView draweeView, @NonNull ImageView imageView,
      @NonNull QHVideoPlayView videoPlayView) {
    this.rootView = rootView;
    this.draweeView = draweeView;
    this.imageView = imageView;
    this.videoPlayView = videoPlayView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVideoPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root takes layout parameters from parent and is attached only when attachToParent is
    // true.
    View root = inflater.inflate(2131493319, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVideoPreviewBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // Order of checks: drawee view, then image view, then video view; a missing drawee view hides
    // any later gaps.
    missingId: {
      id = 2131297777;
      SimpleDraweeView draweeView = rootView.findViewById(id);
      if (draweeView == null) {
        break missingId;
      }

      id = 2131297779;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = 2131297780;
      QHVideoPlayView videoPlayView = rootView.findViewById(id);
      if (videoPlayView == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; a different root type throws ClassCastException
      // here.
      return new LayoutVideoPreviewBinding((RelativeLayout) rootView, draweeView, imageView,
          videoPlayView);
    }
    // Reports the first missing child by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
