/*
 * Maps eight views of the fragment_logoff_confirm layout, under a RelativeLayout root, to final
 * fields: six TextViews, a CheckBox and a TopBar. inflate produces the tree and hands the root to
 * bind. bind looks the views up by id in a fixed order and constructs the binding only when all
 * eight are found; otherwise it throws with the first missing id.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bralefen.baseui.views.widget.TopBar;
import com.alvevo.wedding.R;

public final class FragmentLogoffConfirmBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox agreeCheckBox;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView firstActionText;

  @NonNull
  public final TextView noticeText;

  @NonNull
  public final TextView secondActionText;

  @NonNull
  public final TextView thirdActionText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TopBar topBar;

  /**
   * Six of the nine parameters are TextView, so a reordered argument list still compiles and
   * quietly binds texts to the wrong fields. The order must stay in step with the constructor call
   * in bind.
   */
  private FragmentLogoffConfirmBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView descriptionText, @NonNull TextView firstActionText,
      @NonNull TextView noticeText, @NonNull CheckBox agreeCheckBox,
      @NonNull TextView secondActionText, @NonNull TextView thirdActionText,
      @NonNull TextView titleText, @NonNull TopBar topBar) {
    this.rootView = rootView;
    this.descriptionText = descriptionText;
    this.firstActionText = firstActionText;
    this.noticeText = noticeText;
    this.agreeCheckBox = agreeCheckBox;
    this.secondActionText = secondActionText;
    this.thirdActionText = thirdActionText;
    this.titleText = titleText;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLogoffConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached, with parent used only for layout params. Because addView is
    // called by hand below, attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_logoff_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLogoffConfirmBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // For example, with descriptionText and firstActionText found and notice_text absent, the
    // third step breaks with id set to R.id.notice_text. The check box and the later views are
    // never searched.
    missingId: {
      id = R.id.description_text;
      TextView descriptionText = rootView.findViewById(id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.first_action_text;
      TextView firstActionText = rootView.findViewById(id);
      if (firstActionText == null) {
        break missingId;
      }

      id = R.id.notice_text;
      TextView noticeText = rootView.findViewById(id);
      if (noticeText == null) {
        break missingId;
      }

      id = R.id.agree_check_box;
      // The declared type is applied when findViewById's result is assigned. A view with this id
      // that is not a CheckBox throws ClassCastException rather than failing the null check.
      CheckBox agreeCheckBox = rootView.findViewById(id);
      if (agreeCheckBox == null) {
        break missingId;
      }

      id = R.id.second_action_text;
      TextView secondActionText = rootView.findViewById(id);
      if (secondActionText == null) {
        break missingId;
      }

      id = R.id.third_action_text;
      TextView thirdActionText = rootView.findViewById(id);
      if (thirdActionText == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.top_bar;
      TopBar topBar = rootView.findViewById(id);
      if (topBar == null) {
        break missingId;
      }

      return new FragmentLogoffConfirmBinding((RelativeLayout) rootView, descriptionText,
          firstActionText, noticeText, agreeCheckBox, secondActionText, thirdActionText,
          titleText, topBar);
    }
    // getResourceName yields the package:type/entry form, so the message names the view instead of
    // giving its numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
