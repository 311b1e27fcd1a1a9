/*
 * Binds a settings layout headed by a RelativeLayout to eleven required children: a LinearLayout,
 * eight SettingItemViews, a TextView and a TopBar. inflate builds the tree and passes it to bind;
 * bind also accepts a tree inflated elsewhere. bind resolves the children one at a time in a fixed
 * order, and the instance is built only when all are present. The first missing child ends the
 * search with a NullPointerException that carries its resource name.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bralefen.baseui.views.widget.TopBar;
import com.alvevo.wedding.setting.view.SettingItemView;

public final class ActivitySettingBinding implements ViewBinding {
  /**
   * Outer layout of the tree, exposed through getRoot; not the same view as the linearLayout
   * field.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout linearLayout;

  /**
   * The eight SettingItemView fields are told apart only by their ids; each needs the matching
   * view in the layout to be a SettingItemView.
   */
  @NonNull
  public final SettingItemView settingItemView1;

  @NonNull
  public final SettingItemView settingItemView2;

  @NonNull
  public final SettingItemView settingItemView3;

  @NonNull
  public final SettingItemView settingItemView4;

  @NonNull
  public final SettingItemView settingItemView5;

  @NonNull
  public final SettingItemView settingItemView6;

  @NonNull
  public final SettingItemView settingItemView7;

  @NonNull
  public final SettingItemView settingItemView8;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TopBar topBar;

  /**
   * Parameter order follows the lookup order in bind; swapping two of the same type here would
   * compile but bind the wrong views to the fields.
   */
  private ActivitySettingBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout linearLayout, @NonNull SettingItemView settingItemView1,
      @NonNull SettingItemView settingItemView2, @NonNull SettingItemView settingItemView3,
      @NonNull SettingItemView settingItemView4, @NonNull SettingItemView settingItemView5,
      @NonNull SettingItemView settingItemView6, @NonNull SettingItemView settingItemView7,
      @NonNull SettingItemView settingItemView8, @NonNull TextView textView,
      @NonNull TopBar topBar) {
    this.rootView = rootView;
    this.linearLayout = linearLayout;
    this.settingItemView1 = settingItemView1;
    this.settingItemView2 = settingItemView2;
    this.settingItemView3 = settingItemView3;
    this.settingItemView4 = settingItemView4;
    this.settingItemView5 = settingItemView5;
    this.settingItemView6 = settingItemView6;
    this.settingItemView7 = settingItemView7;
    this.settingItemView8 = settingItemView8;
    this.textView = textView;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent; the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root; addView below attaches it
    // only on request, and then parent must be non-null.
    View root = inflater.inflate(2131492948, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing child throws while the root is already inside
    // parent.
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // Set before each lookup; after a break it names the failing child.
    int id;
    // Labeled block: a break jumps past the return to the exception code, while success returns
    // from inside the block.
    missingId: {
      id = 2131298097;
      LinearLayout linearLayout = (LinearLayout) rootView.findViewById(id);
      if (linearLayout == null) {
        break missingId;
      }

      id = 2131298098;
      // findViewById searches rootView and its descendants; a view of another class under this id
      // throws ClassCastException, not the NullPointerException below.
      SettingItemView settingItemView1 = (SettingItemView) rootView.findViewById(id);
      if (settingItemView1 == null) {
        break missingId;
      }

      id = 2131298099;
      SettingItemView settingItemView2 = (SettingItemView) rootView.findViewById(id);
      if (settingItemView2 == null) {
        break missingId;
      }

      id = 2131298100;
      SettingItemView settingItemView3 = (SettingItemView) rootView.findViewById(id);
      if (settingItemView3 == null) {
        break missingId;
      }

      id = 2131298101;
      SettingItemView settingItemView4 = (SettingItemView) rootView.findViewById(id);
      if (settingItemView4 == null) {
        break missingId;
      }

      id = 2131298102;
      SettingItemView settingItemView5 = (SettingItemView) rootView.findViewById(id);
      if (settingItemView5 == null) {
        break missingId;
      }

      id = 2131298104;
      SettingItemView settingItemView6 = (SettingItemView) rootView.findViewById(id);
      if (settingItemView6 == null) {
        break missingId;
      }

      id = 2131298105;
      SettingItemView settingItemView7 = (SettingItemView) rootView.findViewById(id);
      if (settingItemView7 == null) {
        break missingId;
      }

      id = 2131298107;
      SettingItemView settingItemView8 = (SettingItemView) rootView.findViewById(id);
      if (settingItemView8 == null) {
        break missingId;
      }

      id = 2131298110;
      TextView textView = (TextView) rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      id = 2131298113;
      TopBar topBar = (TopBar) rootView.findViewById(id);
      if (topBar == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed; the root must be a RelativeLayout for this
      // cast.
      return new ActivitySettingBinding((RelativeLayout) rootView, linearLayout, settingItemView1,
          settingItemView2, settingItemView3, settingItemView4, settingItemView5, settingItemView6,
          settingItemView7, settingItemView8, textView, topBar);
    }
    // Only reached by a break, so id holds the first missing child in lookup order; later children
    // are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
