/*
 * Binds an avatar view and a message TextView that are inflated straight into a caller-supplied
 * parent. inflate adds the content to parent and then binds against parent itself, so getRoot
 * returns the parent the caller passed in, not a new view.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.alvevo.wedding.avatar.UserAvatarView;

import java.util.Objects;

public final class LayoutRedPackageBannerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final UserAvatarView avatarView;

  @NonNull
  public final TextView messageText;

  private LayoutRedPackageBannerBinding(@NonNull View rootView,
      @NonNull UserAvatarView avatarView, @NonNull TextView messageText) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRedPackageBannerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with a message naming parent, since the content can only be added into an
    // existing ViewGroup.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches to a non-null parent, so the children land inside parent
    // and bind must search parent.
    inflater.inflate(2131493306, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutRedPackageBannerBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = 2131297925;
      UserAvatarView avatarView = rootView.findViewById(id);
      if (avatarView == null) {
        break missingId;
      }

      id = 2131297926;
      TextView messageText = rootView.findViewById(id);
      if (messageText == null) {
        break missingId;
      }

      // rootView is stored as-is with no cast, since any View containing both children is
      // accepted.
      return new LayoutRedPackageBannerBinding(rootView, avatarView, messageText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
