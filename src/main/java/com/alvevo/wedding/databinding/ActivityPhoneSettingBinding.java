/*
 * Binds a layout rooted in a RelativeLayout to a TopBar, two text inputs, a clear image, two text
 * views and a linear container. inflate creates the tree and passes it to bind, which finds all
 * seven children by id in a fixed order. The binding is built only if every lookup succeeds.
 * Otherwise the first missing child is reported by name in a NullPointerException.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bralefen.baseui.views.widget.TopBar;

public final class ActivityPhoneSettingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView clearButton;

  @NonNull
  public final TextView codeButton;

  @NonNull
  public final EditText codeInput;

  @NonNull
  public final TextView codeLabel;

  @NonNull
  public final LinearLayout itemContainer;

  @NonNull
  public final EditText phoneInput;

  @NonNull
  public final TopBar topBar;

  /**
   * Arguments arrive in lookup order. codeInput and phoneInput are both EditText, and codeButton
   * and codeLabel are both TextView, so swapping either pair still compiles but binds the fields
   * to the wrong widgets.
   */
  private ActivityPhoneSettingBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText codeInput, @NonNull TextView codeButton, @NonNull ImageView clearButton,
      @NonNull EditText phoneInput, @NonNull TextView codeLabel,
      @NonNull LinearLayout itemContainer, @NonNull TopBar topBar) {
    this.rootView = rootView;
    this.clearButton = clearButton;
    this.codeButton = codeButton;
    this.codeInput = codeInput;
    this.codeLabel = codeLabel;
    this.itemContainer = itemContainer;
    this.phoneInput = phoneInput;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhoneSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhoneSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching lets parent supply layout params. When attachToParent is true,
    // parent must be non-null for the addView call.
    View root = inflater.inflate(2131492933, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhoneSettingBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so the exception can name the missing view.
    int id;
    // Each failed check leaves id at that lookup's value. For example, a tree lacking only the
    // container stops with id 2131298097, and later views such as the TopBar are never searched.
    missingId: {
      id = 2131296792;
      EditText codeInput = rootView.findViewById(id);
      if (codeInput == null) {
        break missingId;
      }

      id = 2131296894;
      TextView codeButton = rootView.findViewById(id);
      if (codeButton == null) {
        break missingId;
      }

      id = 2131297667;
      ImageView clearButton = rootView.findViewById(id);
      if (clearButton == null) {
        break missingId;
      }

      id = 2131297668;
      EditText phoneInput = rootView.findViewById(id);
      if (phoneInput == null) {
        break missingId;
      }

      id = 2131298005;
      TextView codeLabel = rootView.findViewById(id);
      if (codeLabel == null) {
        break missingId;
      }

      id = 2131298097;
      LinearLayout itemContainer = rootView.findViewById(id);
      if (itemContainer == null) {
        break missingId;
      }

      id = 2131298113;
      TopBar topBar = rootView.findViewById(id);
      if (topBar == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if rootView is not a RelativeLayout.
      return new ActivityPhoneSettingBinding((RelativeLayout) rootView, codeInput, codeButton,
          clearButton, phoneInput, codeLabel, itemContainer, topBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
