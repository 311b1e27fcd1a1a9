/*
 * Binds a system picture layout whose RelativeLayout root holds two image views, a spannable
 * ellipsizing text view and a plain text view. inflate builds the tree and passes its root to
 * bind, which looks the four children up in order and throws with the first missing ID's name. Its
 * IDs reuse values from ChatMsgSystemBinding and ChatMsgSystemCardBinding, so the same cast rules
 * apply to the views under them.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alvevo.wedding.home.ui.SpannableEllipsizeTextView;

public final class ChatMsgSystemPicBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found under the ID ChatMsgSystemBinding uses for its picture view.
   */
  @NonNull
  public final SimpleDraweeView firstPictureView;

  /**
   * Found under the ID ChatMsgSystemCardBinding uses for its picture view.
   */
  @NonNull
  public final SimpleDraweeView secondPictureView;

  @NonNull
  public final SpannableEllipsizeTextView spannableTextView;

  @NonNull
  public final TextView textView;

  private ChatMsgSystemPicBinding(@NonNull RelativeLayout rootView,
      @NonNull SimpleDraweeView firstPictureView, @NonNull SimpleDraweeView secondPictureView,
      @NonNull SpannableEllipsizeTextView spannableTextView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.firstPictureView = firstPictureView;
    this.secondPictureView = secondPictureView;
    this.spannableTextView = spannableTextView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatMsgSystemPicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; attaching on request calls addView, which needs a non-null
    // parent.
    View root = inflater.inflate(2131492993, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatMsgSystemPicBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Each break exits with id set to the ID whose lookup returned null.
    missingId: {
      id = 2131297130;
      SimpleDraweeView firstPictureView = (SimpleDraweeView) rootView.findViewById(id);
      if (firstPictureView == null) {
        break missingId;
      }

      id = 2131298043;
      SimpleDraweeView secondPictureView = (SimpleDraweeView) rootView.findViewById(id);
      if (secondPictureView == null) {
        break missingId;
      }

      id = 2131298314;
      SpannableEllipsizeTextView spannableTextView =
          (SpannableEllipsizeTextView) rootView.findViewById(id);
      if (spannableTextView == null) {
        break missingId;
      }

      id = 2131298392;
      TextView textView = (TextView) rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the root is not a RelativeLayout.
      return new ChatMsgSystemPicBinding((RelativeLayout) rootView, firstPictureView,
          secondPictureView, spannableTextView, textView);
    }
    // The resource name of the failing ID becomes part of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
