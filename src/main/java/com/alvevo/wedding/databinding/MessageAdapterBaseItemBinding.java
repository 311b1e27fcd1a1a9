/*
 * Collects eight views of one layout into final fields: an UnreadCountTextView, a text view, two
 * drawee images, a progress bar, an image, a frame and a linear container. inflate attaches the
 * layout to a caller's parent and binds that parent, and bind can instead be called on a tree
 * built elsewhere. bind looks up every view by ID in a fixed order. It throws a
 * NullPointerException naming the first missing ID, so a returned binding always carries all eight
 * references.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alvevo.wedding.R;
import com.alvevo.wedding.message.ui.UnreadCountTextView;

import java.util.Objects;

public final class MessageAdapterBaseItemBinding implements ViewBinding {
  /**
   * Holds the view that was searched; after inflate this is the caller's parent, so getRoot
   * returns that container.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final UnreadCountTextView unreadCountView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final SimpleDraweeView draweeView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final SimpleDraweeView secondDraweeView;

  private MessageAdapterBaseItemBinding(@NonNull View rootView,
      @NonNull UnreadCountTextView unreadCountView, @NonNull TextView textView,
      @NonNull SimpleDraweeView draweeView, @NonNull ProgressBar progressBar,
      @NonNull ImageView imageView, @NonNull FrameLayout frameLayout,
      @NonNull LinearLayout linearLayout, @NonNull SimpleDraweeView secondDraweeView) {
    this.rootView = rootView;
    this.unreadCountView = unreadCountView;
    this.textView = textView;
    this.draweeView = draweeView;
    this.progressBar = progressBar;
    this.imageView = imageView;
    this.frameLayout = frameLayout;
    this.linearLayout = linearLayout;
    this.secondDraweeView = secondDraweeView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageAdapterBaseItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails with a NullPointerException whose message is "parent" if parent is null, since parent
    // is both the attach target and the root that is bound.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.message_adapter_base_item, parent);
    return bind(parent);
  }

  @NonNull
  public static MessageAdapterBaseItemBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up, so after a break it identifies the missing view for
    // the message.
    int id;
    missingId: {
      id = R.id.cv_count;
      // findViewById's generic result is cast to UnreadCountTextView on assignment, so a view of
      // another class with this ID throws ClassCastException instead of the missing-view error.
      UnreadCountTextView unreadCountView = rootView.findViewById(id);
      if (unreadCountView == null) {
        break missingId;
      }

      id = R.id.info_layout;
      // info_layout is bound as a TextView, so the view carrying that ID must be a TextView or
      // subclass for the implicit cast to succeed.
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      // item_img fills draweeView and user_img fills secondDraweeView; both are SimpleDraweeView,
      // so the field order follows lookup order, not the ID names.
      id = R.id.item_img;
      SimpleDraweeView draweeView = rootView.findViewById(id);
      if (draweeView == null) {
        break missingId;
      }

      id = R.id.pb_send_status;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.reject_btn;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.right_layout;
      FrameLayout frameLayout = rootView.findViewById(id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.swipe_layout;
      LinearLayout linearLayout = rootView.findViewById(id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.user_img;
      SimpleDraweeView secondDraweeView = rootView.findViewById(id);
      if (secondDraweeView == null) {
        break missingId;
      }

      return new MessageAdapterBaseItemBinding(rootView, unreadCountView, textView, draweeView,
          progressBar, imageView, frameLayout, linearLayout, secondDraweeView);
    }
    // Reached only through a break; id then holds the last ID tried, which is the one that
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
