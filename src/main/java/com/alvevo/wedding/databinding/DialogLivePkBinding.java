/*
 * Gives typed access to a ConstraintLayout-rooted layout with two avatar-and-name pairs, one left
 * and one right, plus a score label. The inflate overloads create the tree from one fixed layout
 * resource and pass it to bind. bind resolves five consecutive ids in order and either builds the
 * immutable binding or throws, naming the first absent id.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;

public final class DialogLivePkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Both avatars are cast to SimpleDraweeView in bind, so the layout must use that class on each
   * side.
   */
  @NonNull
  public final SimpleDraweeView leftAvatar;

  @NonNull
  public final TextView leftName;

  @NonNull
  public final SimpleDraweeView rightAvatar;

  @NonNull
  public final TextView rightName;

  @NonNull
  public final TextView scoreText;

  private DialogLivePkBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView leftAvatar, @NonNull TextView leftName,
      @NonNull SimpleDraweeView rightAvatar, @NonNull TextView rightName,
      @NonNull TextView scoreText) {
    this.rootView = rootView;
    this.leftAvatar = leftAvatar;
    this.leftName = leftName;
    this.rightAvatar = rightAvatar;
    this.rightName = rightName;
    this.scoreText = scoreText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLivePkBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLivePkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so the layout root, not the parent, is returned; attaching
    // is done below only on request.
    View root = inflater.inflate(2131493066, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLivePkBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // Order is left avatar, left name, right avatar, right name, score. If both names are
      // absent, the error names the left one, because it is checked first.
      id = 2131296726;
      SimpleDraweeView leftAvatar = (SimpleDraweeView) rootView.findViewById(id);
      if (leftAvatar == null) {
        break missingId;
      }

      id = 2131296727;
      TextView leftName = (TextView) rootView.findViewById(id);
      if (leftName == null) {
        break missingId;
      }

      id = 2131296728;
      SimpleDraweeView rightAvatar = (SimpleDraweeView) rootView.findViewById(id);
      if (rightAvatar == null) {
        break missingId;
      }

      id = 2131296729;
      TextView rightName = (TextView) rootView.findViewById(id);
      if (rightName == null) {
        break missingId;
      }

      id = 2131296730;
      TextView scoreText = (TextView) rootView.findViewById(id);
      if (scoreText == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout fails with ClassCastException if bind receives a tree
      // with another root type.
      return new DialogLivePkBinding((ConstraintLayout) rootView, leftAvatar, leftName, rightAvatar,
          rightName, scoreText);
    }
    // Reached only through a break from the block above, with id holding the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
