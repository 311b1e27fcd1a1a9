/*
 * Binds the item_im_interact_message layout to a holder for its RelativeLayout root and eight
 * child views of mixed types, including a SimpleDraweeView and an EmojiTextView. bind checks the
 * IDs in a fixed order and throws a NullPointerException naming the first one absent. inflate
 * builds the tree and routes it through the same checks.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alvevo.wedding.R;
import com.alvevo.wedding.avatar.UserAvatarView;
import com.alvevo.wedding.input.EmojiTextView;

public final class ItemImInteractMessageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final UserAvatarView avatar;

  @NonNull
  public final SimpleDraweeView coverImage;

  @NonNull
  public final EmojiTextView messageText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final LinearLayout container;

  private ItemImInteractMessageBinding(@NonNull RelativeLayout rootView,
      @NonNull UserAvatarView avatar, @NonNull SimpleDraweeView coverImage,
      @NonNull EmojiTextView messageText, @NonNull TextView timeText, @NonNull TextView titleText,
      @NonNull TextView contentText, @NonNull TextView actionText, @NonNull LinearLayout container) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.coverImage = coverImage;
    this.messageText = messageText;
    this.timeText = timeText;
    this.titleText = titleText;
    this.contentText = contentText;
    this.actionText = actionText;
    this.container = container;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImInteractMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation does not attach, and parent is used only for layout parameters. When
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.item_im_interact_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImInteractMessageBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    // A break leaves id at the failed lookup and skips the return. For example, if avatar and
    // cover_image exist but message_text does not, the exception names message_text, and the later
    // lookups never run.
    missingId: {
      id = R.id.avatar;
      UserAvatarView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.cover_image;
      SimpleDraweeView coverImage = rootView.findViewById(id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.message_text;
      EmojiTextView messageText = rootView.findViewById(id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.time_text;
      TextView timeText = rootView.findViewById(id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // contentText is looked up under message_content_text rather than content_text, so its field
      // name does not match its ID.
      id = R.id.message_content_text;
      TextView contentText = rootView.findViewById(id);
      if (contentText == null) {
        break missingId;
      }

      // actionText is bound to the reply_text ID. A layout change that renames reply_text must be
      // matched here, or bind throws at this step.
      id = R.id.reply_text;
      TextView actionText = rootView.findViewById(id);
      if (actionText == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout, even when all
      // eight children were found.
      return new ItemImInteractMessageBinding((RelativeLayout) rootView, avatar, coverImage,
          messageText, timeText, titleText, contentText, actionText, container);
    }
    // The message carries the full resource name of whichever ID id held at the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
