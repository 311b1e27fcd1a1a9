/*
 * Binds a layout containing a SimpleDraweeView and a TextView. inflate attaches the layout to the
 * given parent and binds the parent, so the parent is what getRoot returns. bind looks up the
 * image first and the text second and throws at the first one that is absent, so a returned
 * binding has both fields set.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.Objects;

public final class LayoutProomInfoBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final SimpleDraweeView coverImage;

  @NonNull
  public final TextView infoText;

  private LayoutProomInfoBinding(@NonNull View rootView, @NonNull SimpleDraweeView coverImage,
      @NonNull TextView infoText) {
    this.rootView = rootView;
    this.coverImage = coverImage;
    this.infoText = infoText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProomInfoBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected here, before any inflation happens.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(2131493298, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutProomInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131297838;
      SimpleDraweeView coverImage = rootView.findViewById(id);
      if (coverImage == null) {
        break missingId;
      }

      id = 2131297839;
      TextView infoText = rootView.findViewById(id);
      if (infoText == null) {
        break missingId;
      }

      return new LayoutProomInfoBinding(rootView, coverImage, infoText);
    }
    // The label and this local variable share the name missingId without conflict, because Java
    // keeps labels and variables in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
