/*
 * Binds a system message layout whose RelativeLayout root holds a Fresco drawee image view and an
 * emoji text view. inflate builds the tree, bind finds both children in order and throws naming
 * the first missing ID, and only then is the private constructor called.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alvevo.wedding.input.EmojiTextView;

public final class ChatMsgSystemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SimpleDraweeView pictureView;

  @NonNull
  public final EmojiTextView emojiTextView;

  private ChatMsgSystemBinding(@NonNull RelativeLayout rootView,
      @NonNull SimpleDraweeView pictureView, @NonNull EmojiTextView emojiTextView) {
    this.rootView = rootView;
    this.pictureView = pictureView;
    this.emojiTextView = emojiTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatMsgSystemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131492991, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatMsgSystemBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = 2131297130;
      // The same ID value is the first picture view in ChatMsgSystemPicBinding.
      SimpleDraweeView pictureView = (SimpleDraweeView) rootView.findViewById(id);
      if (pictureView == null) {
        break missingId;
      }

      id = 2131298314;
      // This ID value is bound as a SpannableEllipsizeTextView in the card and picture bindings,
      // so in this layout the view under it must be an EmojiTextView or the cast throws
      // ClassCastException.
      EmojiTextView emojiTextView = (EmojiTextView) rootView.findViewById(id);
      if (emojiTextView == null) {
        break missingId;
      }

      // The root cast throws ClassCastException for anything but a RelativeLayout.
      return new ChatMsgSystemBinding((RelativeLayout) rootView, pictureView, emojiTextView);
    }
    // Reached only through a break, so id names the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
