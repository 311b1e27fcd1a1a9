/*
 * Binds a layout with a RelativeLayout root to two PrivacySettingItemView children and a TopBar.
 * inflate builds the tree and passes it to bind, which finds each child by id and creates the
 * binding only when all three exist. A missing child stops the search and is reported by its
 * resource name.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bralefen.baseui.views.widget.TopBar;
import com.alvevo.wedding.setting.view.PrivacySettingItemView;

public final class ActivityPrivacySettingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PrivacySettingItemView itemOne;

  @NonNull
  public final PrivacySettingItemView itemTwo;

  @NonNull
  public final TopBar topBar;

  /**
   * itemOne and itemTwo share a type, so swapping their arguments here or in bind still compiles
   * and binds each field to the other view.
   */
  private ActivityPrivacySettingBinding(@NonNull RelativeLayout rootView,
      @NonNull PrivacySettingItemView itemOne, @NonNull PrivacySettingItemView itemTwo,
      @NonNull TopBar topBar) {
    this.rootView = rootView;
    this.itemOne = itemOne;
    this.itemTwo = itemTwo;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivacySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivacySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131492938, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivacySettingBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so the exception can name the missing view.
    int id;
    missingId: {
      // findViewById searches rootView and its descendants, so these ids must sit inside the bound
      // tree. For example, if itemTwo is absent, id holds 2131297783 when the break leaves the
      // block.
      id = 2131297782;
      PrivacySettingItemView itemOne = rootView.findViewById(id);
      if (itemOne == null) {
        break missingId;
      }

      id = 2131297783;
      PrivacySettingItemView itemTwo = rootView.findViewById(id);
      if (itemTwo == null) {
        break missingId;
      }

      id = 2131297790;
      TopBar topBar = rootView.findViewById(id);
      if (topBar == null) {
        break missingId;
      }

      // The cast requires rootView to be a RelativeLayout, or it throws ClassCastException.
      return new ActivityPrivacySettingBinding((RelativeLayout) rootView, itemOne, itemTwo, topBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
