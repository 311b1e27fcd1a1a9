/*
 * Maps a RelativeLayout-rooted layout onto six typed child views. The inflate overloads load one
 * fixed layout resource and hand its root to bind. bind, also usable on an already inflated tree,
 * resolves each child id in order and either builds the binding or throws, naming the first absent
 * id.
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

/**
 * All fields are final and set once by the private constructor, which only bind calls after every
 * lookup has returned a view.
 */
public final class DialogLinkConfirmBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SimpleDraweeView avatar;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final TextView confirmText;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView titleText;

  private DialogLinkConfirmBinding(@NonNull RelativeLayout rootView,
      @NonNull SimpleDraweeView avatar, @NonNull TextView cancelText, @NonNull ImageView closeIcon,
      @NonNull TextView confirmText, @NonNull TextView messageText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.cancelText = cancelText;
    this.closeIcon = closeIcon;
    this.confirmText = confirmText;
    this.messageText = messageText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout that bind received, typed more narrowly than ViewBinding's View
    // so callers need no cast.
    return rootView;
  }

  @NonNull
  public static DialogLinkConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // Yields a detached root; the caller attaches it wherever the dialog content belongs.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLinkConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so the returned view is the layout root that bind expects; a
    // given parent still supplies layout params.
    View root = inflater.inflate(2131493062, parent, false);
    if (attachToParent) {
      // A true flag with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLinkConfirmBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // id is overwritten before each findViewById. When a lookup returns null and breaks out of
      // the labeled block, id still holds the id that was not found.
      id = 2131296710;
      SimpleDraweeView avatar = (SimpleDraweeView) rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = 2131296711;
      TextView cancelText = (TextView) rootView.findViewById(id);
      if (cancelText == null) {
        break missingId;
      }

      id = 2131296713;
      ImageView closeIcon = (ImageView) rootView.findViewById(id);
      if (closeIcon == null) {
        break missingId;
      }

      id = 2131296716;
      TextView confirmText = (TextView) rootView.findViewById(id);
      if (confirmText == null) {
        break missingId;
      }

      // The message and title ids have the same values that DialogLinkAcceptBinding looks up, so
      // renaming either view's id affects both bindings.
      id = 2131298309;
      TextView messageText = (TextView) rootView.findViewById(id);
      if (messageText == null) {
        break missingId;
      }

      id = 2131298387;
      TextView titleText = (TextView) rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // Casting the root to RelativeLayout throws ClassCastException if bind is given a tree with
      // a different root type.
      return new DialogLinkConfirmBinding((RelativeLayout) rootView, avatar, cancelText, closeIcon,
          confirmText, messageText, titleText);
    }
    // Reached only through a break, so the message names the first absent view rather than the
    // last one checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
