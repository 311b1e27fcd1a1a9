/*
 * View binding for the dialog_choose_beauty layout, whose root view is itself a BeautyPanel. Both
 * inflate overloads inflate the layout and hand the root to bind. bind casts the root and stores
 * it twice, as rootView and beautyPanel, so both fields refer to the same object.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alvevo.wedding.R;
import com.alvevo.wedding.setting.view.BeautyPanel;

@SuppressWarnings("all")
public final class DialogChooseBeautyBinding {
  @NonNull
  private final BeautyPanel rootView;

  @NonNull
  public final BeautyPanel beautyPanel;

  private DialogChooseBeautyBinding(@NonNull BeautyPanel rootView,
      @NonNull BeautyPanel beautyPanel) {
    this.rootView = rootView;
    this.beautyPanel = beautyPanel;
  }

  @NonNull
  public BeautyPanel getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChooseBeautyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChooseBeautyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching and added afterwards, so bind always receives the
    // inflated root; when attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.dialog_choose_beauty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChooseBeautyBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The panel is the layout root itself, so a root of any other type throws ClassCastException
    // here.
    BeautyPanel beautyPanel = (BeautyPanel) rootView;

    return new DialogChooseBeautyBinding((BeautyPanel) rootView, beautyPanel);
  }
}
