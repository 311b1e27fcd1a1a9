/*
 * Binds the item_msg_enter layout, whose LinearLayout root holds a plain TextView prompt and an
 * EmojiTextView. inflate builds the tree and calls bind. bind finds both children by ID, throws a
 * NullPointerException naming the first missing one, and otherwise returns a binding with non-null
 * fields.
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

import com.alvevo.wedding.R;
import com.alvevo.wedding.input.EmojiTextView;

public final class ItemMsgEnterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView promptMsg;

  @NonNull
  public final EmojiTextView sendTextTv;

  private ItemMsgEnterBinding(@NonNull LinearLayout rootView, @NonNull TextView promptMsg,
      @NonNull EmojiTextView sendTextTv) {
    this.rootView = rootView;
    this.promptMsg = promptMsg;
    this.sendTextTv = sendTextTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMsgEnterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here keeps the return value the layout root, which bind then casts.
    View root = inflater.inflate(R.layout.item_msg_enter, parent, false);
    // parent must not be null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMsgEnterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // promptMsg is looked up before sendTextTv, so it is the one reported if both are absent.
      id = 2131296785;
      TextView promptMsg = rootView.findViewById(id);
      if (promptMsg == null) {
        break missingId;
      }

      id = 2131298314;
      EmojiTextView sendTextTv = rootView.findViewById(id);
      if (sendTextTv == null) {
        break missingId;
      }

      // ClassCastException if the root is not a LinearLayout.
      return new ItemMsgEnterBinding((LinearLayout) rootView, promptMsg, sendTextTv);
    }
    // id is left at the failed lookup, so its resource name identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
