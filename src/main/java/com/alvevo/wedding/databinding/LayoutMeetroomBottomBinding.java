/*
 * Binds a layout whose top level is a merge, so it has no root view of its own. inflate adds the
 * views straight into a parent the caller supplies and binds against that parent. The eight views
 * (six ImageViews, one SimpleDraweeView and one TextView) are found by id once in a fixed order.
 * bind either returns a binding holding all of them or throws, so no field is ever null. getRoot
 * therefore returns the parent that was passed in, not a view this layout created.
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
import com.facebook.drawee.view.SimpleDraweeView;
import com.alvevo.wedding.R;

/**
 * Holds the views of R.layout.layout_meetroom_bottom, each looked up once at bind time.
 */
public final class LayoutMeetroomBottomBinding implements ViewBinding {
  /**
   * For a merge layout this is the container the views were added to, and it may hold other
   * children besides them.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView liveBottomMic;

  @NonNull
  public final ImageView liveBottomVoice;

  @NonNull
  public final ImageView liveBottomEmotion;

  @NonNull
  public final SimpleDraweeView liveBottomFirstcharge;

  @NonNull
  public final ImageView liveBottomGift;

  @NonNull
  public final ImageView liveBottomSixin;

  @NonNull
  public final TextView liveBottomBadge;

  @NonNull
  public final ImageView liveBottomSetting;

  private LayoutMeetroomBottomBinding(@NonNull View rootView, @NonNull ImageView liveBottomMic, @NonNull ImageView liveBottomVoice, @NonNull ImageView liveBottomEmotion, @NonNull SimpleDraweeView liveBottomFirstcharge, @NonNull ImageView liveBottomGift, @NonNull ImageView liveBottomSixin, @NonNull TextView liveBottomBadge, @NonNull ImageView liveBottomSetting) {
    this.rootView = rootView;
    this.liveBottomMic = liveBottomMic;
    this.liveBottomVoice = liveBottomVoice;
    this.liveBottomEmotion = liveBottomEmotion;
    this.liveBottomFirstcharge = liveBottomFirstcharge;
    this.liveBottomGift = liveBottomGift;
    this.liveBottomSixin = liveBottomSixin;
    this.liveBottomBadge = liveBottomBadge;
    this.liveBottomSetting = liveBottomSetting;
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
  public static LayoutMeetroomBottomBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The two-argument inflate attaches to parent. A merge layout cannot be inflated without
    // attaching, and the view returned is parent itself, so the result is dropped and parent is
    // bound.
    inflater.inflate(R.layout.layout_meetroom_bottom, parent);
    return bind(parent);
  }

  /**
   * Throws NullPointerException naming the first view the layout lacks.
   */
  @NonNull
  public static LayoutMeetroomBottomBinding bind(@NonNull View rootView) {
    // findViewById returns the first match in rootView's subtree, so a view with the same id that
    // parent already held can be found instead of the newly added one.
    int id;
    missingId: {
      id = R.id.live_bottom_mic;
      ImageView liveBottomMic = rootView.findViewById(id);
      if (liveBottomMic == null) {
        break missingId;
      }

      id = R.id.live_bottom_voice;
      ImageView liveBottomVoice = rootView.findViewById(id);
      if (liveBottomVoice == null) {
        break missingId;
      }

      id = R.id.live_bottom_emotion;
      ImageView liveBottomEmotion = rootView.findViewById(id);
      if (liveBottomEmotion == null) {
        break missingId;
      }

      id = R.id.live_bottom_firstcharge;
      // The lookup casts to SimpleDraweeView, so a different view class at this id throws
      // ClassCastException rather than breaking to the missing-view message.
      SimpleDraweeView liveBottomFirstcharge = rootView.findViewById(id);
      if (liveBottomFirstcharge == null) {
        break missingId;
      }

      id = R.id.live_bottom_gift;
      ImageView liveBottomGift = rootView.findViewById(id);
      if (liveBottomGift == null) {
        break missingId;
      }

      id = R.id.live_bottom_sixin;
      ImageView liveBottomSixin = rootView.findViewById(id);
      if (liveBottomSixin == null) {
        break missingId;
      }

      id = R.id.live_bottom_badge;
      TextView liveBottomBadge = rootView.findViewById(id);
      if (liveBottomBadge == null) {
        break missingId;
      }

      id = R.id.live_bottom_setting;
      ImageView liveBottomSetting = rootView.findViewById(id);
      if (liveBottomSetting == null) {
        break missingId;
      }

      // The argument order must follow the constructor's parameters. Six of them are ImageViews,
      // so swapping two would still compile and wire the wrong views.
      return new LayoutMeetroomBottomBinding(rootView, liveBottomMic, liveBottomVoice, liveBottomEmotion, liveBottomFirstcharge, liveBottomGift, liveBottomSixin, liveBottomBadge, liveBottomSetting);
    }
    // Example: with live_bottom_badge absent, the first six lookups succeed, id still holds the
    // badge id, and the message gives its resource name in package:id/entry form.
    // live_bottom_setting is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
