/*
 * Binds the jiaoyou_feed_item layout's thirteen child views, under a RelativeLayout root, to final
 * typed fields. inflate inflates the layout without attaching it, optionally adds it to parent,
 * and passes the root to bind; bind can also be called on a root the caller inflated. bind looks
 * up each view in a fixed order and throws NullPointerException naming the first missing id, so a
 * binding exists only when all thirteen views are present. Seven of the fields are
 * SimpleDraweeView slots.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alvevo.wedding.R;
import com.alvevo.wedding.avatar.UserAvatarView;

public final class JiaoyouFeedItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A ConstraintLayout nested inside the RelativeLayout root. The root itself is reachable only
   * through getRoot.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final RelativeLayout groupPartiesAvatarBg;

  @NonNull
  public final UserAvatarView ivAvatar;

  @NonNull
  public final SimpleDraweeView ivFirstPhoto;

  /**
   * The four parties images are declared in the order first, fourth, second, third, and the
   * constructor takes them in that same order.
   */
  @NonNull
  public final SimpleDraweeView ivPartiesFirst;

  @NonNull
  public final SimpleDraweeView ivPartiesFourth;

  @NonNull
  public final SimpleDraweeView ivPartiesSecond;

  @NonNull
  public final SimpleDraweeView ivPartiesThird;

  @NonNull
  public final SimpleDraweeView ivSecondPhoto;

  @NonNull
  public final SimpleDraweeView ivThirdPhoto;

  @NonNull
  public final TextView tvNoMore;

  /**
   * Typed as ImageView despite the tv prefix, so TextView methods are not available on it.
   */
  @NonNull
  public final ImageView tvRefresh;

  @NonNull
  public final TextView tvSubTitle;

  /**
   * Seven parameters share the SimpleDraweeView type, so swapping two of them would still compile.
   * bind passes them in declaration order, and any new parameter must keep the two lists aligned.
   */
  private JiaoyouFeedItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout container, @NonNull RelativeLayout groupPartiesAvatarBg,
      @NonNull UserAvatarView ivAvatar, @NonNull SimpleDraweeView ivFirstPhoto,
      @NonNull SimpleDraweeView ivPartiesFirst, @NonNull SimpleDraweeView ivPartiesFourth,
      @NonNull SimpleDraweeView ivPartiesSecond, @NonNull SimpleDraweeView ivPartiesThird,
      @NonNull SimpleDraweeView ivSecondPhoto, @NonNull SimpleDraweeView ivThirdPhoto,
      @NonNull TextView tvNoMore, @NonNull ImageView tvRefresh, @NonNull TextView tvSubTitle) {
    this.rootView = rootView;
    this.container = container;
    this.groupPartiesAvatarBg = groupPartiesAvatarBg;
    this.ivAvatar = ivAvatar;
    this.ivFirstPhoto = ivFirstPhoto;
    this.ivPartiesFirst = ivPartiesFirst;
    this.ivPartiesFourth = ivPartiesFourth;
    this.ivPartiesSecond = ivPartiesSecond;
    this.ivPartiesThird = ivPartiesThird;
    this.ivSecondPhoto = ivSecondPhoto;
    this.ivThirdPhoto = ivThirdPhoto;
    this.tvNoMore = tvNoMore;
    this.tvRefresh = tvRefresh;
    this.tvSubTitle = tvSubTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JiaoyouFeedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching gives the root parent's LayoutParams while still returning
    // the root itself, which bind then casts.
    View root = inflater.inflate(R.layout.jiaoyou_feed_item, parent, false);
    // With attachToParent true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JiaoyouFeedItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view, reported by name if it is missing.
    int id;
    // Any failed lookup breaks to the throw after this block; a binding is returned only from
    // inside it.
    missingId: {
      id = R.id.container;
      ConstraintLayout container = (ConstraintLayout) rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.group_parties_avatar_bg;
      RelativeLayout groupPartiesAvatarBg = (RelativeLayout) rootView.findViewById(id);
      if (groupPartiesAvatarBg == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      UserAvatarView ivAvatar = (UserAvatarView) rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_first_photo;
      SimpleDraweeView ivFirstPhoto = (SimpleDraweeView) rootView.findViewById(id);
      if (ivFirstPhoto == null) {
        break missingId;
      }

      id = R.id.iv_parties_first;
      SimpleDraweeView ivPartiesFirst = (SimpleDraweeView) rootView.findViewById(id);
      if (ivPartiesFirst == null) {
        break missingId;
      }

      id = R.id.iv_parties_fourth;
      SimpleDraweeView ivPartiesFourth = (SimpleDraweeView) rootView.findViewById(id);
      if (ivPartiesFourth == null) {
        break missingId;
      }

      id = R.id.iv_parties_second;
      SimpleDraweeView ivPartiesSecond = (SimpleDraweeView) rootView.findViewById(id);
      if (ivPartiesSecond == null) {
        break missingId;
      }

      id = R.id.iv_parties_third;
      SimpleDraweeView ivPartiesThird = (SimpleDraweeView) rootView.findViewById(id);
      if (ivPartiesThird == null) {
        break missingId;
      }

      id = R.id.iv_second_photo;
      SimpleDraweeView ivSecondPhoto = (SimpleDraweeView) rootView.findViewById(id);
      if (ivSecondPhoto == null) {
        break missingId;
      }

      id = R.id.iv_third_photo;
      SimpleDraweeView ivThirdPhoto = (SimpleDraweeView) rootView.findViewById(id);
      if (ivThirdPhoto == null) {
        break missingId;
      }

      id = R.id.tv_no_more;
      TextView tvNoMore = (TextView) rootView.findViewById(id);
      if (tvNoMore == null) {
        break missingId;
      }

      id = R.id.tv_refresh;
      // The cast is to ImageView. If the view under tv_refresh becomes a TextView, this line fails
      // with ClassCastException rather than the missing-view message.
      ImageView tvRefresh = (ImageView) rootView.findViewById(id);
      if (tvRefresh == null) {
        break missingId;
      }

      id = R.id.tv_sub_title;
      TextView tvSubTitle = (TextView) rootView.findViewById(id);
      if (tvSubTitle == null) {
        break missingId;
      }

      // The root cast runs only after all thirteen lookups succeed, so a root that is not a
      // RelativeLayout fails here.
      return new JiaoyouFeedItemBinding((RelativeLayout) rootView, container,
          groupPartiesAvatarBg, ivAvatar, ivFirstPhoto, ivPartiesFirst, ivPartiesFourth,
          ivPartiesSecond, ivPartiesThird, ivSecondPhoto, ivThirdPhoto, tvNoMore, tvRefresh,
          tvSubTitle);
    }
    // Only the first missing id in lookup order is reported. For example, if tv_no_more and
    // tv_sub_title are both absent, the message names tv_no_more and the last lookup never runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
