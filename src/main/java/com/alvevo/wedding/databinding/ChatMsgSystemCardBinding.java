/*
 * Binds a system card layout whose LinearLayout root holds an image view, a spannable ellipsizing
 * text view and a plain text view. inflate builds the tree and passes its root to bind, which
 * looks up the three children in that order and throws with the first missing ID's name before the
 * private constructor runs.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alvevo.wedding.home.ui.SpannableEllipsizeTextView;

public final class ChatMsgSystemCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found under the ID that ChatMsgSystemPicBinding uses for its second picture view.
   */
  @NonNull
  public final SimpleDraweeView pictureView;

  @NonNull
  public final SpannableEllipsizeTextView spannableTextView;

  @NonNull
  public final TextView textView;

  private ChatMsgSystemCardBinding(@NonNull LinearLayout rootView,
      @NonNull SimpleDraweeView pictureView,
      @NonNull SpannableEllipsizeTextView spannableTextView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.pictureView = pictureView;
    this.spannableTextView = spannableTextView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatMsgSystemCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so parent supplies layout parameters; a true attachToParent with
    // a null parent makes addView throw.
    View root = inflater.inflate(2131492992, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatMsgSystemCardBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = 2131298043;
      SimpleDraweeView pictureView = (SimpleDraweeView) rootView.findViewById(id);
      if (pictureView == null) {
        break missingId;
      }

      id = 2131298314;
      // Same ID value that ChatMsgSystemBinding casts to EmojiTextView, so this layout must put a
      // SpannableEllipsizeTextView under it.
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

      // The root cast throws ClassCastException unless the root is a LinearLayout.
      return new ChatMsgSystemCardBinding((LinearLayout) rootView, pictureView, spannableTextView,
          textView);
    }
    // The failing ID's resource name is looked up only here, after a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
