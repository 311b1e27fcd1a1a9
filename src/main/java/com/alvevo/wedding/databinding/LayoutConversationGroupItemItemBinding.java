/*
 * Binds one entry of a conversation group list: a RelativeLayout root holding an image, a name
 * text, an icon and an UnreadCountTextView. inflate builds the tree and calls bind, and bind can
 * also be used on a view that is already inflated. Lookups run in a fixed order and stop at the
 * first absent child, so the exception names only the first missing view even when several are
 * absent.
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
import com.alvevo.wedding.message.ui.UnreadCountTextView;

public final class LayoutConversationGroupItemItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SimpleDraweeView image;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final UnreadCountTextView unreadCount;

  private LayoutConversationGroupItemItemBinding(@NonNull RelativeLayout rootView,
      @NonNull SimpleDraweeView image, @NonNull TextView nameText, @NonNull ImageView icon,
      @NonNull UnreadCountTextView unreadCount) {
    this.rootView = rootView;
    this.image = image;
    this.nameText = nameText;
    this.icon = icon;
    this.unreadCount = unreadCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutConversationGroupItemItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the row comes back unattached and the caller decides where it
    // goes. With true it is appended as the parent's last child.
    View root = inflater.inflate(R.layout.layout_conversation_group_item_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutConversationGroupItemItemBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its resource name.
    int id;
    missingId: {
      id = 2131296922;
      SimpleDraweeView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = 2131296923;
      TextView nameText = rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      id = 2131296924;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = 2131296925;
      UnreadCountTextView unreadCount = rootView.findViewById(id);
      if (unreadCount == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded. The root must be a RelativeLayout or this
      // cast throws ClassCastException.
      return new LayoutConversationGroupItemItemBinding((RelativeLayout) rootView, image, nameText,
          icon, unreadCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
