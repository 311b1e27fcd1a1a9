/*
 * Gives typed access to the views of one inflated layout whose root is a LinearLayout: two text
 * inputs, a text view, a top bar and an inner LinearLayout. Both inflate overloads end in bind,
 * which looks up each child by id, rejects any that is absent and builds the instance. getRoot
 * then returns the root view, for example to set as the screen's content. Instances come only from
 * bind, so every public field is set once and is non-null.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bralefen.baseui.views.widget.TopBar;

public final class ActivityVerifyRealNameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final EditText idNumberEdit;

  @NonNull
  public final EditText nameEdit;

  @NonNull
  public final TextView submitText;

  @NonNull
  public final TopBar topBar;

  /**
   * Private, so bind is the only way to create an instance, and bind has already null-checked
   * every view passed in.
   */
  private ActivityVerifyRealNameBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull EditText idNumberEdit,
      @NonNull EditText nameEdit, @NonNull TextView submitText, @NonNull TopBar topBar) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.idNumberEdit = idNumberEdit;
    this.nameEdit = nameEdit;
    this.submitText = submitText;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVerifyRealNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVerifyRealNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the parent still supplies layout
    // params but the call returns the inflated view rather than the parent. The addView below then
    // does the attaching.
    View root = inflater.inflate(2131492960, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVerifyRealNameBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131298556;
      EditText idNumberEdit = rootView.findViewById(id);
      if (idNumberEdit == null) {
        break missingId;
      }

      id = 2131298557;
      EditText nameEdit = rootView.findViewById(id);
      if (nameEdit == null) {
        break missingId;
      }

      id = 2131298558;
      TextView submitText = rootView.findViewById(id);
      if (submitText == null) {
        break missingId;
      }

      id = 2131298559;
      TopBar topBar = rootView.findViewById(id);
      if (topBar == null) {
        break missingId;
      }

      id = 2131298560;
      LinearLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      return new ActivityVerifyRealNameBinding((LinearLayout) rootView, contentLayout,
          idNumberEdit, nameEdit, submitText, topBar);
    }
    // Converts the numeric id of the first view not found into its resource name, so the exception
    // message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
