/*
 * Binds a layout made of two text views and a UserAvatarView. inflate attaches the layout's views
 * to the given parent and binds that parent, which then serves as getRoot; bind can also wrap a
 * view tree inflated elsewhere. The three lookups run in a fixed order and the first miss throws,
 * so a returned binding has all three fields set.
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

public final class LayoutProomSingleGroupBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final UserAvatarView avatarView;

  @NonNull
  public final TextView infoText;

  private LayoutProomSingleGroupBinding(@NonNull View rootView, @NonNull TextView nameText,
      @NonNull UserAvatarView avatarView, @NonNull TextView infoText) {
    this.rootView = rootView;
    this.nameText = nameText;
    this.avatarView = avatarView;
    this.infoText = infoText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProomSingleGroupBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Null is rejected before inflation with the message "parent", so no views are added anywhere.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(2131493301, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutProomSingleGroupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131298127;
      TextView nameText = rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      id = 2131298128;
      UserAvatarView avatarView = rootView.findViewById(id);
      if (avatarView == null) {
        break missingId;
      }

      id = 2131298132;
      TextView infoText = rootView.findViewById(id);
      if (infoText == null) {
        break missingId;
      }

      return new LayoutProomSingleGroupBinding(rootView, nameText, avatarView, infoText);
    }
    // If the UserAvatarView lookup is the one that fails, id still holds its id and the message
    // names it, even though the text view looked up before it was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
