/*
 * Gives typed access to seven child views of a RelativeLayout-rooted dialog layout, so callers
 * need no lookups of their own. Both inflate overloads build the view tree from one fixed layout
 * resource and pass its root to bind. bind can also wrap a tree inflated elsewhere. It looks up
 * each child id in a set order and either constructs the immutable binding or throws, naming the
 * first id it could not find.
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
 * The constructor is private, so bind is the only way to get an instance, and it runs only after
 * every lookup has succeeded; no public field is ever null.
 */
public final class DialogLinkAcceptBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * bind casts this lookup to SimpleDraweeView, so the layout must use that class or a subclass at
   * this id, or binding fails with ClassCastException.
   */
  @NonNull
  public final SimpleDraweeView avatar;

  @NonNull
  public final TextView confirmText;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final ImageView closeIcon;

  /**
   * Typed as plain View, so bind applies no cast and accepts any view class at this id.
   */
  @NonNull
  public final View dividerLine;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView titleText;

  private DialogLinkAcceptBinding(@NonNull RelativeLayout rootView,
      @NonNull SimpleDraweeView avatar, @NonNull TextView confirmText,
      @NonNull TextView contentText, @NonNull ImageView closeIcon, @NonNull View dividerLine,
      @NonNull TextView messageText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.confirmText = confirmText;
    this.contentText = contentText;
    this.closeIcon = closeIcon;
    this.dividerLine = dividerLine;
    this.messageText = messageText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLinkAcceptBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing null and false returns a detached root with no parent-derived layout params; the
    // caller decides where to attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLinkAcceptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so the inflater returns the layout's own root instead of the
    // parent. A non-null parent still supplies layout params. Attaching is done by hand below, so
    // bind always receives the layout root.
    View root = inflater.inflate(2131493060, parent, false);
    if (attachToParent) {
      // If attachToParent is true while parent is null, this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLinkAcceptBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step stores its id before searching. The first null result breaks out of the labeled
    // block with id still naming the absent view, which skips the remaining lookups and the
    // constructor.
    missingId: {
      id = 2131296699;
      SimpleDraweeView avatar = (SimpleDraweeView) rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = 2131296700;
      TextView confirmText = (TextView) rootView.findViewById(id);
      if (confirmText == null) {
        break missingId;
      }

      id = 2131296701;
      TextView contentText = (TextView) rootView.findViewById(id);
      if (contentText == null) {
        break missingId;
      }

      id = 2131296717;
      ImageView closeIcon = (ImageView) rootView.findViewById(id);
      if (closeIcon == null) {
        break missingId;
      }

      id = 2131297457;
      View dividerLine = rootView.findViewById(id);
      if (dividerLine == null) {
        break missingId;
      }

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

      // The root is cast to RelativeLayout, so a tree with another root type throws
      // ClassCastException even when every child is found.
      return new DialogLinkAcceptBinding((RelativeLayout) rootView, avatar, confirmText,
          contentText, closeIcon, dividerLine, messageText, titleText);
    }
    // Converts the numeric id into its resource name for the message. For example, a layout
    // without the close icon passes the first three lookups, fails on the fourth, and the message
    // names that view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
