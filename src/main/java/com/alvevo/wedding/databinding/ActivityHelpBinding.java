/*
 * Holds typed references to the help screen's root, its top bar and eight SettingItemView rows, so
 * screen code reaches them without lookups. The inflate overloads create the layout and pass its
 * root to bind. bind resolves the nine children one by one and builds the binding only when all
 * are found; otherwise it throws, naming the first absent id.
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
import com.alvevo.wedding.R;
import com.alvevo.wedding.setting.view.SettingItemView;

/**
 * Instances come only from bind, because the constructor is private, so every public field of an
 * existing binding is non-null.
 */
public final class ActivityHelpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SettingItemView firstItem;

  @NonNull
  public final SettingItemView secondItem;

  @NonNull
  public final SettingItemView thirdItem;

  @NonNull
  public final SettingItemView fourthItem;

  @NonNull
  public final SettingItemView fifthItem;

  @NonNull
  public final SettingItemView sixthItem;

  @NonNull
  public final TopBar topBar;

  @NonNull
  public final SettingItemView seventhItem;

  @NonNull
  public final SettingItemView eighthItem;

  private ActivityHelpBinding(@NonNull LinearLayout rootView, @NonNull SettingItemView firstItem,
      @NonNull SettingItemView secondItem, @NonNull SettingItemView thirdItem,
      @NonNull SettingItemView fourthItem, @NonNull SettingItemView fifthItem,
      @NonNull SettingItemView sixthItem, @NonNull TopBar topBar,
      @NonNull SettingItemView seventhItem, @NonNull SettingItemView eighthItem) {
    this.rootView = rootView;
    this.firstItem = firstItem;
    this.secondItem = secondItem;
    this.thirdItem = thirdItem;
    this.fourthItem = fourthItem;
    this.fifthItem = fifthItem;
    this.sixthItem = sixthItem;
    this.topBar = topBar;
    this.seventhItem = seventhItem;
    this.eighthItem = eighthItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHelpBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout parameters from a container, and the false flag
    // keeps that null parent away from addView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so the returned view is the layout root itself, which bind needs.
    // With attachToParent true, a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHelpBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run from the first to the sixth item, then the top bar, then the seventh and eighth
    // items. That order decides which id is named when several are absent: if both the top bar and
    // the seventh item are missing, help_top_bar is reported.
    missingId: {
      id = R.id.first_item;
      SettingItemView firstItem = rootView.findViewById(R.id.first_item);
      if (firstItem == null) {
        break missingId;
      }

      id = R.id.second_item;
      SettingItemView secondItem = rootView.findViewById(R.id.second_item);
      if (secondItem == null) {
        break missingId;
      }

      id = R.id.third_item;
      SettingItemView thirdItem = rootView.findViewById(R.id.third_item);
      if (thirdItem == null) {
        break missingId;
      }

      id = R.id.fourth_item;
      SettingItemView fourthItem = rootView.findViewById(R.id.fourth_item);
      if (fourthItem == null) {
        break missingId;
      }

      id = R.id.fifth_item;
      SettingItemView fifthItem = rootView.findViewById(R.id.fifth_item);
      if (fifthItem == null) {
        break missingId;
      }

      id = R.id.sixth_item;
      SettingItemView sixthItem = rootView.findViewById(R.id.sixth_item);
      if (sixthItem == null) {
        break missingId;
      }

      // The topBar field comes from the help_top_bar id, so renaming that id in the layout means
      // changing this lookup as well.
      id = R.id.help_top_bar;
      TopBar topBar = rootView.findViewById(R.id.help_top_bar);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.seventh_item;
      SettingItemView seventhItem = rootView.findViewById(R.id.seventh_item);
      if (seventhItem == null) {
        break missingId;
      }

      id = R.id.eighth_item;
      SettingItemView eighthItem = rootView.findViewById(R.id.eighth_item);
      if (eighthItem == null) {
        break missingId;
      }

      // The unchecked cast requires the layout's top-level view to be a LinearLayout; any other
      // type throws ClassCastException instead of the missing-view error.
      return new ActivityHelpBinding((LinearLayout) rootView, firstItem, secondItem, thirdItem,
          fourthItem, fifthItem, sixthItem, topBar, seventhItem, eighthItem);
    }
    // getResourceName turns the recorded id into its full package:type/entry name, which goes into
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
