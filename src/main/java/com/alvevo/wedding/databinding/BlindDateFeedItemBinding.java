/*
 * Binds the blind_date_feed_item layout: a RelativeLayout root with two ConstraintLayout sections,
 * an image, a UserAvatarView, three SimpleDraweeView photos and five TextViews. inflate inflates
 * the layout against the optional parent, adds it only when attachToParent is true, and delegates
 * to bind. bind resolves the twelve IDs in declaration order, stops at the first missing one and
 * throws with its resource name. Otherwise it hands all the views to the private constructor, and
 * because the fields are public and final, callers read the views directly but cannot replace them
 * after binding.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alvevo.wedding.R;
import com.alvevo.wedding.avatar.UserAvatarView;

public final class BlindDateFeedItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout layoutContent;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ConstraintLayout layoutBody;

  @NonNull
  public final UserAvatarView avatar;

  @NonNull
  public final SimpleDraweeView photoOne;

  @NonNull
  public final SimpleDraweeView photoTwo;

  @NonNull
  public final SimpleDraweeView photoThree;

  @NonNull
  public final TextView textOne;

  @NonNull
  public final TextView textTwo;

  @NonNull
  public final TextView textThree;

  @NonNull
  public final TextView textFour;

  @NonNull
  public final TextView textFive;

  /**
   * Parameters are positional and many share a type, for example five TextViews and three photos.
   * The argument list in bind must keep the same order, or views land in the wrong fields without
   * any error.
   */
  private BlindDateFeedItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout layoutContent, @NonNull ImageView image,
      @NonNull ConstraintLayout layoutBody, @NonNull UserAvatarView avatar,
      @NonNull SimpleDraweeView photoOne, @NonNull SimpleDraweeView photoTwo,
      @NonNull SimpleDraweeView photoThree, @NonNull TextView textOne, @NonNull TextView textTwo,
      @NonNull TextView textThree, @NonNull TextView textFour, @NonNull TextView textFive) {
    this.rootView = rootView;
    this.layoutContent = layoutContent;
    this.image = image;
    this.layoutBody = layoutBody;
    this.avatar = avatar;
    this.photoOne = photoOne;
    this.photoTwo = photoTwo;
    this.photoThree = photoThree;
    this.textOne = textOne;
    this.textTwo = textTwo;
    this.textThree = textThree;
    this.textFour = textFour;
    this.textFive = textFive;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlindDateFeedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so inflation can build matching layout params, and the add happens
    // on the next lines. A null parent combined with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.blind_date_feed_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup searches the whole subtree under rootView, so these IDs must be unique within the
   * layout, or findViewById returns whichever match it reaches first.
   */
  @NonNull
  public static BlindDateFeedItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layout_content;
      ConstraintLayout layoutContent = (ConstraintLayout) rootView.findViewById(id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = (ImageView) rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.layout_body;
      ConstraintLayout layoutBody = (ConstraintLayout) rootView.findViewById(id);
      if (layoutBody == null) {
        break missingId;
      }

      // Cast to UserAvatarView. If the layout declares a different class under R.id.avatar, the
      // cast throws ClassCastException instead of the missing-view exception.
      id = R.id.avatar;
      UserAvatarView avatar = (UserAvatarView) rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.photo_one;
      SimpleDraweeView photoOne = (SimpleDraweeView) rootView.findViewById(id);
      if (photoOne == null) {
        break missingId;
      }

      id = R.id.photo_two;
      SimpleDraweeView photoTwo = (SimpleDraweeView) rootView.findViewById(id);
      if (photoTwo == null) {
        break missingId;
      }

      id = R.id.photo_three;
      SimpleDraweeView photoThree = (SimpleDraweeView) rootView.findViewById(id);
      if (photoThree == null) {
        break missingId;
      }

      id = R.id.text_one;
      TextView textOne = (TextView) rootView.findViewById(id);
      if (textOne == null) {
        break missingId;
      }

      id = R.id.text_two;
      TextView textTwo = (TextView) rootView.findViewById(id);
      if (textTwo == null) {
        break missingId;
      }

      id = R.id.text_three;
      TextView textThree = (TextView) rootView.findViewById(id);
      if (textThree == null) {
        break missingId;
      }

      id = R.id.text_four;
      TextView textFour = (TextView) rootView.findViewById(id);
      if (textFour == null) {
        break missingId;
      }

      id = R.id.text_five;
      TextView textFive = (TextView) rootView.findViewById(id);
      if (textFive == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a RelativeLayout, matching the type
      // getRoot returns.
      return new BlindDateFeedItemBinding((RelativeLayout) rootView, layoutContent, image,
          layoutBody, avatar, photoOne, photoTwo, photoThree, textOne, textTwo, textThree, textFour,
          textFive);
    }
    // id still holds the last ID tried. For example, it is R.id.text_four when text_one to
    // text_three were found but text_four was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
