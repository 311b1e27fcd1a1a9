/*
 * Binds the layout_blind_date_history_item layout's nine child views, under a ConstraintLayout
 * root, to final typed fields. inflate inflates the layout without attaching it, optionally adds
 * the root to parent, and hands it to bind. bind looks up the views in a fixed order and throws
 * NullPointerException naming the first id it cannot find, so every field of a constructed binding
 * is non-null.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alvevo.wedding.R;
import com.alvevo.wedding.user.ui.GenderAgeView;

public final class LayoutBlindDateHistoryItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView myFrame;

  @NonNull
  public final SimpleDraweeView myHeadIcon;

  @NonNull
  public final TextView myName;

  @NonNull
  public final TextView myTag;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final SimpleDraweeView otherFrame;

  /**
   * Unlike the other image fields, this one is a plain ImageView, so it has no SimpleDraweeView
   * methods.
   */
  @NonNull
  public final ImageView otherHeadBox;

  @NonNull
  public final SimpleDraweeView otherHeadIcon;

  @NonNull
  public final GenderAgeView userGenderAge;

  /**
   * Four SimpleDraweeView and three TextView parameters sit side by side, so swapped arguments of
   * the same type would still compile; bind passes them in declaration order.
   */
  private LayoutBlindDateHistoryItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView myFrame, @NonNull SimpleDraweeView myHeadIcon,
      @NonNull TextView myName, @NonNull TextView myTag, @NonNull TextView nickname,
      @NonNull SimpleDraweeView otherFrame, @NonNull ImageView otherHeadBox,
      @NonNull SimpleDraweeView otherHeadIcon, @NonNull GenderAgeView userGenderAge) {
    this.rootView = rootView;
    this.myFrame = myFrame;
    this.myHeadIcon = myHeadIcon;
    this.myName = myName;
    this.myTag = myTag;
    this.nickname = nickname;
    this.otherFrame = otherFrame;
    this.otherHeadBox = otherHeadBox;
    this.otherHeadIcon = otherHeadIcon;
    this.userGenderAge = userGenderAge;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBlindDateHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching gives the root parent's LayoutParams while the call returns
    // the root itself. With attachToParent true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.layout_blind_date_history_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBlindDateHistoryItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view, reported by name if it is missing.
    int id;
    // A null lookup breaks to the throw after this block; a binding is returned only from inside
    // it.
    missingId: {
      id = R.id.myFrame;
      SimpleDraweeView myFrame = (SimpleDraweeView) rootView.findViewById(id);
      if (myFrame == null) {
        break missingId;
      }

      id = R.id.myHeadIcon;
      SimpleDraweeView myHeadIcon = (SimpleDraweeView) rootView.findViewById(id);
      if (myHeadIcon == null) {
        break missingId;
      }

      id = R.id.myName;
      TextView myName = (TextView) rootView.findViewById(id);
      if (myName == null) {
        break missingId;
      }

      id = R.id.myTag;
      TextView myTag = (TextView) rootView.findViewById(id);
      if (myTag == null) {
        break missingId;
      }

      id = R.id.nickname;
      TextView nickname = (TextView) rootView.findViewById(id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.otherFrame;
      SimpleDraweeView otherFrame = (SimpleDraweeView) rootView.findViewById(id);
      if (otherFrame == null) {
        break missingId;
      }

      id = R.id.otherHeadBox;
      ImageView otherHeadBox = (ImageView) rootView.findViewById(id);
      if (otherHeadBox == null) {
        break missingId;
      }

      id = R.id.otherHeadIcon;
      SimpleDraweeView otherHeadIcon = (SimpleDraweeView) rootView.findViewById(id);
      if (otherHeadIcon == null) {
        break missingId;
      }

      // The id is user_gender_age while the field is userGenderAge, so a failure here is reported
      // under the id form.
      id = R.id.user_gender_age;
      GenderAgeView userGenderAge = (GenderAgeView) rootView.findViewById(id);
      if (userGenderAge == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs only after all nine lookups succeed, so a different root
      // type fails here with ClassCastException.
      return new LayoutBlindDateHistoryItemBinding((ConstraintLayout) rootView, myFrame, myHeadIcon,
          myName, myTag, nickname, otherFrame, otherHeadBox, otherHeadIcon, userGenderAge);
    }
    // Only the first missing view is named. For example, if myTag and nickname are both absent,
    // the message names myTag.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
