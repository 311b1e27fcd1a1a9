/*
 * Typed holder for the account screen layout: inflate builds the view tree from a fixed layout
 * resource and hands the root to bind, which looks up fourteen child views by numeric ID and
 * throws at the first one missing. Each found view is stored in a public final field, so callers
 * reach them without further lookups. The root must be a ConstraintLayout, because bind casts it
 * to that class.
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

import com.bralefen.baseui.views.widget.TopBar;

public final class ActivityAccountBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, already typed as ConstraintLayout so callers need no
   * cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView accountText;

  @NonNull
  public final TextView genderText;

  @NonNull
  public final TextView ageText;

  /**
   * Declared as a plain View, so any widget carrying this ID satisfies the lookup in bind.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView phoneText;

  @NonNull
  public final TextView emailText;

  @NonNull
  public final TextView addressText;

  @NonNull
  public final TextView birthdayText;

  @NonNull
  public final TextView signText;

  @NonNull
  public final TopBar topBar;

  @NonNull
  public final TextView logoutText;

  @NonNull
  public final TextView deleteText;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private ActivityAccountBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView avatarImage,
      @NonNull TextView nameText, @NonNull TextView accountText, @NonNull TextView genderText,
      @NonNull TextView ageText, @NonNull View divider, @NonNull TextView phoneText,
      @NonNull TextView emailText, @NonNull TextView addressText, @NonNull TextView birthdayText,
      @NonNull TextView signText, @NonNull TopBar topBar, @NonNull TextView logoutText,
      @NonNull TextView deleteText) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.nameText = nameText;
    this.accountText = accountText;
    this.genderText = genderText;
    this.ageText = ageText;
    this.divider = divider;
    this.phoneText = phoneText;
    this.emailText = emailText;
    this.addressText = addressText;
    this.birthdayText = birthdayText;
    this.signText = signText;
    this.topBar = topBar;
    this.logoutText = logoutText;
    this.deleteText = deleteText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes are not resolved against any container and the
    // view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the return value the layout's own root, which bind
    // needs, rather than the parent; attaching is done separately below.
    View root = inflater.inflate(2131492893, parent, false);
    // When attachToParent is true the parent must be non-null, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its resource name.
    int id;
    // id lives outside the block so that after any break it still holds the ID that failed; for
    // example, if the avatar is found but the name view is not, id keeps the second value and the
    // message names that view.
    missingId: {
      id = 2131296300;
      // The result is implicitly cast to the declared type, so a view with this ID but another
      // class fails with ClassCastException instead of reaching the missing-view branch.
      ImageView avatarImage = rootView.findViewById(id);
      if (avatarImage == null) {
        break missingId;
      }

      id = 2131296301;
      TextView nameText = rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      id = 2131296302;
      TextView accountText = rootView.findViewById(id);
      if (accountText == null) {
        break missingId;
      }

      id = 2131296303;
      TextView genderText = rootView.findViewById(id);
      if (genderText == null) {
        break missingId;
      }

      id = 2131296304;
      TextView ageText = rootView.findViewById(id);
      if (ageText == null) {
        break missingId;
      }

      id = 2131296305;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = 2131296306;
      TextView phoneText = rootView.findViewById(id);
      if (phoneText == null) {
        break missingId;
      }

      id = 2131296307;
      TextView emailText = rootView.findViewById(id);
      if (emailText == null) {
        break missingId;
      }

      id = 2131296311;
      TextView addressText = rootView.findViewById(id);
      if (addressText == null) {
        break missingId;
      }

      id = 2131296312;
      TextView birthdayText = rootView.findViewById(id);
      if (birthdayText == null) {
        break missingId;
      }

      id = 2131296316;
      TextView signText = rootView.findViewById(id);
      if (signText == null) {
        break missingId;
      }

      id = 2131296317;
      TopBar topBar = rootView.findViewById(id);
      if (topBar == null) {
        break missingId;
      }

      id = 2131296318;
      TextView logoutText = rootView.findViewById(id);
      if (logoutText == null) {
        break missingId;
      }

      id = 2131296319;
      TextView deleteText = rootView.findViewById(id);
      if (deleteText == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned views; the cast fails with
      // ClassCastException if the root is not a ConstraintLayout.
      return new ActivityAccountBinding((ConstraintLayout) rootView, avatarImage, nameText,
          accountText, genderText, ageText, divider, phoneText, emailText, addressText,
          birthdayText, signText, topBar, logoutText, deleteText);
    }
    // Turns the numeric ID into its full resource name so the error message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
