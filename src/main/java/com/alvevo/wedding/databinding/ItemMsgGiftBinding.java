/*
 * Binds the item_msg_gift layout, whose RelativeLayout root holds a SimpleDraweeView image and an
 * EmojiTextView. inflate builds the tree and calls bind. bind returns a binding only when both
 * children are found and otherwise throws a NullPointerException naming the missing one.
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
import com.alvevo.wedding.R;
import com.alvevo.wedding.input.EmojiTextView;

public final class ItemMsgGiftBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SimpleDraweeView giftImg;

  /**
   * Typed as EmojiTextView, so emoji-aware text handling applies here rather than a plain
   * TextView.
   */
  @NonNull
  public final EmojiTextView promptMsg;

  private ItemMsgGiftBinding(@NonNull RelativeLayout rootView, @NonNull SimpleDraweeView giftImg,
      @NonNull EmojiTextView promptMsg) {
    this.rootView = rootView;
    this.giftImg = giftImg;
    this.promptMsg = promptMsg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMsgGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attach false returns the layout root, so bind gets the view it casts to
    // RelativeLayout.
    View root = inflater.inflate(R.layout.item_msg_gift, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMsgGiftBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The image is checked before the text, so a layout missing both reports the image's ID.
      id = 2131298029;
      SimpleDraweeView giftImg = rootView.findViewById(id);
      if (giftImg == null) {
        break missingId;
      }

      id = 2131298314;
      EmojiTextView promptMsg = rootView.findViewById(id);
      if (promptMsg == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, unlike the LinearLayout roots of the chat item
      // bindings, or the cast throws ClassCastException.
      return new ItemMsgGiftBinding((RelativeLayout) rootView, giftImg, promptMsg);
    }
    // Reports the resource name of the ID left in id, which is the first lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
