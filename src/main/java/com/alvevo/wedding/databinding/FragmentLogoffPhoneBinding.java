/*
 * Binds nine views of the fragment_logoff_phone layout, rooted in a LinearLayout: two EditTexts,
 * two icons, four TextViews and a TopBar. inflate builds the tree and calls bind. bind searches
 * the ids one after another and constructs the binding only when all nine are present; otherwise
 * it throws with the first id not found. Every public field is thus non-null for as long as the
 * binding exists.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bralefen.baseui.views.widget.TopBar;
import com.alvevo.wedding.R;

public final class FragmentLogoffPhoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText codeEdit;

  @NonNull
  public final TextView firstActionText;

  @NonNull
  public final ImageView firstIcon;

  @NonNull
  public final TextView secondActionText;

  @NonNull
  public final ImageView secondIcon;

  @NonNull
  public final EditText phoneEdit;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TopBar topBar;

  @NonNull
  public final TextView titleText;

  /**
   * Arguments follow bind's lookup order: the action texts, then the icons, then codeEdit before
   * phoneEdit, then subtitle, title and top bar. Parameters of the same type sit side by side, so
   * swapping the EditText pair or the ImageView pair compiles and crosses the fields.
   */
  private FragmentLogoffPhoneBinding(@NonNull LinearLayout rootView,
      @NonNull TextView firstActionText, @NonNull TextView secondActionText,
      @NonNull ImageView firstIcon, @NonNull ImageView secondIcon, @NonNull EditText codeEdit,
      @NonNull EditText phoneEdit, @NonNull TextView subtitleText, @NonNull TextView titleText,
      @NonNull TopBar topBar) {
    this.rootView = rootView;
    this.firstActionText = firstActionText;
    this.secondActionText = secondActionText;
    this.firstIcon = firstIcon;
    this.secondIcon = secondIcon;
    this.codeEdit = codeEdit;
    this.phoneEdit = phoneEdit;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLogoffPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation keeps the parent-based layout params. Attaching happens through addView
    // only when requested, and then parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_logoff_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLogoffPhoneBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // For example, with both action texts and both icons found but code_edit missing, the fifth
    // step breaks and id equals R.id.code_edit. phone_edit and the rest are then never searched.
    missingId: {
      id = R.id.first_action_text;
      TextView firstActionText = rootView.findViewById(id);
      if (firstActionText == null) {
        break missingId;
      }

      id = R.id.second_action_text;
      TextView secondActionText = rootView.findViewById(id);
      if (secondActionText == null) {
        break missingId;
      }

      id = R.id.first_icon;
      ImageView firstIcon = rootView.findViewById(id);
      if (firstIcon == null) {
        break missingId;
      }

      id = R.id.second_icon;
      ImageView secondIcon = rootView.findViewById(id);
      if (secondIcon == null) {
        break missingId;
      }

      id = R.id.code_edit;
      // The assignment casts findViewById's result to EditText. A view with this id of another
      // type throws ClassCastException rather than reaching the null check.
      EditText codeEdit = rootView.findViewById(id);
      if (codeEdit == null) {
        break missingId;
      }

      id = R.id.phone_edit;
      EditText phoneEdit = rootView.findViewById(id);
      if (phoneEdit == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = rootView.findViewById(id);
      if (subtitleText == null) {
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

      // The root must be a LinearLayout for this cast. Otherwise ClassCastException is thrown,
      // even after all nine lookups have succeeded.
      return new FragmentLogoffPhoneBinding((LinearLayout) rootView, firstActionText,
          secondActionText, firstIcon, secondIcon, codeEdit, phoneEdit, subtitleText, titleText,
          topBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
