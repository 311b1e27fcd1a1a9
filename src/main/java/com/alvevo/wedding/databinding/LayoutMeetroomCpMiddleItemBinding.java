/*
 * Binds the nine views that a merge layout adds to a parent: a plain View, a UserAvatarView, a
 * LottieAnimationView, an EmotionEffectView, an ImageView and four TextViews. inflate attaches the
 * children to parent and passes parent to bind, which requires each id once and in field order,
 * throwing on the first one absent. Seven ids, such as link_voice_border and link_mute_btn, are
 * also required by LayoutMeetroomCpBigItemBinding. The avatar and effect views here use
 * link_voice_avatar and link_emotion_effect instead of avatar and emotion_effect_view, so neither
 * binding class can bind the other's layout.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.alvevo.wedding.R;
import com.alvevo.wedding.avatar.UserAvatarView;
import com.alvevo.wedding.emotion.ui.EmotionEffectView;

/**
 * Holds the views of R.layout.layout_meetroom_cp_middle_item, each looked up once at bind time.
 */
public final class LayoutMeetroomCpMiddleItemBinding implements ViewBinding {
  /**
   * The container passed to inflate or bind; getRoot hands back this same view.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final View linkVoiceBorder;

  @NonNull
  public final UserAvatarView linkVoiceAvatar;

  @NonNull
  public final LottieAnimationView linkVoiceAnim;

  @NonNull
  public final EmotionEffectView linkEmotionEffect;

  @NonNull
  public final TextView linkOffline;

  @NonNull
  public final ImageView linkMuteBtn;

  @NonNull
  public final TextView linkVoiceNum;

  @NonNull
  public final TextView linkVoiceNickname;

  @NonNull
  public final TextView linkVoiceIncome;

  /**
   * Private, so instances come only from bind after every lookup has succeeded.
   */
  private LayoutMeetroomCpMiddleItemBinding(@NonNull View rootView, @NonNull View linkVoiceBorder, @NonNull UserAvatarView linkVoiceAvatar, @NonNull LottieAnimationView linkVoiceAnim, @NonNull EmotionEffectView linkEmotionEffect, @NonNull TextView linkOffline, @NonNull ImageView linkMuteBtn, @NonNull TextView linkVoiceNum, @NonNull TextView linkVoiceNickname, @NonNull TextView linkVoiceIncome) {
    this.rootView = rootView;
    this.linkVoiceBorder = linkVoiceBorder;
    this.linkVoiceAvatar = linkVoiceAvatar;
    this.linkVoiceAnim = linkVoiceAnim;
    this.linkEmotionEffect = linkEmotionEffect;
    this.linkOffline = linkOffline;
    this.linkMuteBtn = linkMuteBtn;
    this.linkVoiceNum = linkVoiceNum;
    this.linkVoiceNickname = linkVoiceNickname;
    this.linkVoiceIncome = linkVoiceIncome;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The layout is a merge: its views are added to parent, which must not be null.
   */
  @NonNull
  public static LayoutMeetroomCpMiddleItemBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Attaching is required for a merge layout, and parent becomes the root that bind searches.
    inflater.inflate(R.layout.layout_meetroom_cp_middle_item, parent);
    return bind(parent);
  }

  /**
   * Throws NullPointerException naming the first view the layout lacks.
   */
  @NonNull
  public static LayoutMeetroomCpMiddleItemBinding bind(@NonNull View rootView) {
    // Because ids are shared with the big item layout, binding a parent that directly holds both
    // layouts' children returns whichever match comes first in traversal for each shared id.
    int id;
    missingId: {
      id = R.id.link_voice_border;
      // Typed as View, so any widget class at this id passes the lookup.
      View linkVoiceBorder = rootView.findViewById(id);
      if (linkVoiceBorder == null) {
        break missingId;
      }

      id = R.id.link_voice_avatar;
      // The cast to UserAvatarView happens inside findViewById's generic return, so a view of
      // another class here throws ClassCastException.
      UserAvatarView linkVoiceAvatar = rootView.findViewById(id);
      if (linkVoiceAvatar == null) {
        break missingId;
      }

      id = R.id.link_voice_anim;
      LottieAnimationView linkVoiceAnim = rootView.findViewById(id);
      if (linkVoiceAnim == null) {
        break missingId;
      }

      id = R.id.link_emotion_effect;
      EmotionEffectView linkEmotionEffect = rootView.findViewById(id);
      if (linkEmotionEffect == null) {
        break missingId;
      }

      id = R.id.link_offline;
      TextView linkOffline = rootView.findViewById(id);
      if (linkOffline == null) {
        break missingId;
      }

      id = R.id.link_mute_btn;
      ImageView linkMuteBtn = rootView.findViewById(id);
      if (linkMuteBtn == null) {
        break missingId;
      }

      id = R.id.link_voice_num;
      TextView linkVoiceNum = rootView.findViewById(id);
      if (linkVoiceNum == null) {
        break missingId;
      }

      id = R.id.link_voice_nickname;
      TextView linkVoiceNickname = rootView.findViewById(id);
      if (linkVoiceNickname == null) {
        break missingId;
      }

      id = R.id.link_voice_income;
      TextView linkVoiceIncome = rootView.findViewById(id);
      if (linkVoiceIncome == null) {
        break missingId;
      }

      // Every argument is non-null here. The four TextView parameters sit next to each other, so
      // their order must match the constructor.
      return new LayoutMeetroomCpMiddleItemBinding(rootView, linkVoiceBorder, linkVoiceAvatar, linkVoiceAnim, linkEmotionEffect, linkOffline, linkMuteBtn, linkVoiceNum, linkVoiceNickname, linkVoiceIncome);
    }
    // Example: if link_voice_avatar is missing, only the link_voice_border lookup has succeeded,
    // and the message names link_voice_avatar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
