/*
 * Wraps a layout whose root is itself a CustomerFaceBeautyControlView, so there are no child
 * lookups. inflate builds the tree from a numeric layout id and passes the root to bind, which
 * only null-checks and casts it.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.faceunity.nama.control.CustomerFaceBeautyControlView;

public final class DialogChooseBeauty2Binding implements ViewBinding {
  @NonNull
  private final CustomerFaceBeautyControlView rootView;

  @NonNull
  public final CustomerFaceBeautyControlView beautyView;

  /**
   * Both arguments are the same object in bind, so rootView and beautyView always refer to one
   * view.
   */
  private DialogChooseBeauty2Binding(@NonNull CustomerFaceBeautyControlView rootView,
      @NonNull CustomerFaceBeautyControlView beautyView) {
    this.rootView = rootView;
    this.beautyView = beautyView;
  }

  @Override
  @NonNull
  public CustomerFaceBeautyControlView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChooseBeauty2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null because addView is called
   * on it.
   */
  @NonNull
  public static DialogChooseBeauty2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131493044, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChooseBeauty2Binding bind(@NonNull View rootView) {
    // The only checked failure is a null root, reported with the message rootView. A root of
    // another class throws ClassCastException on the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    CustomerFaceBeautyControlView beautyView = (CustomerFaceBeautyControlView) rootView;

    return new DialogChooseBeauty2Binding((CustomerFaceBeautyControlView) rootView, beautyView);
  }
}
