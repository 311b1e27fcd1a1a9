/*
 * Binds the children of a ConstraintLayout-rooted layout, including a UserAvatarView and a
 * UserVerifyView, to public final fields. inflate inflates the layout resource and delegates to
 * bind. bind looks up each child by id in field order and casts it. It then either constructs the
 * binding with all of them or throws a NullPointerException naming the first id not found.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.alvevo.wedding.avatar.UserAvatarView;
import com.alvevo.wedding.user.ui.UserVerifyView;

public final class UserRecommendItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final RelativeLayout relativeLayout1;

  @NonNull
  public final TextView textView2;

  /**
   * Cast to the custom UserAvatarView type. The same id value is looked up for the avatar in
   * YuleFeedItemBinding; each binding searches only its own root.
   */
  @NonNull
  public final UserAvatarView avatarView;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final UserVerifyView verifyView;

  /**
   * Private. bind is its only caller and has already rejected every null lookup.
   */
  private UserRecommendItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView textView1, @NonNull LinearLayout linearLayout1,
      @NonNull RelativeLayout relativeLayout1, @NonNull TextView textView2,
      @NonNull UserAvatarView avatarView, @NonNull TextView textView3,
      @NonNull UserVerifyView verifyView) {
    this.rootView = rootView;
    this.textView1 = textView1;
    this.linearLayout1 = linearLayout1;
    this.relativeLayout1 = relativeLayout1;
    this.textView2 = textView2;
    this.avatarView = avatarView;
    this.textView3 = textView3;
    this.verifyView = verifyView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserRecommendItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is the ConstraintLayout root. parent must
    // be non-null if attachToParent is true, because addView is called on it.
    View root = inflater.inflate(2131493389, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserRecommendItemBinding bind(@NonNull View rootView) {
    int id;
    // The first failed lookup breaks out of this block with id still set to that lookup's value,
    // which the code after the block turns into a resource name.
    missingId: {
      id = 2131296658;
      TextView textView1 = (TextView) rootView.findViewById(id);
      if (textView1 == null) {
        break missingId;
      }

      id = 2131297292;
      LinearLayout linearLayout1 = (LinearLayout) rootView.findViewById(id);
      if (linearLayout1 == null) {
        break missingId;
      }

      id = 2131297912;
      RelativeLayout relativeLayout1 = (RelativeLayout) rootView.findViewById(id);
      if (relativeLayout1 == null) {
        break missingId;
      }

      id = 2131297913;
      TextView textView2 = (TextView) rootView.findViewById(id);
      if (textView2 == null) {
        break missingId;
      }

      id = 2131298016;
      UserAvatarView avatarView = (UserAvatarView) rootView.findViewById(id);
      if (avatarView == null) {
        break missingId;
      }

      id = 2131298368;
      TextView textView3 = (TextView) rootView.findViewById(id);
      if (textView3 == null) {
        break missingId;
      }

      id = 2131298526;
      UserVerifyView verifyView = (UserVerifyView) rootView.findViewById(id);
      if (verifyView == null) {
        break missingId;
      }

      // rootView is cast only after all seven lookups succeed. A root of another type then throws
      // ClassCastException.
      return new UserRecommendItemBinding((ConstraintLayout) rootView, textView1, linearLayout1,
          relativeLayout1, textView2, avatarView, textView3, verifyView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
