/*
 * Wraps the pk_anim layout's FrameLayout root and eleven views. The views form a left group and a
 * right group, each with a container, an avatar, a nickname and a uid, plus three standalone
 * images. The one-argument inflate delegates with no parent. The three-argument form inflates
 * detached, attaches the root to parent only on request, and binds the root. bind finds the ids
 * left group first, then right group, then the images, and throws at the first missing one using
 * that id's resource name. It also casts the root to FrameLayout.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.alvevo.wedding.R;
import com.facebook.drawee.view.SimpleDraweeView;

/** View binding of the layout_pk_anim layout: each field is the view with its id. */
public final class LayoutPkAnimBinding implements ViewBinding {
  /**
   * Declared FrameLayout, matching the cast bind applies to the view it receives.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * The left and right groups mirror each other field for field. Code that fills one side can use
   * the same steps on the other with the matching fields.
   */
  @NonNull
  public final LinearLayout pkAnimLeft;

  /**
   * Both avatars are Fresco SimpleDraweeViews, so their images come through Fresco's loading
   * methods.
   */
  @NonNull
  public final SimpleDraweeView pkAnimLeftAvatar;

  @NonNull
  public final TextView pkAnimLeftNickname;

  @NonNull
  public final TextView pkAnimLeftUid;

  @NonNull
  public final LinearLayout pkAnimRight;

  @NonNull
  public final SimpleDraweeView pkAnimRightAvatar;

  @NonNull
  public final TextView pkAnimRightNickname;

  @NonNull
  public final TextView pkAnimRightUid;

  @NonNull
  public final ImageView pkAnimVs;

  @NonNull
  public final ImageView pkAnimVsIcon;

  @NonNull
  public final ImageView pkAnimBadge;

  private LayoutPkAnimBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout pkAnimLeft, @NonNull SimpleDraweeView pkAnimLeftAvatar, @NonNull TextView pkAnimLeftNickname, @NonNull TextView pkAnimLeftUid, @NonNull LinearLayout pkAnimRight, @NonNull SimpleDraweeView pkAnimRightAvatar, @NonNull TextView pkAnimRightNickname, @NonNull TextView pkAnimRightUid, @NonNull ImageView pkAnimVs, @NonNull ImageView pkAnimVsIcon, @NonNull ImageView pkAnimBadge) {
    this.rootView = rootView;
    this.pkAnimLeft = pkAnimLeft;
    this.pkAnimLeftAvatar = pkAnimLeftAvatar;
    this.pkAnimLeftNickname = pkAnimLeftNickname;
    this.pkAnimLeftUid = pkAnimLeftUid;
    this.pkAnimRight = pkAnimRight;
    this.pkAnimRightAvatar = pkAnimRightAvatar;
    this.pkAnimRightNickname = pkAnimRightNickname;
    this.pkAnimRightUid = pkAnimRightUid;
    this.pkAnimVs = pkAnimVs;
    this.pkAnimVsIcon = pkAnimVsIcon;
    this.pkAnimBadge = pkAnimBadge;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPkAnimBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no LayoutParams from a container; the caller adds it somewhere
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPkAnimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when a parent is given, so the inflater only uses parent to
    // build LayoutParams.
    View root = inflater.inflate(R.layout.layout_pk_anim, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binds the inflated root, so lookups cover only this layout's tree.
    return bind(root);
  }

  @NonNull
  public static LayoutPkAnimBinding bind(@NonNull View rootView) {
    // Kept outside the block so the id of the failed lookup survives the break.
    int id;
    // The labeled block turns the first null lookup into a jump to the throw below.
    missingId: {
      id = R.id.pk_anim_left;
      LinearLayout pkAnimLeft = rootView.findViewById(id);
      if (pkAnimLeft == null) {
        break missingId;
      }

      id = R.id.pk_anim_left_avatar;
      SimpleDraweeView pkAnimLeftAvatar = rootView.findViewById(id);
      if (pkAnimLeftAvatar == null) {
        break missingId;
      }

      id = R.id.pk_anim_left_nickname;
      TextView pkAnimLeftNickname = rootView.findViewById(id);
      if (pkAnimLeftNickname == null) {
        break missingId;
      }

      id = R.id.pk_anim_left_uid;
      TextView pkAnimLeftUid = rootView.findViewById(id);
      if (pkAnimLeftUid == null) {
        break missingId;
      }

      id = R.id.pk_anim_right;
      LinearLayout pkAnimRight = rootView.findViewById(id);
      if (pkAnimRight == null) {
        break missingId;
      }

      id = R.id.pk_anim_right_avatar;
      SimpleDraweeView pkAnimRightAvatar = rootView.findViewById(id);
      if (pkAnimRightAvatar == null) {
        break missingId;
      }

      id = R.id.pk_anim_right_nickname;
      TextView pkAnimRightNickname = rootView.findViewById(id);
      if (pkAnimRightNickname == null) {
        break missingId;
      }

      id = R.id.pk_anim_right_uid;
      TextView pkAnimRightUid = rootView.findViewById(id);
      if (pkAnimRightUid == null) {
        break missingId;
      }

      // After both side groups, the three images are checked last: vs, vs icon, then badge.
      id = R.id.pk_anim_vs;
      ImageView pkAnimVs = rootView.findViewById(id);
      if (pkAnimVs == null) {
        break missingId;
      }

      id = R.id.pk_anim_vs_icon;
      ImageView pkAnimVsIcon = rootView.findViewById(id);
      if (pkAnimVsIcon == null) {
        break missingId;
      }

      id = R.id.pk_anim_badge;
      ImageView pkAnimBadge = rootView.findViewById(id);
      if (pkAnimBadge == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a FrameLayout, even when all eleven views
      // were found.
      return new LayoutPkAnimBinding((FrameLayout) rootView, pkAnimLeft, pkAnimLeftAvatar, pkAnimLeftNickname, pkAnimLeftUid, pkAnimRight, pkAnimRightAvatar, pkAnimRightNickname, pkAnimRightUid, pkAnimVs, pkAnimVsIcon, pkAnimBadge);
    }
    // Example: without pk_anim_right_uid, id still holds R.id.pk_anim_right_uid, so the message
    // names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
