/*
 * Binds a layout whose RelativeLayout root holds three SettingItemView children, a LinearLayout
 * and a TopBar to typed fields. inflate creates the tree from a fixed layout resource, may add it
 * to a parent, then calls bind. bind resolves the five children by ID in a fixed order and throws
 * on the first one it cannot find. Only bind constructs instances, so every field of an existing
 * instance holds a view.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bralefen.baseui.views.widget.TopBar;
import com.alvevo.wedding.setting.view.SettingItemView;

public final class ActivityContactSettingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SettingItemView settingItemOne;

  @NonNull
  public final SettingItemView settingItemThree;

  @NonNull
  public final SettingItemView settingItemTwo;

  @NonNull
  public final LinearLayout topBarLayout;

  @NonNull
  public final TopBar topbar;

  /**
   * Takes the views already checked by bind; the arguments arrive in the order One, Three, Two,
   * matching the field order.
   */
  private ActivityContactSettingBinding(@NonNull RelativeLayout rootView,
      @NonNull SettingItemView settingItemOne, @NonNull SettingItemView settingItemThree,
      @NonNull SettingItemView settingItemTwo, @NonNull LinearLayout topBarLayout,
      @NonNull TopBar topbar) {
    this.rootView = rootView;
    this.settingItemOne = settingItemOne;
    this.settingItemThree = settingItemThree;
    this.settingItemTwo = settingItemTwo;
    this.topBarLayout = topBarLayout;
    this.topbar = topbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContactSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContactSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; attaching is done separately so the parent, if given, only
    // supplies layout params. A true attachToParent with a null parent throws a
    // NullPointerException at addView.
    View root = inflater.inflate(2131492900, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContactSettingBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // If settingItemOne and settingItemThree resolve but settingItemTwo does not, the break leaves
    // id at settingItemTwo's ID and the throw below names it.
    missingId: {
      id = 2131296486;
      SettingItemView settingItemOne = rootView.findViewById(id);
      if (settingItemOne == null) {
        break missingId;
      }

      id = 2131296487;
      SettingItemView settingItemThree = rootView.findViewById(id);
      if (settingItemThree == null) {
        break missingId;
      }

      id = 2131296488;
      SettingItemView settingItemTwo = rootView.findViewById(id);
      if (settingItemTwo == null) {
        break missingId;
      }

      id = 2131298097;
      LinearLayout topBarLayout = rootView.findViewById(id);
      if (topBarLayout == null) {
        break missingId;
      }

      id = 2131298113;
      TopBar topbar = rootView.findViewById(id);
      if (topbar == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated root is not a RelativeLayout.
      return new ActivityContactSettingBinding((RelativeLayout) rootView, settingItemOne,
          settingItemThree, settingItemTwo, topBarLayout, topbar);
    }
    // The resource name, not the raw number, goes into the message; an unknown ID makes
    // getResourceName itself throw Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
