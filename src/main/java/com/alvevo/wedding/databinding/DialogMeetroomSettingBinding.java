/*
 * Wraps the dialog_meetroom_setting layout: a LinearLayout root holding a UserAvatarView, a close
 * image, a nickname text, and audio and kick rows, each with a divider and a value text. inflate
 * creates the tree unattached, optionally adds it to the parent, then calls bind. bind resolves
 * the seven ids in a fixed order and builds the binding only when every one is found. The fields
 * are final, so a binding always refers to the views of the one tree it was built from.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.alvevo.wedding.R;
import com.alvevo.wedding.avatar.UserAvatarView;

/**
 * Holds the views of R.layout.dialog_meetroom_setting, each looked up once at bind time.
 */
public final class DialogMeetroomSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final UserAvatarView avatar;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView proomSettingNickname;

  @NonNull
  public final View settingAudioDivider;

  @NonNull
  public final TextView settingAudioValue;

  @NonNull
  public final View settingKickDivider;

  @NonNull
  public final TextView settingKickValue;

  /**
   * Private so that instances come only from bind, after each view has been null-checked.
   */
  private DialogMeetroomSettingBinding(@NonNull LinearLayout rootView, @NonNull UserAvatarView avatar, @NonNull ImageView closeButton, @NonNull TextView proomSettingNickname, @NonNull View settingAudioDivider, @NonNull TextView settingAudioValue, @NonNull View settingKickDivider, @NonNull TextView settingKickValue) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.closeButton = closeButton;
    this.proomSettingNickname = proomSettingNickname;
    this.settingAudioDivider = settingAudioDivider;
    this.settingAudioValue = settingAudioValue;
    this.settingKickDivider = settingKickDivider;
    this.settingKickValue = settingKickValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMeetroomSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so nothing is attached and no container layout params apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMeetroomSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps the returned view as the layout's root, which bind casts to LinearLayout.
    View root = inflater.inflate(R.layout.dialog_meetroom_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first view the layout lacks.
   */
  @NonNull
  public static DialogMeetroomSettingBinding bind(@NonNull View rootView) {
    // The id of the current lookup; after a break it names the view that was not found.
    int id;
    // A null lookup leaves this labelled block early, skipping the constructor call.
    missingId: {
      id = R.id.avatar;
      // The generic lookup casts on assignment, so the view under this id must be a UserAvatarView
      // or a subclass, or a ClassCastException is thrown here.
      UserAvatarView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageView closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.proom_setting_nickname;
      TextView proomSettingNickname = rootView.findViewById(id);
      if (proomSettingNickname == null) {
        break missingId;
      }

      id = R.id.setting_audio_divider;
      // Divider views are plain View lookups, so any view class under these ids passes.
      View settingAudioDivider = rootView.findViewById(id);
      if (settingAudioDivider == null) {
        break missingId;
      }

      id = R.id.setting_audio_value;
      TextView settingAudioValue = rootView.findViewById(id);
      if (settingAudioValue == null) {
        break missingId;
      }

      id = R.id.setting_kick_divider;
      View settingKickDivider = rootView.findViewById(id);
      if (settingKickDivider == null) {
        break missingId;
      }

      id = R.id.setting_kick_value;
      TextView settingKickValue = rootView.findViewById(id);
      if (settingKickValue == null) {
        break missingId;
      }

      // The root is cast, so the layout's top-level view must be a LinearLayout.
      return new DialogMeetroomSettingBinding((LinearLayout) rootView, avatar, closeButton, proomSettingNickname, settingAudioDivider, settingAudioValue, settingKickDivider, settingKickValue);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
