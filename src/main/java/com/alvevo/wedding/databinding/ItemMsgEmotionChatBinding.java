/*
 * Binds the item_msg_emotion_chat layout: a LinearLayout root with a click area, an avatar, an
 * EmotionEffectView and an EmojiTextView. inflate creates the tree and delegates to bind. bind
 * resolves the four children by ID and either returns a binding holding all of them or throws a
 * NullPointerException naming the first one missing. No field can be null once a binding exists.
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
import com.alvevo.wedding.avatar.UserAvatarView;
import com.alvevo.wedding.emotion.ui.EmotionEffectView;
import com.alvevo.wedding.input.EmojiTextView;

public final class ItemMsgEmotionChatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final UserAvatarView avatar;

  @NonNull
  public final LinearLayout clickLayout;

  @NonNull
  public final EmotionEffectView emotionEffect;

  @NonNull
  public final EmojiTextView sendEmotionTv;

  /**
   * Parameter order (avatar before clickLayout) differs from the lookup order in bind. Keep both
   * in step when adding a view.
   */
  private ItemMsgEmotionChatBinding(@NonNull LinearLayout rootView, @NonNull UserAvatarView avatar,
      @NonNull LinearLayout clickLayout, @NonNull EmotionEffectView emotionEffect,
      @NonNull EmojiTextView sendEmotionTv) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.clickLayout = clickLayout;
    this.emotionEffect = emotionEffect;
    this.sendEmotionTv = sendEmotionTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMsgEmotionChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout root, so bind receives the view it
    // casts. Attaching is handled by the branch below.
    View root = inflater.inflate(R.layout.item_msg_emotion_chat, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMsgEmotionChatBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in ascending ID order, not field order. When several views are missing, the
      // one reported is the first in this sequence, e.g. clickLayout before avatar.
      id = 2131296809;
      LinearLayout clickLayout = rootView.findViewById(id);
      if (clickLayout == null) {
        break missingId;
      }

      id = 2131298016;
      UserAvatarView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = 2131298024;
      EmotionEffectView emotionEffect = rootView.findViewById(id);
      if (emotionEffect == null) {
        break missingId;
      }

      id = 2131298314;
      EmojiTextView sendEmotionTv = rootView.findViewById(id);
      if (sendEmotionTv == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root. Another root type throws ClassCastException after
      // all lookups have passed.
      return new ItemMsgEmotionChatBinding((LinearLayout) rootView, avatar, clickLayout,
          emotionEffect, sendEmotionTv);
    }
    // id holds the ID whose lookup returned null, which names the first missing view in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
