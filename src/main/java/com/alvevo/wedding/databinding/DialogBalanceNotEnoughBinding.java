/*
 * Holds typed references to the root and seven child views of the dialog_balance_not_enough
 * layout. Inflation goes through bind, which finds each child by numeric id in order. bind aborts
 * with a NullPointerException naming the first id it cannot find, and otherwise builds the
 * binding.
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
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alvevo.wedding.R;

public final class DialogBalanceNotEnoughBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SimpleDraweeView bannerImage;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView confirmText;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final View overlayView;

  @NonNull
  public final TextView titleText;

  /**
   * The argument order matches bind's lookup order. Four parameters are TextView, so the compiler
   * does not catch a swap between them.
   */
  private DialogBalanceNotEnoughBinding(@NonNull RelativeLayout rootView,
      @NonNull SimpleDraweeView bannerImage, @NonNull ImageView closeButton,
      @NonNull TextView cancelText, @NonNull TextView messageText, @NonNull View overlayView,
      @NonNull TextView titleText, @NonNull TextView confirmText) {
    this.rootView = rootView;
    this.bannerImage = bannerImage;
    this.cancelText = cancelText;
    this.closeButton = closeButton;
    this.confirmText = confirmText;
    this.messageText = messageText;
    this.overlayView = overlayView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBalanceNotEnoughBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: a non-null parent is required whenever attachToParent is true. The parent is
   * still passed to inflate when not attaching, so the root gets layout params from it.
   */
  @NonNull
  public static DialogBalanceNotEnoughBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_balance_not_enough, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a failed lookup leaves the root already added to parent.
    return bind(root);
  }

  /**
   * Casts the root to RelativeLayout and each child to its declared class. A view of the wrong
   * class under an expected id throws ClassCastException, not the missing-view error.
   */
  @NonNull
  public static DialogBalanceNotEnoughBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its id first, and a null breaks out of the labelled block. For example,
    // if the cancel and message views are both missing, id ends at the cancel id, because it is
    // checked earlier.
    missingId: {
      id = 2131296710;
      SimpleDraweeView bannerImage = (SimpleDraweeView) rootView.findViewById(id);
      if (bannerImage == null) {
        break missingId;
      }

      id = 2131296713;
      ImageView closeButton = (ImageView) rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = 2131296719;
      TextView cancelText = (TextView) rootView.findViewById(id);
      if (cancelText == null) {
        break missingId;
      }

      id = 2131296720;
      TextView messageText = (TextView) rootView.findViewById(id);
      if (messageText == null) {
        break missingId;
      }

      // overlayView is looked up as a plain View, so any view class under this id satisfies it
      // without a cast.
      id = 2131297457;
      View overlayView = rootView.findViewById(id);
      if (overlayView == null) {
        break missingId;
      }

      id = 2131298309;
      TextView titleText = (TextView) rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131298387;
      TextView confirmText = (TextView) rootView.findViewById(id);
      if (confirmText == null) {
        break missingId;
      }

      return new DialogBalanceNotEnoughBinding((RelativeLayout) rootView, bannerImage, closeButton,
          cancelText, messageText, overlayView, titleText, confirmText);
    }
    // Resolves the failing id to its resource name for the message; an id unknown to the resources
    // makes this call throw Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
