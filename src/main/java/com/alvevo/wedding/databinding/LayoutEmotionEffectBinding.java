/*
 * Gives typed access to four Fresco image views that are inflated directly into a caller's parent,
 * with that parent acting as the root. inflate requires a non-null parent, inflates the layout
 * into it, and hands the parent to bind. bind finds the four images in order and keeps the parent
 * as a plain View, so no cast is needed.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alvevo.wedding.R;

import java.util.Objects;

public final class LayoutEmotionEffectBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final SimpleDraweeView effectImage1;

  @NonNull
  public final SimpleDraweeView effectImage2;

  @NonNull
  public final SimpleDraweeView effectImage3;

  @NonNull
  public final SimpleDraweeView effectImage4;

  private LayoutEmotionEffectBinding(@NonNull View rootView,
      @NonNull SimpleDraweeView effectImage1, @NonNull SimpleDraweeView effectImage2,
      @NonNull SimpleDraweeView effectImage3, @NonNull SimpleDraweeView effectImage4) {
    this.rootView = rootView;
    this.effectImage1 = effectImage1;
    this.effectImage2 = effectImage2;
    this.effectImage3 = effectImage3;
    this.effectImage4 = effectImage4;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEmotionEffectBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with the message parent, before the inflater is called.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the new views to parent, so bind finds the images by
    // searching the parent's tree.
    inflater.inflate(R.layout.layout_emotion_effect, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutEmotionEffectBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Lookups go from effectImage1 to effectImage4. If effectImage3 is missing, id holds
      // R.id.effectImage3 when the block is left, and the message names it even if effectImage4 is
      // also absent.
      id = R.id.effectImage1;
      SimpleDraweeView effectImage1 = rootView.findViewById(id);
      if (effectImage1 == null) {
        break missingId;
      }

      id = R.id.effectImage2;
      SimpleDraweeView effectImage2 = rootView.findViewById(id);
      if (effectImage2 == null) {
        break missingId;
      }

      id = R.id.effectImage3;
      SimpleDraweeView effectImage3 = rootView.findViewById(id);
      if (effectImage3 == null) {
        break missingId;
      }

      id = R.id.effectImage4;
      SimpleDraweeView effectImage4 = rootView.findViewById(id);
      if (effectImage4 == null) {
        break missingId;
      }

      return new LayoutEmotionEffectBinding(rootView, effectImage1, effectImage2, effectImage3,
          effectImage4);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
