/*
 * Binds the item_msg_text layout, which holds a single EmojiTextView under a LinearLayout root.
 * inflate builds the tree and calls bind. bind returns a binding when that view is found and
 * otherwise throws a NullPointerException naming it.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alvevo.wedding.R;
import com.alvevo.wedding.input.EmojiTextView;

public final class ItemMsgTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EmojiTextView promptMsg;

  /**
   * Private, so every instance comes from bind with a non-null promptMsg.
   */
  private ItemMsgTextBinding(@NonNull LinearLayout rootView, @NonNull EmojiTextView promptMsg) {
    this.rootView = rootView;
    this.promptMsg = promptMsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMsgTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout root rather than parent, as bind's cast expects.
    View root = inflater.inflate(R.layout.item_msg_text, parent, false);
    // parent must not be null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMsgTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With only one lookup, any failure reports this ID.
      id = 2131298314;
      EmojiTextView promptMsg = rootView.findViewById(id);
      if (promptMsg == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ItemMsgTextBinding((LinearLayout) rootView, promptMsg);
    }
    // Converts the ID into its resource name for the error message. Resources.NotFoundException is
    // thrown if the ID is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
