/*
 * Binds a ConstraintLayout root plus nine children: a LinearLayout, an avatar view, five
 * TextViews, a Fresco SimpleDraweeView and a verify view. inflate creates the tree detached,
 * optionally adds it to a parent, and hands it to bind. bind resolves each child in a fixed order
 * and either returns a fully populated instance or throws, so a caller never receives a binding
 * with a null field.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alvevo.wedding.avatar.UserAvatarView;
import com.alvevo.wedding.user.ui.UserVerifyView;

public final class LayoutRecordItemBinding implements ViewBinding {
  /**
   * Private and typed as ConstraintLayout; callers reach it through getRoot, which returns it
   * without a cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final UserAvatarView avatarView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final SimpleDraweeView photoView;

  @NonNull
  public final TextView extraText;

  @NonNull
  public final UserVerifyView verifyView;

  private LayoutRecordItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout layout, @NonNull UserAvatarView avatarView,
      @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView detailText,
      @NonNull TextView infoText, @NonNull SimpleDraweeView photoView,
      @NonNull TextView extraText, @NonNull UserVerifyView verifyView) {
    this.rootView = rootView;
    this.layout = layout;
    this.avatarView = avatarView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.detailText = detailText;
    this.infoText = infoText;
    this.photoView = photoView;
    this.extraText = extraText;
    this.verifyView = verifyView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRecordItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false makes the call return the layout's root instead of parent, which
    // is what bind expects; attaching, if requested, happens on the next lines and needs a
    // non-null parent.
    View root = inflater.inflate(2131493305, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRecordItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // Lookups run in the order the fields are declared. A null from any of them breaks out with id
    // set to that lookup's id. So if the LinearLayout is found and the avatar is not, the avatar's
    // id reaches getResourceName.
    missingId: {
      id = 2131297292;
      LinearLayout layout = rootView.findViewById(id);
      if (layout == null) {
        break missingId;
      }

      id = 2131297914;
      UserAvatarView avatarView = rootView.findViewById(id);
      if (avatarView == null) {
        break missingId;
      }

      id = 2131297915;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131297916;
      TextView subtitleText = rootView.findViewById(id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131297917;
      TextView detailText = rootView.findViewById(id);
      if (detailText == null) {
        break missingId;
      }

      id = 2131297918;
      TextView infoText = rootView.findViewById(id);
      if (infoText == null) {
        break missingId;
      }

      id = 2131297919;
      // SimpleDraweeView is the Fresco image view; it is found exactly like the plain views, only
      // the declared type differs.
      SimpleDraweeView photoView = rootView.findViewById(id);
      if (photoView == null) {
        break missingId;
      }

      id = 2131297920;
      TextView extraText = rootView.findViewById(id);
      if (extraText == null) {
        break missingId;
      }

      id = 2131298526;
      UserVerifyView verifyView = rootView.findViewById(id);
      if (verifyView == null) {
        break missingId;
      }

      // The cast to ConstraintLayout assumes bind received this layout's root; a root of another
      // type throws ClassCastException.
      return new LayoutRecordItemBinding((ConstraintLayout) rootView, layout, avatarView,
          titleText, subtitleText, detailText, infoText, photoView, extraText, verifyView);
    }
    // Only reached through a break, so id is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
