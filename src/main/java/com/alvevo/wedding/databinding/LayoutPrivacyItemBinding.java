/*
 * Wraps one layout with two text views and one image view. inflate attaches the layout's views to
 * the given parent and binds against that parent, so the parent becomes the root. bind can also be
 * used on a view tree inflated elsewhere. All three lookups must succeed; otherwise bind throws
 * and no binding is made.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import java.util.Objects;

public final class LayoutPrivacyItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView descriptionText;

  private LayoutPrivacyItemBinding(@NonNull View rootView, @NonNull TextView titleText,
      @NonNull ImageView iconView, @NonNull TextView descriptionText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.iconView = iconView;
    this.descriptionText = descriptionText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPrivacyItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with a NullPointerException whose message is "parent", before
    // anything is inflated.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(2131493295, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutPrivacyItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131297781;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131297784;
      ImageView iconView = rootView.findViewById(id);
      if (iconView == null) {
        break missingId;
      }

      id = 2131297785;
      TextView descriptionText = rootView.findViewById(id);
      if (descriptionText == null) {
        break missingId;
      }

      return new LayoutPrivacyItemBinding(rootView, titleText, iconView, descriptionText);
    }
    // Only the first missing view is reported, because the lookups after it are never attempted.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
