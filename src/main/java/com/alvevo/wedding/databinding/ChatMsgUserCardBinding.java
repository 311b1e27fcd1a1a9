/*
 * inflate() builds the chat_msg_user_card layout and passes its root to bind(). bind() finds each
 * named child by id and hands them, with the root, to the private constructor, which keeps them as
 * final fields. getRoot() returns the LinearLayout at the top of the layout.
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
import com.alvevo.wedding.user.ui.SexAgeTextView;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * View binding of chat_msg_user_card: the card of the other user shown at the top of a chat.
 */
public final class ChatMsgUserCardBinding implements ViewBinding {
  /**
   * The layout's own root, which getRoot() returns; userCardContainer is a separate child found by
   * id.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout userCardContainer;

  @NonNull
  public final SimpleDraweeView avatar;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final SexAgeTextView badge;

  @NonNull
  public final TextView tvSimple;

  @NonNull
  public final SimpleDraweeView livingRightIcon;

  @NonNull
  public final TextView livingRightText;

  private ChatMsgUserCardBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout userCardContainer, @NonNull SimpleDraweeView avatar, @NonNull TextView tvNickname, @NonNull SexAgeTextView badge, @NonNull TextView tvSimple, @NonNull SimpleDraweeView livingRightIcon, @NonNull TextView livingRightText) {
    this.rootView = rootView;
    this.userCardContainer = userCardContainer;
    this.avatar = avatar;
    this.tvNickname = tvNickname;
    this.badge = badge;
    this.tvSimple = tvSimple;
    this.livingRightIcon = livingRightIcon;
    this.livingRightText = livingRightText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatMsgUserCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatMsgUserCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent so the layout params fit it, then adds the root by hand when
    // asked; parent must be non-null in that case.
    View root = inflater.inflate(R.layout.chat_msg_user_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatMsgUserCardBinding bind(@NonNull View rootView) {
    // rootView must be a LinearLayout, or the cast below throws ClassCastException; each child is
    // looked up by id beneath it.
    LinearLayout userCardContainer = rootView.findViewById(R.id.user_card_container);
    SimpleDraweeView avatar = rootView.findViewById(R.id.avatar);
    TextView tvNickname = rootView.findViewById(R.id.tv_nickname);
    SexAgeTextView badge = rootView.findViewById(R.id.badge);
    TextView tvSimple = rootView.findViewById(R.id.tv_simple);
    SimpleDraweeView livingRightIcon = rootView.findViewById(R.id.living_right_icon);
    TextView livingRightText = rootView.findViewById(R.id.living_right_text);
    return new ChatMsgUserCardBinding((LinearLayout) rootView, userCardContainer, avatar, tvNickname, badge, tvSimple, livingRightIcon, livingRightText);
  }
}
