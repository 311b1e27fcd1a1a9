/*
 * Binds a layout whose root is a RelativeLayout holding three VerifySettingItemView rows and a top
 * bar, and exposes them as final fields. Callers inflate through either inflate overload, or pass
 * an already inflated tree to bind. bind resolves each id under the root and fails fast on the
 * first view it cannot find.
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
import com.alvevo.wedding.setting.view.VerifySettingItemView;

public final class ActivityVerifySettingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final VerifySettingItemView firstItem;

  @NonNull
  public final VerifySettingItemView secondItem;

  @NonNull
  public final VerifySettingItemView thirdItem;

  @NonNull
  public final TopBar topBar;

  private ActivityVerifySettingBinding(@NonNull RelativeLayout rootView,
      @NonNull VerifySettingItemView firstItem, @NonNull VerifySettingItemView secondItem,
      @NonNull VerifySettingItemView thirdItem, @NonNull TopBar topBar) {
    this.rootView = rootView;
    this.firstItem = firstItem;
    this.secondItem = secondItem;
    this.thirdItem = thirdItem;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVerifySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached inflate: there is no parent, so the root gets no parent layout
    // params and is not added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVerifySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131492961, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVerifySettingBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so breaking out of this labeled block leaves id
    // naming the view that was not found. Lookups run in id order, not field order: if several
    // views are missing, only the first one checked is reported.
    missingId: {
      id = 2131298540;
      VerifySettingItemView firstItem = rootView.findViewById(id);
      if (firstItem == null) {
        break missingId;
      }

      id = 2131298563;
      TopBar topBar = rootView.findViewById(id);
      if (topBar == null) {
        break missingId;
      }

      id = 2131298564;
      VerifySettingItemView secondItem = rootView.findViewById(id);
      if (secondItem == null) {
        break missingId;
      }

      id = 2131298566;
      VerifySettingItemView thirdItem = rootView.findViewById(id);
      if (thirdItem == null) {
        break missingId;
      }

      // The root must really be a RelativeLayout; any other root type throws ClassCastException
      // here.
      return new ActivityVerifySettingBinding((RelativeLayout) rootView, firstItem, secondItem,
          thirdItem, topBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
