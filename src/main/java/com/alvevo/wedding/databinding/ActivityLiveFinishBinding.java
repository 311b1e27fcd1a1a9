/*
 * Gives typed, final references to the views of the activity_live_finish layout. Both inflate
 * overloads inflate the layout and pass the tree to bind, which can also be called on a tree
 * inflated elsewhere. bind finds each required id in a fixed order and gives the results to the
 * private constructor, or throws on the first view it cannot find. The fields are set once, and
 * getRoot returns the RelativeLayout they were all found under.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alvevo.wedding.R;

/**
 * Implementing ViewBinding exposes the root through getRoot; the public final fields are read
 * directly and cannot be replaced after bind.
 */
public final class ActivityLiveFinishBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot; bind fills it by casting the view it searched, not
   * by looking up an id.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayout rowOneLayout;

  @NonNull
  public final SimpleDraweeView avatarView;

  @NonNull
  public final SimpleDraweeView coverImageView;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final LinearLayout rowTwoLayout;

  @NonNull
  public final TextView rowTwoText;

  @NonNull
  public final View rowTwoDivider;

  @NonNull
  public final TextView statTextOne;

  @NonNull
  public final TextView statTextTwo;

  @NonNull
  public final TextView statTextThree;

  @NonNull
  public final LinearLayout rowThreeLayout;

  @NonNull
  public final TextView rowThreeText;

  @NonNull
  public final View rowThreeDivider;

  @NonNull
  public final TextView rowThreeValueText;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView iconText;

  @NonNull
  public final LinearLayout rowFourLayout;

  @NonNull
  public final TextView footerTextOne;

  @NonNull
  public final TextView footerTextTwo;

  @NonNull
  public final TextView footerTextThree;

  @NonNull
  public final TextView footerTextFour;

  @NonNull
  public final TextView footerTextFive;

  /**
   * Only bind calls this. Arguments are positional and most are TextView, so a swapped pair
   * compiles unnoticed; a new view needs a field, a parameter and an argument at the matching
   * place in bind.
   */
  private ActivityLiveFinishBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView titleText, @NonNull LinearLayout rowOneLayout,
      @NonNull SimpleDraweeView avatarView, @NonNull SimpleDraweeView coverImageView,
      @NonNull TextView nameText, @NonNull LinearLayout rowTwoLayout,
      @NonNull TextView rowTwoText, @NonNull View rowTwoDivider, @NonNull TextView statTextOne,
      @NonNull TextView statTextTwo, @NonNull TextView statTextThree,
      @NonNull LinearLayout rowThreeLayout, @NonNull TextView rowThreeText,
      @NonNull View rowThreeDivider, @NonNull TextView rowThreeValueText,
      @NonNull ImageView iconView, @NonNull TextView iconText,
      @NonNull LinearLayout rowFourLayout, @NonNull TextView footerTextOne,
      @NonNull TextView footerTextTwo, @NonNull TextView footerTextThree,
      @NonNull TextView footerTextFour, @NonNull TextView footerTextFive) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.rowOneLayout = rowOneLayout;
    this.avatarView = avatarView;
    this.coverImageView = coverImageView;
    this.nameText = nameText;
    this.rowTwoLayout = rowTwoLayout;
    this.rowTwoText = rowTwoText;
    this.rowTwoDivider = rowTwoDivider;
    this.statTextOne = statTextOne;
    this.statTextTwo = statTextTwo;
    this.statTextThree = statTextThree;
    this.rowThreeLayout = rowThreeLayout;
    this.rowThreeText = rowThreeText;
    this.rowThreeDivider = rowThreeDivider;
    this.rowThreeValueText = rowThreeValueText;
    this.iconView = iconView;
    this.iconText = iconText;
    this.rowFourLayout = rowFourLayout;
    this.footerTextOne = footerTextOne;
    this.footerTextTwo = footerTextTwo;
    this.footerTextThree = footerTextThree;
    this.footerTextFour = footerTextFour;
    this.footerTextFive = footerTextFive;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // The same view bind received; it must be attached somewhere before the bound views are shown.
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is unattached and has no parent-derived layout params
   * until the caller adds it.
   */
  @NonNull
  public static ActivityLiveFinishBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A given parent only shapes the root's layout params during inflation; attaching is done
   * afterwards by addView, so parent must be non-null whenever attachToParent is true.
   */
  @NonNull
  public static ActivityLiveFinishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than parent, which is the
    // view bind has to search and cast.
    View root = inflater.inflate(R.layout.activity_live_finish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches rootView and its descendants with findViewById for each id in turn and stops at the
   * first null result. A view of the wrong class under a listed id fails with ClassCastException
   * at its assignment. A root that is not a RelativeLayout throws ClassCastException only at the
   * final cast, after every lookup has succeeded.
   */
  @NonNull
  public static ActivityLiveFinishBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; id keeps the one that was missing.
    int id;
    missingId: {
      // The labeled block's break skips the return with id still set, so, for example, if
      // titleText and nameText are both missing, only titleText's id is reported.
      id = 2131296865;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131297204;
      LinearLayout rowOneLayout = rootView.findViewById(id);
      if (rowOneLayout == null) {
        break missingId;
      }

      id = 2131297205;
      SimpleDraweeView avatarView = rootView.findViewById(id);
      if (avatarView == null) {
        break missingId;
      }

      id = 2131297206;
      SimpleDraweeView coverImageView = rootView.findViewById(id);
      if (coverImageView == null) {
        break missingId;
      }

      id = 2131297207;
      TextView nameText = rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      id = 2131297208;
      LinearLayout rowTwoLayout = rootView.findViewById(id);
      if (rowTwoLayout == null) {
        break missingId;
      }

      id = 2131297209;
      TextView rowTwoText = rootView.findViewById(id);
      if (rowTwoText == null) {
        break missingId;
      }

      id = 2131297210;
      View rowTwoDivider = rootView.findViewById(id);
      if (rowTwoDivider == null) {
        break missingId;
      }

      id = 2131297211;
      TextView statTextOne = rootView.findViewById(id);
      if (statTextOne == null) {
        break missingId;
      }

      id = 2131297212;
      TextView statTextTwo = rootView.findViewById(id);
      if (statTextTwo == null) {
        break missingId;
      }

      id = 2131297213;
      TextView statTextThree = rootView.findViewById(id);
      if (statTextThree == null) {
        break missingId;
      }

      id = 2131297214;
      LinearLayout rowThreeLayout = rootView.findViewById(id);
      if (rowThreeLayout == null) {
        break missingId;
      }

      id = 2131297215;
      TextView rowThreeText = rootView.findViewById(id);
      if (rowThreeText == null) {
        break missingId;
      }

      id = 2131297216;
      View rowThreeDivider = rootView.findViewById(id);
      if (rowThreeDivider == null) {
        break missingId;
      }

      id = 2131297217;
      TextView rowThreeValueText = rootView.findViewById(id);
      if (rowThreeValueText == null) {
        break missingId;
      }

      id = 2131297218;
      ImageView iconView = rootView.findViewById(id);
      if (iconView == null) {
        break missingId;
      }

      id = 2131297219;
      TextView iconText = rootView.findViewById(id);
      if (iconText == null) {
        break missingId;
      }

      id = 2131297220;
      LinearLayout rowFourLayout = rootView.findViewById(id);
      if (rowFourLayout == null) {
        break missingId;
      }

      id = 2131297221;
      TextView footerTextOne = rootView.findViewById(id);
      if (footerTextOne == null) {
        break missingId;
      }

      id = 2131297222;
      TextView footerTextTwo = rootView.findViewById(id);
      if (footerTextTwo == null) {
        break missingId;
      }

      id = 2131297223;
      TextView footerTextThree = rootView.findViewById(id);
      if (footerTextThree == null) {
        break missingId;
      }

      id = 2131297224;
      TextView footerTextFour = rootView.findViewById(id);
      if (footerTextFour == null) {
        break missingId;
      }

      id = 2131297225;
      TextView footerTextFive = rootView.findViewById(id);
      if (footerTextFive == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null; the root is cast here rather than found
      // by id, and the argument order must match the constructor's parameters.
      return new ActivityLiveFinishBinding((RelativeLayout) rootView, titleText, rowOneLayout,
          avatarView, coverImageView, nameText, rowTwoLayout, rowTwoText, rowTwoDivider,
          statTextOne, statTextTwo, statTextThree, rowThreeLayout, rowThreeText, rowThreeDivider,
          rowThreeValueText, iconView, iconText, rowFourLayout, footerTextOne, footerTextTwo,
          footerTextThree, footerTextFour, footerTextFive);
    }
    // Runs only after a break: getResourceName turns the id into its package:type/entry name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a binding with an empty
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
