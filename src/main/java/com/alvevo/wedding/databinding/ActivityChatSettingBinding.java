/*
 * Typed holder for a settings layout with three SettingItemView rows, their LinearLayout container
 * and a TopBar. inflate creates the tree from a fixed layout resource, and bind resolves all five
 * children by numeric ID in a fixed order, throwing a NullPointerException that names the first
 * missing resource. Found views are kept in public final fields, and getRoot returns the
 * RelativeLayout root.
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

public final class ActivityChatSettingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SettingItemView muteItem;

  @NonNull
  public final SettingItemView clearItem;

  @NonNull
  public final SettingItemView reportItem;

  @NonNull
  public final LinearLayout settingsContainer;

  @NonNull
  public final TopBar topBar;

  private ActivityChatSettingBinding(@NonNull RelativeLayout rootLayout,
      @NonNull SettingItemView muteItem, @NonNull SettingItemView clearItem,
      @NonNull SettingItemView reportItem, @NonNull LinearLayout settingsContainer,
      @NonNull TopBar topBar) {
    this.rootView = rootLayout;
    this.muteItem = muteItem;
    this.clearItem = clearItem;
    this.reportItem = reportItem;
    this.settingsContainer = settingsContainer;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes are not applied from any container and the view
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView separately keeps the return value the inflated root,
    // which bind needs.
    View root = inflater.inflate(2131492897, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatSettingBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its resource name.
    int id;
    missingId: {
      id = 2131296424;
      // A view with this ID but another class fails the implicit cast with ClassCastException
      // instead of reaching the missing-view branch.
      SettingItemView muteItem = rootView.findViewById(id);
      if (muteItem == null) {
        break missingId;
      }

      id = 2131296425;
      SettingItemView clearItem = rootView.findViewById(id);
      if (clearItem == null) {
        break missingId;
      }

      id = 2131296426;
      SettingItemView reportItem = rootView.findViewById(id);
      if (reportItem == null) {
        break missingId;
      }

      id = 2131298097;
      LinearLayout settingsContainer = rootView.findViewById(id);
      if (settingsContainer == null) {
        break missingId;
      }

      id = 2131298113;
      TopBar topBar = rootView.findViewById(id);
      if (topBar == null) {
        break missingId;
      }

      // Reached only once all five lookups returned views; the root must itself be a
      // RelativeLayout for the cast to succeed.
      return new ActivityChatSettingBinding((RelativeLayout) rootView, muteItem, clearItem,
          reportItem, settingsContainer, topBar);
    }
    // Converts the last tried ID into its package, type and entry name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
