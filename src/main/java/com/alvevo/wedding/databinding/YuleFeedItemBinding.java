/*
 * Binds the children of a RelativeLayout-rooted layout to public final fields: two
 * ConstraintLayouts, an avatar view, three Fresco SimpleDraweeView image views and four TextViews.
 * inflate inflates the layout resource without attaching it, optionally adds it to parent, and
 * hands it to bind. bind resolves each id in field order, stops at the first missing one and
 * throws a NullPointerException with that resource's name. Otherwise the private constructor
 * stores every reference, and getRoot returns the RelativeLayout.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alvevo.wedding.avatar.UserAvatarView;

public final class YuleFeedItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout1;

  @NonNull
  public final ConstraintLayout constraintLayout2;

  @NonNull
  public final UserAvatarView avatarView;

  /**
   * SimpleDraweeView comes from Fresco. The binding only casts and stores it and loads no image
   * into it.
   */
  @NonNull
  public final SimpleDraweeView draweeView1;

  @NonNull
  public final SimpleDraweeView draweeView2;

  @NonNull
  public final SimpleDraweeView draweeView3;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  /**
   * Parameter order must match the argument list in bind. The three SimpleDraweeView and four
   * TextView parameters share types, so swapped arguments would compile and bind the wrong views.
   */
  private YuleFeedItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout constraintLayout1, @NonNull ConstraintLayout constraintLayout2,
      @NonNull UserAvatarView avatarView, @NonNull SimpleDraweeView draweeView1,
      @NonNull SimpleDraweeView draweeView2, @NonNull SimpleDraweeView draweeView3,
      @NonNull TextView textView1, @NonNull TextView textView2, @NonNull TextView textView3,
      @NonNull TextView textView4) {
    this.rootView = rootView;
    this.constraintLayout1 = constraintLayout1;
    this.constraintLayout2 = constraintLayout2;
    this.avatarView = avatarView;
    this.draweeView1 = draweeView1;
    this.draweeView2 = draweeView2;
    this.draweeView3 = draweeView3;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YuleFeedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the inflated RelativeLayout itself, not parent, while still letting
    // parent supply its layout params. If attachToParent is true, parent must be non-null.
    View root = inflater.inflate(2131493400, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YuleFeedItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so when one returns null the break leaves id naming
    // exactly that view for the message.
    missingId: {
      id = 2131296636;
      ConstraintLayout constraintLayout1 = (ConstraintLayout) rootView.findViewById(id);
      if (constraintLayout1 == null) {
        break missingId;
      }

      id = 2131297341;
      ConstraintLayout constraintLayout2 = (ConstraintLayout) rootView.findViewById(id);
      if (constraintLayout2 == null) {
        break missingId;
      }

      // Uses the same id value as UserRecommendItemBinding's avatar lookup. Each binding searches
      // only its own rootView, so the shared id does not conflict.
      id = 2131298016;
      UserAvatarView avatarView = (UserAvatarView) rootView.findViewById(id);
      if (avatarView == null) {
        break missingId;
      }

      id = 2131298023;
      SimpleDraweeView draweeView1 = (SimpleDraweeView) rootView.findViewById(id);
      if (draweeView1 == null) {
        break missingId;
      }

      id = 2131298027;
      SimpleDraweeView draweeView2 = (SimpleDraweeView) rootView.findViewById(id);
      if (draweeView2 == null) {
        break missingId;
      }

      id = 2131298032;
      SimpleDraweeView draweeView3 = (SimpleDraweeView) rootView.findViewById(id);
      if (draweeView3 == null) {
        break missingId;
      }

      id = 2131298296;
      TextView textView1 = (TextView) rootView.findViewById(id);
      if (textView1 == null) {
        break missingId;
      }

      id = 2131298348;
      TextView textView2 = (TextView) rootView.findViewById(id);
      if (textView2 == null) {
        break missingId;
      }

      id = 2131298354;
      TextView textView3 = (TextView) rootView.findViewById(id);
      if (textView3 == null) {
        break missingId;
      }

      id = 2131298358;
      TextView textView4 = (TextView) rootView.findViewById(id);
      if (textView4 == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed. The root cast comes last, so a wrong root type
      // surfaces only for a layout whose children are all present.
      return new YuleFeedItemBinding((RelativeLayout) rootView, constraintLayout1, constraintLayout2,
          avatarView, draweeView1, draweeView2, draweeView3, textView1, textView2, textView3,
          textView4);
    }
    // The resource name, not the raw integer, goes into the message, so the failure points at the
    // layout entry to check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
