/*
 * Holds typed references to the root and fifteen child views of the dialog_activity_invite layout,
 * so callers reach them without repeated lookups. Either inflate overload builds the view tree and
 * hands its root to bind. bind can also be called directly on a tree inflated elsewhere. It finds
 * each child by numeric id, stops at the first one that is absent, and otherwise passes them all
 * to the private constructor. All fields are final, so a binding's references never change once it
 * is built.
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

public final class DialogActivityInviteBinding implements ViewBinding {
  /**
   * Root of the tree. It stays private and is exposed only through getRoot, which returns this
   * same instance.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SimpleDraweeView avatarImage;

  @NonNull
  public final SimpleDraweeView bannerImage;

  @NonNull
  public final TextView confirmText;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView descText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final RelativeLayout actionLayout;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final View overlayView;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView titleText;

  /**
   * Parameters follow the lookup order in bind, not the field order below. Eight of them are
   * TextView and two are SimpleDraweeView, so swapping two arguments would still compile but would
   * wire the wrong views.
   */
  private DialogActivityInviteBinding(@NonNull RelativeLayout rootView,
      @NonNull View overlayView, @NonNull SimpleDraweeView bannerImage,
      @NonNull TextView confirmText, @NonNull TextView contentText,
      @NonNull TextView countText, @NonNull RelativeLayout actionLayout,
      @NonNull ImageView iconImage, @NonNull SimpleDraweeView avatarImage,
      @NonNull TextView descText, @NonNull TextView nameText, @NonNull ImageView closeButton,
      @NonNull TextView titleText, @NonNull TextView priceText,
      @NonNull TextView timeText, @NonNull ConstraintLayout contentLayout) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.bannerImage = bannerImage;
    this.confirmText = confirmText;
    this.contentText = contentText;
    this.contentLayout = contentLayout;
    this.countText = countText;
    this.descText = descText;
    this.iconImage = iconImage;
    this.actionLayout = actionLayout;
    this.closeButton = closeButton;
    this.nameText = nameText;
    this.overlayView = overlayView;
    this.priceText = priceText;
    this.timeText = timeText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Builds a detached tree; it is the same as calling the three-argument form with a null parent
   * and false.
   */
  @NonNull
  public static DialogActivityInviteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, because parent.addView is
   * called on it.
   */
  @NonNull
  public static DialogActivityInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the root take layout params from the parent
    // without being added yet. The add happens just below only when asked, so the tree is attached
    // at most once.
    View root = inflater.inflate(R.layout.dialog_activity_invite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing child throws while the root already sits in parent.
    return bind(root);
  }

  /**
   * Expects a tree whose root is a RelativeLayout and which holds all fifteen ids below. A root of
   * another class fails the cast with ClassCastException. So does a view found under an expected
   * id but of another class, which fails its cast instead of raising the NullPointerException
   * below.
   */
  @NonNull
  public static DialogActivityInviteBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id in id before the lookup and breaks out of this labelled block on
    // null, so on exit id holds the first missing view. For example, if both the banner and the
    // title are absent, only the banner's id is reported, because it is checked earlier.
    missingId: {
      id = 2131296682;
      View overlayView = rootView.findViewById(id);
      if (overlayView == null) {
        break missingId;
      }

      id = 2131296683;
      SimpleDraweeView bannerImage = (SimpleDraweeView) rootView.findViewById(id);
      if (bannerImage == null) {
        break missingId;
      }

      id = 2131296684;
      TextView confirmText = (TextView) rootView.findViewById(id);
      if (confirmText == null) {
        break missingId;
      }

      id = 2131296685;
      TextView contentText = (TextView) rootView.findViewById(id);
      if (contentText == null) {
        break missingId;
      }

      id = 2131296686;
      TextView countText = (TextView) rootView.findViewById(id);
      if (countText == null) {
        break missingId;
      }

      id = 2131296687;
      RelativeLayout actionLayout = (RelativeLayout) rootView.findViewById(id);
      if (actionLayout == null) {
        break missingId;
      }

      id = 2131296691;
      ImageView iconImage = (ImageView) rootView.findViewById(id);
      if (iconImage == null) {
        break missingId;
      }

      id = 2131296695;
      SimpleDraweeView avatarImage = (SimpleDraweeView) rootView.findViewById(id);
      if (avatarImage == null) {
        break missingId;
      }

      id = 2131296696;
      TextView descText = (TextView) rootView.findViewById(id);
      if (descText == null) {
        break missingId;
      }

      id = 2131296697;
      TextView nameText = (TextView) rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      id = 2131296698;
      ImageView closeButton = (ImageView) rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = 2131298309;
      TextView titleText = (TextView) rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131298379;
      TextView priceText = (TextView) rootView.findViewById(id);
      if (priceText == null) {
        break missingId;
      }

      id = 2131298380;
      TextView timeText = (TextView) rootView.findViewById(id);
      if (timeText == null) {
        break missingId;
      }

      id = 2131298387;
      ConstraintLayout contentLayout = (ConstraintLayout) rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups returned a view; the arguments follow the
      // constructor's parameter order.
      return new DialogActivityInviteBinding((RelativeLayout) rootView, overlayView, bannerImage,
          confirmText, contentText, countText, actionLayout, iconImage, avatarImage, descText,
          nameText, closeButton, titleText, priceText, timeText, contentLayout);
    }
    // getResourceName turns the failing numeric id into its resource name for the message, and it
    // throws Resources.NotFoundException itself if the resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
