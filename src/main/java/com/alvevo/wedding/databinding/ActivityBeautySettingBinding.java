/*
 * Typed holder for a layout with a back button, a face beauty control panel and a texture render
 * view. inflate builds the tree from a fixed layout resource and passes the root to bind, which
 * looks up the three children by numeric ID, throws at the first one missing, and stores them in
 * public final fields. The root must be a RelativeLayout for bind's cast to succeed.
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

import com.faceunity.nama.control.CustomerFaceBeautyControlView;
import com.bralefen.video_render.views.RenderTextureView;

public final class ActivityBeautySettingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final CustomerFaceBeautyControlView beautyControlView;

  @NonNull
  public final RenderTextureView renderView;

  /**
   * Private: instances come only from bind after every lookup has succeeded.
   */
  private ActivityBeautySettingBinding(@NonNull RelativeLayout rootLayout,
      @NonNull ImageView backButton, @NonNull CustomerFaceBeautyControlView beautyControlView,
      @NonNull RenderTextureView renderView) {
    this.rootView = rootLayout;
    this.backButton = backButton;
    this.beautyControlView = beautyControlView;
    this.renderView = renderView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBeautySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBeautySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's own root; attachment is then done by hand,
    // and a true flag with a null parent throws a NullPointerException.
    View root = inflater.inflate(2131492894, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBeautySettingBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its resource name.
    int id;
    missingId: {
      id = 2131298093;
      ImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = 2131298094;
      CustomerFaceBeautyControlView beautyControlView = rootView.findViewById(id);
      if (beautyControlView == null) {
        break missingId;
      }

      id = 2131298181;
      RenderTextureView renderView = rootView.findViewById(id);
      if (renderView == null) {
        break missingId;
      }

      // The RelativeLayout cast fails with ClassCastException if the inflated root is of any other
      // type.
      return new ActivityBeautySettingBinding((RelativeLayout) rootView, backButton,
          beautyControlView, renderView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
