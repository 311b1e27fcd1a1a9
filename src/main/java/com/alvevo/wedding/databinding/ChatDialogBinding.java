/*
 * Binds the chat_dialog layout, a RelativeLayout root containing a FrameLayout, a nested
 * RelativeLayout and a divider view. inflate inflates against the optional parent, attaches on
 * request, then calls bind, which looks up the three IDs in order and throws naming the first one
 * absent.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alvevo.wedding.R;

public final class ChatDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final RelativeLayout layoutChat;

  @NonNull
  public final View divider;

  private ChatDialogBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout frame,
      @NonNull RelativeLayout layoutChat, @NonNull View divider) {
    this.rootView = rootView;
    this.frame = frame;
    this.layoutChat = layoutChat;
    this.divider = divider;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chat_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.frame;
      FrameLayout frame = (FrameLayout) rootView.findViewById(id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.layout_chat;
      RelativeLayout layoutChat = (RelativeLayout) rootView.findViewById(id);
      if (layoutChat == null) {
        break missingId;
      }

      id = R.id.divider;
      // The divider is kept as a plain View with no cast, so any view class under R.id.divider
      // satisfies the lookup.
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      // All three views were found at this point. The root is cast to RelativeLayout to match the
      // return type of getRoot.
      return new ChatDialogBinding((RelativeLayout) rootView, frame, layoutChat, divider);
    }
    // Converts the failed numeric ID to its resource name, such as package:id/layout_chat, for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
