/*
 * Binds the dialog_upload_avatar_tips layout: a LinearLayout root with a title TextView and two
 * SimpleDraweeView image views. inflate creates the tree detached and optionally adds it to
 * parent, then defers to bind. bind resolves all three children before building the binding, and
 * reports the first one it cannot find.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alvevo.wedding.R;

public final class DialogUploadAvatarTipsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final SimpleDraweeView firstImageView;

  @NonNull
  public final SimpleDraweeView secondImageView;

  private DialogUploadAvatarTipsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView titleView, @NonNull SimpleDraweeView firstImageView,
      @NonNull SimpleDraweeView secondImageView) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.firstImageView = firstImageView;
    this.secondImageView = secondImageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUploadAvatarTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflating, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_upload_avatar_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUploadAvatarTipsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run title, then first image, then second image. If, for example, only the second
    // image is missing, the first two lookups succeed and the exception names the id set just
    // before the third lookup.
    missingId: {
      id = 2131298387;
      TextView titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      id = 2131298419;
      SimpleDraweeView firstImageView = rootView.findViewById(id);
      if (firstImageView == null) {
        break missingId;
      }

      id = 2131298422;
      SimpleDraweeView secondImageView = rootView.findViewById(id);
      if (secondImageView == null) {
        break missingId;
      }

      // Reached only when all three lookups returned non-null views; the root must be a
      // LinearLayout for the cast to succeed.
      return new DialogUploadAvatarTipsBinding((LinearLayout) rootView, titleView, firstImageView,
          secondImageView);
    }
    // getResourceName turns the numeric id into its resource name, so the message identifies the
    // missing view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
