/*
 * Binds a layout headed by a LinearLayout to two required children, a SettingItemView and a
 * TopBar. inflate builds the tree and passes it to bind, which looks up both children and throws a
 * NullPointerException naming the first one that is missing.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bralefen.baseui.views.widget.TopBar;
import com.alvevo.wedding.setting.view.SettingItemView;

public final class ActivitySecurityCenterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SettingItemView settingItemView;

  @NonNull
  public final TopBar topBar;

  private ActivitySecurityCenterBinding(@NonNull LinearLayout rootView,
      @NonNull SettingItemView settingItemView, @NonNull TopBar topBar) {
    this.rootView = rootView;
    this.settingItemView = settingItemView;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySecurityCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySecurityCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached with parent used for layout params; addView below attaches it only when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(2131492947, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySecurityCenterBinding bind(@NonNull View rootView) {
    // Holds the id being searched, so a missing topBar is reported by its own id even though
    // settingItemView was found.
    int id;
    missingId: {
      id = 2131298079;
      SettingItemView settingItemView = (SettingItemView) rootView.findViewById(id);
      if (settingItemView == null) {
        break missingId;
      }

      id = 2131298080;
      TopBar topBar = (TopBar) rootView.findViewById(id);
      if (topBar == null) {
        break missingId;
      }

      // The root view given to bind must be a LinearLayout, or this cast throws
      // ClassCastException.
      return new ActivitySecurityCenterBinding((LinearLayout) rootView, settingItemView, topBar);
    }
    // getResourceName turns the int id into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
