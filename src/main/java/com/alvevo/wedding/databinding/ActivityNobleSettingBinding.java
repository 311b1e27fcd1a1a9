/*
 * Binds a layout with a RelativeLayout root, one SettingItemView and one TopBar. inflate builds
 * the tree and passes its root to bind. bind looks up both children by id in a fixed order and
 * constructs the binding only once both are found. A missing view ends the lookup early and raises
 * a NullPointerException naming that view.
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
import com.alvevo.wedding.setting.view.SettingItemView;

public final class ActivityNobleSettingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SettingItemView settingItem;

  @NonNull
  public final TopBar topBar;

  private ActivityNobleSettingBinding(@NonNull RelativeLayout rootView,
      @NonNull SettingItemView settingItem, @NonNull TopBar topBar) {
    this.rootView = rootView;
    this.settingItem = settingItem;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNobleSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNobleSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131492929, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNobleSettingBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so the exception can name the missing view.
    int id;
    // Lookups run in order and stop at the first miss. For example, if the setting item is found
    // but the TopBar is not, id still holds 2131297585 when the block is left, so that is the id
    // whose name is resolved below.
    missingId: {
      id = 2131297582;
      SettingItemView settingItem = rootView.findViewById(id);
      if (settingItem == null) {
        break missingId;
      }

      id = 2131297585;
      TopBar topBar = rootView.findViewById(id);
      if (topBar == null) {
        break missingId;
      }

      return new ActivityNobleSettingBinding((RelativeLayout) rootView, settingItem, topBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
