/*
 * Typed holder for a layout of eighteen child views: LinearLayout rows, text labels, two EditText
 * inputs, two plain divider views, a nested RelativeLayout and a SimpleDraweeView. inflate builds
 * the tree from a fixed layout resource and hands the root to bind, which resolves every child by
 * numeric ID in a fixed order and stops at the first one missing. Results land in public final
 * fields set once by the private constructor, and getRoot returns the RelativeLayout root.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;

public final class ActivityCompleteRegInfo2Binding implements ViewBinding {
  /**
   * Private and reachable only through getRoot, already typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final RelativeLayout sectionLayout;

  /**
   * Declared as a plain View, so the lookup accepts any widget class with its ID; the same holds
   * for dividerTwo.
   */
  @NonNull
  public final View dividerOne;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final EditText inputOne;

  @NonNull
  public final LinearLayout rowOne;

  @NonNull
  public final LinearLayout rowTwo;

  /**
   * SimpleDraweeView comes from the Fresco image library, so images reach it through that
   * library's API.
   */
  @NonNull
  public final SimpleDraweeView avatarView;

  @NonNull
  public final TextView labelThree;

  @NonNull
  public final LinearLayout rowThree;

  @NonNull
  public final LinearLayout rowFour;

  @NonNull
  public final LinearLayout rowFive;

  @NonNull
  public final View dividerTwo;

  @NonNull
  public final TextView labelFour;

  @NonNull
  public final EditText inputTwo;

  @NonNull
  public final LinearLayout rowSix;

  @NonNull
  public final TextView labelFive;

  /**
   * Private constructor: bind is the only caller, and it passes each argument only after checking
   * it is non-null.
   */
  private ActivityCompleteRegInfo2Binding(@NonNull RelativeLayout rootLayout,
      @NonNull LinearLayout headerLayout, @NonNull RelativeLayout sectionLayout,
      @NonNull View dividerOne, @NonNull TextView labelOne, @NonNull TextView labelTwo,
      @NonNull EditText inputOne, @NonNull LinearLayout rowOne, @NonNull LinearLayout rowTwo,
      @NonNull SimpleDraweeView avatarView, @NonNull TextView labelThree,
      @NonNull LinearLayout rowThree, @NonNull LinearLayout rowFour, @NonNull LinearLayout rowFive,
      @NonNull View dividerTwo, @NonNull TextView labelFour, @NonNull EditText inputTwo,
      @NonNull LinearLayout rowSix, @NonNull TextView labelFive) {
    this.rootLayout = rootLayout;
    this.headerLayout = headerLayout;
    this.sectionLayout = sectionLayout;
    this.dividerOne = dividerOne;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.inputOne = inputOne;
    this.rowOne = rowOne;
    this.rowTwo = rowTwo;
    this.avatarView = avatarView;
    this.labelThree = labelThree;
    this.rowThree = rowThree;
    this.rowFour = rowFour;
    this.rowFive = rowFive;
    this.dividerTwo = dividerTwo;
    this.labelFour = labelFour;
    this.inputTwo = inputTwo;
    this.rowSix = rowSix;
    this.labelFive = labelFive;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityCompleteRegInfo2Binding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attachment, so the root's layout attributes are
    // not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCompleteRegInfo2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the returned View is the layout root; attachment, if asked
    // for, is done by addView, which needs a non-null parent.
    View root = inflater.inflate(2131492899, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCompleteRegInfo2Binding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its resource name.
    int id;
    // id is reassigned before every lookup, so on a break it still names the failed one; for
    // example, if the first eight lookups succeed and the avatar view is absent, the error reports
    // that view's resource name and the eight views already found are discarded.
    missingId: {
      id = 2131296893;
      LinearLayout headerLayout = rootView.findViewById(id);
      if (headerLayout == null) {
        break missingId;
      }

      id = 2131297944;
      RelativeLayout sectionLayout = rootView.findViewById(id);
      if (sectionLayout == null) {
        break missingId;
      }

      id = 2131297945;
      View dividerOne = rootView.findViewById(id);
      if (dividerOne == null) {
        break missingId;
      }

      id = 2131297946;
      TextView labelOne = rootView.findViewById(id);
      if (labelOne == null) {
        break missingId;
      }

      id = 2131297947;
      TextView labelTwo = rootView.findViewById(id);
      if (labelTwo == null) {
        break missingId;
      }

      id = 2131297949;
      // A view of another class under this ID fails the implicit EditText cast with
      // ClassCastException, not the missing-view path.
      EditText inputOne = rootView.findViewById(id);
      if (inputOne == null) {
        break missingId;
      }

      id = 2131297951;
      LinearLayout rowOne = rootView.findViewById(id);
      if (rowOne == null) {
        break missingId;
      }

      id = 2131297952;
      LinearLayout rowTwo = rootView.findViewById(id);
      if (rowTwo == null) {
        break missingId;
      }

      id = 2131297953;
      SimpleDraweeView avatarView = rootView.findViewById(id);
      if (avatarView == null) {
        break missingId;
      }

      id = 2131297954;
      TextView labelThree = rootView.findViewById(id);
      if (labelThree == null) {
        break missingId;
      }

      id = 2131297955;
      LinearLayout rowThree = rootView.findViewById(id);
      if (rowThree == null) {
        break missingId;
      }

      id = 2131297956;
      LinearLayout rowFour = rootView.findViewById(id);
      if (rowFour == null) {
        break missingId;
      }

      id = 2131297957;
      LinearLayout rowFive = rootView.findViewById(id);
      if (rowFive == null) {
        break missingId;
      }

      id = 2131297958;
      View dividerTwo = rootView.findViewById(id);
      if (dividerTwo == null) {
        break missingId;
      }

      id = 2131297959;
      TextView labelFour = rootView.findViewById(id);
      if (labelFour == null) {
        break missingId;
      }

      id = 2131297960;
      EditText inputTwo = rootView.findViewById(id);
      if (inputTwo == null) {
        break missingId;
      }

      id = 2131297961;
      LinearLayout rowSix = rootView.findViewById(id);
      if (rowSix == null) {
        break missingId;
      }

      id = 2131297965;
      TextView labelFive = rootView.findViewById(id);
      if (labelFive == null) {
        break missingId;
      }

      // Reached only after all eighteen lookups succeeded; the RelativeLayout cast assumes the
      // layout's root element is that class.
      return new ActivityCompleteRegInfo2Binding((RelativeLayout) rootView, headerLayout,
          sectionLayout, dividerOne, labelOne, labelTwo, inputOne, rowOne, rowTwo, avatarView,
          labelThree, rowThree, rowFour, rowFive, dividerTwo, labelFour, inputTwo, rowSix,
          labelFive);
    }
    // getResourceName yields the package, type and entry name for the message; callers catching
    // this failure must expect a NullPointerException, since that is the type thrown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
