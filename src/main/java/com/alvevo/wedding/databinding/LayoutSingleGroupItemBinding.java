/*
 * Holds typed references to the twelve child views of one inflated layout whose root is a
 * ConstraintLayout, so callers reach them without their own lookups. Callers get an instance from
 * inflate, which builds the view tree and passes it on, or from bind, which takes an existing
 * tree. bind checks every required view before it builds the object, so a returned binding never
 * holds a null field. Nothing is shared between instances, and each binding only wraps the views
 * it was given.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.alvevo.wedding.avatar.UserAvatarView;
import com.alvevo.wedding.user.ui.NobleLevelView;
import com.alvevo.wedding.user.ui.UserLevelView;
import com.alvevo.wedding.user.ui.UserPlateView;
import com.alvevo.wedding.user.ui.UserVerifyView;

/**
 * Immutable holder: every field is set once in the private constructor, and only bind calls that
 * constructor.
 */
public final class LayoutSingleGroupItemBinding implements ViewBinding {
  /**
   * The same view bind received, cast to ConstraintLayout, and returned unchanged by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final HorizontalScrollView scrollView;

  @NonNull
  public final LinearLayout secondLinearLayout;

  @NonNull
  public final NobleLevelView nobleLevelView;

  @NonNull
  public final UserAvatarView userAvatarView;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final UserVerifyView userVerifyView;

  @NonNull
  public final UserLevelView userLevelView;

  @NonNull
  public final UserPlateView userPlateView;

  @NonNull
  public final View separatorView;

  private LayoutSingleGroupItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout linearLayout, @NonNull HorizontalScrollView scrollView,
      @NonNull LinearLayout secondLinearLayout, @NonNull NobleLevelView nobleLevelView,
      @NonNull UserAvatarView userAvatarView, @NonNull TextView firstText,
      @NonNull TextView secondText, @NonNull TextView thirdText, @NonNull UserVerifyView userVerifyView,
      @NonNull UserLevelView userLevelView, @NonNull UserPlateView userPlateView,
      @NonNull View separatorView) {
    this.rootView = rootView;
    this.linearLayout = linearLayout;
    this.scrollView = scrollView;
    this.secondLinearLayout = secondLinearLayout;
    this.nobleLevelView = nobleLevelView;
    this.userAvatarView = userAvatarView;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.userVerifyView = userVerifyView;
    this.userLevelView = userLevelView;
    this.userPlateView = userPlateView;
    this.separatorView = separatorView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout and binds it in one call; the result's getRoot is the new view, not
   * parent.
   */
  @NonNull
  public static LayoutSingleGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater build layout parameters for the
    // root from parent but leaves it detached, so the code decides on attachment below.
    View root = inflater.inflate(2131493311, parent, false);
    // Attaching happens only when the caller asks; otherwise the caller must add getRoot to a
    // container itself.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the twelve views inside rootView in a fixed order and stops at the first one
   * findViewById cannot find.
   */
  @NonNull
  public static LayoutSingleGroupItemBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // Example: if the first three lookups succeed and the fourth returns null, id still holds the
    // fourth lookup's id, the remaining eight lookups never run, and the exception names that
    // fourth view.
    missingId: {
      id = 2131296433;
      LinearLayout linearLayout = rootView.findViewById(id);
      if (linearLayout == null) {
        break missingId;
      }

      id = 2131297276;
      HorizontalScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = 2131297295;
      LinearLayout secondLinearLayout = rootView.findViewById(id);
      if (secondLinearLayout == null) {
        break missingId;
      }

      id = 2131297583;
      NobleLevelView nobleLevelView = rootView.findViewById(id);
      if (nobleLevelView == null) {
        break missingId;
      }

      id = 2131298129;
      UserAvatarView userAvatarView = rootView.findViewById(id);
      if (userAvatarView == null) {
        break missingId;
      }

      id = 2131298130;
      TextView firstText = rootView.findViewById(id);
      if (firstText == null) {
        break missingId;
      }

      id = 2131298131;
      TextView secondText = rootView.findViewById(id);
      if (secondText == null) {
        break missingId;
      }

      id = 2131298134;
      TextView thirdText = rootView.findViewById(id);
      if (thirdText == null) {
        break missingId;
      }

      id = 2131298135;
      UserVerifyView userVerifyView = rootView.findViewById(id);
      if (userVerifyView == null) {
        break missingId;
      }

      id = 2131298457;
      UserLevelView userLevelView = rootView.findViewById(id);
      if (userLevelView == null) {
        break missingId;
      }

      id = 2131298482;
      UserPlateView userPlateView = rootView.findViewById(id);
      if (userPlateView == null) {
        break missingId;
      }

      id = 2131298532;
      View separatorView = rootView.findViewById(id);
      if (separatorView == null) {
        break missingId;
      }

      // The cast requires the given root to be a ConstraintLayout; any other view type fails here
      // with a ClassCastException even though all twelve lookups succeeded.
      return new LayoutSingleGroupItemBinding((ConstraintLayout) rootView, linearLayout,
          scrollView, secondLinearLayout, nobleLevelView, userAvatarView, firstText, secondText,
          thirdText, userVerifyView, userLevelView, userPlateView, separatorView);
    }
    // Turns the numeric id into its resource name so the exception message says which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
