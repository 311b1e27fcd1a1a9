/*
 * Binds a layout of twenty-one child views: six SimpleDraweeView images, five text views, two
 * image views, three ConstraintLayout containers, a FrameLayout, a LottieAnimationView, an
 * EmotionEffectView, a UserAvatarView and one plain view. inflate attaches the layout to a
 * caller-supplied parent and then binds against that parent, which becomes getRoot. bind resolves
 * the twenty-one ids one after another and stops at the first miss. The private constructor only
 * copies references, in the same order that bind finds them.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.alvevo.wedding.avatar.UserAvatarView;
import com.alvevo.wedding.emotion.ui.EmotionEffectView;

import java.util.Objects;

public final class LayoutProomLinkBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * The field is typed as plain View, so any view class with this id satisfies the lookup.
   */
  @NonNull
  public final View dividerView;

  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final SimpleDraweeView imageOne;

  @NonNull
  public final SimpleDraweeView imageTwo;

  @NonNull
  public final SimpleDraweeView imageThree;

  @NonNull
  public final SimpleDraweeView imageFour;

  @NonNull
  public final EmotionEffectView effectView;

  @NonNull
  public final ConstraintLayout overlayLayout;

  @NonNull
  public final SimpleDraweeView imageFive;

  @NonNull
  public final TextView textOne;

  @NonNull
  public final TextView textTwo;

  @NonNull
  public final SimpleDraweeView imageSix;

  @NonNull
  public final TextView textThree;

  @NonNull
  public final ImageView iconOne;

  @NonNull
  public final ImageView iconTwo;

  @NonNull
  public final TextView textFour;

  @NonNull
  public final TextView textFive;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final UserAvatarView avatarView;

  @NonNull
  public final ConstraintLayout bottomLayout;

  /**
   * Parameters arrive in lookup order. Adding a view means extending the field list, this
   * parameter list, the assignment block and the constructor call at the end of bind together.
   */
  private LayoutProomLinkBinding(@NonNull View rootView, @NonNull View dividerView,
      @NonNull ConstraintLayout containerLayout, @NonNull SimpleDraweeView imageOne,
      @NonNull SimpleDraweeView imageTwo, @NonNull SimpleDraweeView imageThree,
      @NonNull SimpleDraweeView imageFour, @NonNull EmotionEffectView effectView,
      @NonNull ConstraintLayout overlayLayout, @NonNull SimpleDraweeView imageFive,
      @NonNull TextView textOne, @NonNull TextView textTwo, @NonNull SimpleDraweeView imageSix,
      @NonNull TextView textThree, @NonNull ImageView iconOne, @NonNull ImageView iconTwo,
      @NonNull TextView textFour, @NonNull TextView textFive, @NonNull FrameLayout frameLayout,
      @NonNull LottieAnimationView animationView, @NonNull UserAvatarView avatarView,
      @NonNull ConstraintLayout bottomLayout) {
    this.rootView = rootView;
    this.dividerView = dividerView;
    this.containerLayout = containerLayout;
    this.imageOne = imageOne;
    this.imageTwo = imageTwo;
    this.imageThree = imageThree;
    this.imageFour = imageFour;
    this.effectView = effectView;
    this.overlayLayout = overlayLayout;
    this.imageFive = imageFive;
    this.textOne = textOne;
    this.textTwo = textTwo;
    this.imageSix = imageSix;
    this.textThree = textThree;
    this.iconOne = iconOne;
    this.iconTwo = iconTwo;
    this.textFour = textFour;
    this.textFive = textFive;
    this.frameLayout = frameLayout;
    this.animationView = animationView;
    this.avatarView = avatarView;
    this.bottomLayout = bottomLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the parent passed to inflate when the binding came from inflate, or the view passed
    // to bind otherwise.
    return rootView;
  }

  @NonNull
  public static LayoutProomLinkBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // The non-null parent receives the inflated views, and bind then searches that same parent for
    // all twenty-one ids.
    inflater.inflate(2131493299, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutProomLinkBinding bind(@NonNull View rootView) {
    // id holds the id of the lookup in progress; after a break it names the view that was not
    // found.
    int id;
    missingId: {
      // The order of these lookups only decides which missing view gets reported, since every one
      // must succeed before the constructor runs.
      id = 2131297136;
      View dividerView = rootView.findViewById(id);
      if (dividerView == null) {
        break missingId;
      }

      id = 2131297137;
      // findViewById casts its result to the type of the variable it is assigned to. If the view
      // with this id is not a ConstraintLayout or a subclass, the assignment throws
      // ClassCastException instead of reaching the null check.
      ConstraintLayout containerLayout = rootView.findViewById(id);
      if (containerLayout == null) {
        break missingId;
      }

      id = 2131297138;
      SimpleDraweeView imageOne = rootView.findViewById(id);
      if (imageOne == null) {
        break missingId;
      }

      id = 2131297139;
      SimpleDraweeView imageTwo = rootView.findViewById(id);
      if (imageTwo == null) {
        break missingId;
      }

      id = 2131297140;
      SimpleDraweeView imageThree = rootView.findViewById(id);
      if (imageThree == null) {
        break missingId;
      }

      id = 2131297141;
      SimpleDraweeView imageFour = rootView.findViewById(id);
      if (imageFour == null) {
        break missingId;
      }

      id = 2131297144;
      EmotionEffectView effectView = rootView.findViewById(id);
      if (effectView == null) {
        break missingId;
      }

      id = 2131297145;
      ConstraintLayout overlayLayout = rootView.findViewById(id);
      if (overlayLayout == null) {
        break missingId;
      }

      id = 2131297148;
      SimpleDraweeView imageFive = rootView.findViewById(id);
      if (imageFive == null) {
        break missingId;
      }

      id = 2131297150;
      TextView textOne = rootView.findViewById(id);
      if (textOne == null) {
        break missingId;
      }

      id = 2131297151;
      TextView textTwo = rootView.findViewById(id);
      if (textTwo == null) {
        break missingId;
      }

      id = 2131297154;
      SimpleDraweeView imageSix = rootView.findViewById(id);
      if (imageSix == null) {
        break missingId;
      }

      id = 2131297155;
      TextView textThree = rootView.findViewById(id);
      if (textThree == null) {
        break missingId;
      }

      id = 2131297160;
      ImageView iconOne = rootView.findViewById(id);
      if (iconOne == null) {
        break missingId;
      }

      id = 2131297161;
      ImageView iconTwo = rootView.findViewById(id);
      if (iconTwo == null) {
        break missingId;
      }

      id = 2131297164;
      TextView textFour = rootView.findViewById(id);
      if (textFour == null) {
        break missingId;
      }

      id = 2131297167;
      TextView textFive = rootView.findViewById(id);
      if (textFive == null) {
        break missingId;
      }

      id = 2131297252;
      FrameLayout frameLayout = rootView.findViewById(id);
      if (frameLayout == null) {
        break missingId;
      }

      id = 2131297266;
      LottieAnimationView animationView = rootView.findViewById(id);
      if (animationView == null) {
        break missingId;
      }

      id = 2131297267;
      UserAvatarView avatarView = rootView.findViewById(id);
      if (avatarView == null) {
        break missingId;
      }

      id = 2131297268;
      ConstraintLayout bottomLayout = rootView.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }

      // This line is reached only when all twenty-one lookups returned non-null views.
      return new LayoutProomLinkBinding(rootView, dividerView, containerLayout, imageOne, imageTwo,
          imageThree, imageFour, effectView, overlayLayout, imageFive, textOne, textTwo, imageSix,
          textThree, iconOne, iconTwo, textFour, textFive, frameLayout, animationView, avatarView,
          bottomLayout);
    }
    // For example, if the first nineteen lookups succeed but the avatar lookup returns null, id
    // holds that twentieth id. getResourceName turns it into its resource name, and the exception
    // carries that name; the lookup after it is not attempted.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
