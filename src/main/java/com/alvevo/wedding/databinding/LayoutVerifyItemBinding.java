/*
 * Binds five views that its layout inflates directly into a caller-supplied parent: three text
 * views, an image and a divider. inflate attaches the content to parent right away and then binds
 * parent itself, so the parent serves as the root. bind looks up the five views in order and
 * throws on the first one that is missing.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutVerifyItemBinding implements ViewBinding {
  /**
   * A plain View because the root is the container supplied by the caller, not a view this layout
   * creates.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final View divider;

  private LayoutVerifyItemBinding(@NonNull View rootView, @NonNull TextView firstText,
      @NonNull ImageView imageView, @NonNull TextView secondText, @NonNull TextView thirdText,
      @NonNull View divider) {
    this.rootView = rootView;
    this.firstText = firstText;
    this.imageView = imageView;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.divider = divider;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVerifyItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent up front with a named exception, because the content can only be
    // inflated into an existing container.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument form attaches the inflated content to parent immediately.
    inflater.inflate(2131493318, parent);
    // parent is bound rather than a new root, so the lookups run across everything parent
    // contains, including views that were there before this call.
    return bind(parent);
  }

  @NonNull
  public static LayoutVerifyItemBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = 2131298535;
      TextView firstText = rootView.findViewById(id);
      if (firstText == null) {
        break missingId;
      }

      id = 2131298536;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = 2131298537;
      TextView secondText = rootView.findViewById(id);
      if (secondText == null) {
        break missingId;
      }

      id = 2131298538;
      TextView thirdText = rootView.findViewById(id);
      if (thirdText == null) {
        break missingId;
      }

      id = 2131298565;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      // No cast is needed here, so bind accepts a root of any View type.
      return new LayoutVerifyItemBinding(rootView, firstText, imageView, secondText, thirdText,
          divider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
