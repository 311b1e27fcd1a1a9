/*
 * Binds five views that the layout inflates straight into a caller-supplied parent, rather than
 * into a root of its own. inflate adds the layout's content to parent and then calls bind on
 * parent itself, so the parent becomes the binding's root. bind finds the avatar, drawee view,
 * container, level view and name text by searching under that root, and throws on the first one
 * that is missing.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alvevo.wedding.avatar.UserAvatarView;
import com.alvevo.wedding.user.ui.UserLevelView;

/**
 * Unlike the other item bindings, this one keeps its root as a plain View, because the root is
 * whatever container the content was inflated into.
 */
public final class LayoutUserEnterBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final UserAvatarView userAvatarView;

  @NonNull
  public final SimpleDraweeView draweeView;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final UserLevelView userLevelView;

  @NonNull
  public final TextView nameText;

  private LayoutUserEnterBinding(@NonNull View rootView, @NonNull UserAvatarView userAvatarView,
      @NonNull SimpleDraweeView draweeView, @NonNull RelativeLayout container,
      @NonNull UserLevelView userLevelView, @NonNull TextView nameText) {
    this.rootView = rootView;
    this.userAvatarView = userAvatarView;
    this.draweeView = draweeView;
    this.container = container;
    this.userLevelView = userLevelView;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * This inflate takes no attach flag: the content always goes into parent, so parent must not be
   * null.
   */
  @NonNull
  public static LayoutUserEnterBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check fails fast with a message naming parent instead of letting inflate or
    // bind fail later with a less clear error.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the content to parent immediately, so there is no separate
    // addView step here.
    inflater.inflate(2131493317, parent);
    // Binding parent instead of the value returned by inflate makes getRoot return the caller's
    // container; the lookups search parent's whole subtree.
    return bind(parent);
  }

  @NonNull
  public static LayoutUserEnterBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = 2131298444;
      UserAvatarView userAvatarView = rootView.findViewById(id);
      if (userAvatarView == null) {
        break missingId;
      }

      id = 2131298445;
      SimpleDraweeView draweeView = rootView.findViewById(id);
      if (draweeView == null) {
        break missingId;
      }

      id = 2131298446;
      RelativeLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = 2131298447;
      UserLevelView userLevelView = rootView.findViewById(id);
      if (userLevelView == null) {
        break missingId;
      }

      id = 2131298448;
      TextView nameText = rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      // No cast is needed here because the root is kept as a plain View, so bind accepts any view
      // type.
      return new LayoutUserEnterBinding(rootView, userAvatarView, draweeView, container,
          userLevelView, nameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
