/*
 * Binds an audio call card whose layout is inflated into a caller-supplied parent, with the parent
 * itself then serving as the binding's root. inflate adds the layout to parent and binds parent,
 * so getRoot returns that parent and every lookup searches its whole subtree. bind checks thirteen
 * children in id order and throws at the first one missing, so all thirteen fields are set on any
 * returned binding.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alvevo.wedding.R;

import java.util.Objects;

public final class LayoutCpAudioCallBinding implements ViewBinding {
  /**
   * Typed as plain View because it is whatever view bind was given, which is the parent when
   * called from inflate; no cast is applied.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final SimpleDraweeView avatar;

  @NonNull
  public final RelativeLayout callContainer;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final RelativeLayout footerLayout;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final ConstraintLayout infoLayout;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView hintText;

  private LayoutCpAudioCallBinding(@NonNull View rootView, @NonNull SimpleDraweeView avatar,
      @NonNull RelativeLayout callContainer, @NonNull TextView countText,
      @NonNull TextView durationText, @NonNull RelativeLayout footerLayout,
      @NonNull ImageView iconImage, @NonNull ConstraintLayout infoLayout,
      @NonNull TextView nameText, @NonNull TextView statusText, @NonNull TextView subtitleText,
      @NonNull TextView timeText, @NonNull TextView titleText, @NonNull TextView hintText) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.callContainer = callContainer;
    this.countText = countText;
    this.durationText = durationText;
    this.footerLayout = footerLayout;
    this.iconImage = iconImage;
    this.infoLayout = infoLayout;
    this.nameText = nameText;
    this.statusText = statusText;
    this.subtitleText = subtitleText;
    this.timeText = timeText;
    this.titleText = titleText;
    this.hintText = hintText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCpAudioCallBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with a NullPointerException whose message is "parent", before the inflater is
    // used.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.layout_cp_audio_call, parent);
    // Binds parent rather than the inflated view. If parent already holds views with the same ids,
    // findViewById returns the first match in its traversal, which may not be the newly inflated
    // one.
    return bind(parent);
  }

  @NonNull
  public static LayoutCpAudioCallBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its resource name.
    int id;
    // Any view type works as root, since no cast is applied. Only the presence of all thirteen ids
    // is required.
    missingId: {
      id = 2131296531;
      SimpleDraweeView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = 2131296532;
      RelativeLayout callContainer = rootView.findViewById(id);
      if (callContainer == null) {
        break missingId;
      }

      id = 2131296533;
      TextView countText = rootView.findViewById(id);
      if (countText == null) {
        break missingId;
      }

      id = 2131296534;
      ConstraintLayout infoLayout = rootView.findViewById(id);
      if (infoLayout == null) {
        break missingId;
      }

      id = 2131296535;
      TextView durationText = rootView.findViewById(id);
      if (durationText == null) {
        break missingId;
      }

      id = 2131296538;
      TextView nameText = rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      id = 2131296539;
      TextView statusText = rootView.findViewById(id);
      if (statusText == null) {
        break missingId;
      }

      id = 2131296540;
      TextView subtitleText = rootView.findViewById(id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131296541;
      TextView timeText = rootView.findViewById(id);
      if (timeText == null) {
        break missingId;
      }

      id = 2131296542;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131296584;
      TextView hintText = rootView.findViewById(id);
      if (hintText == null) {
        break missingId;
      }

      id = 2131296585;
      ImageView iconImage = rootView.findViewById(id);
      if (iconImage == null) {
        break missingId;
      }

      id = 2131296586;
      RelativeLayout footerLayout = rootView.findViewById(id);
      if (footerLayout == null) {
        break missingId;
      }

      // rootView is kept as given, so the binding's root is the parent from inflate, not the
      // layout's own top view.
      return new LayoutCpAudioCallBinding(rootView, avatar, callContainer, countText, durationText,
          footerLayout, iconImage, infoLayout, nameText, statusText, subtitleText, timeText,
          titleText, hintText);
    }
    // Resolving the name requires that the id belong to rootView's resources. Otherwise
    // getResourceName throws Resources.NotFoundException in place of this NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
