/*
 * Binds a layout with a LinearLayout root to six typed children: a TextView, a SimpleDraweeView,
 * two EditTexts, a TopBar and a FrameLayout. inflate creates the tree from a fixed layout
 * resource, optionally adds it to a parent, then calls bind. bind resolves the children by ID,
 * throws on the first missing one, and otherwise builds the instance. Unlike the
 * RelativeLayout-rooted bindings, this root must be a LinearLayout.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.bralefen.baseui.views.widget.TopBar;

public final class ActivityFeedbackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvSend;

  @NonNull
  public final SimpleDraweeView img;

  @NonNull
  public final EditText contact;

  @NonNull
  public final EditText context;

  @NonNull
  public final TopBar topbar;

  @NonNull
  public final FrameLayout flImages;

  /**
   * Called only by bind once every lookup has returned a view.
   */
  private ActivityFeedbackBinding(@NonNull LinearLayout rootView, @NonNull TextView tvSend,
      @NonNull SimpleDraweeView img, @NonNull EditText contact, @NonNull EditText context,
      @NonNull TopBar topbar, @NonNull FrameLayout flImages) {
    this.rootView = rootView;
    this.tvSend = tvSend;
    this.img = img;
    this.contact = contact;
    this.context = context;
    this.topbar = topbar;
    this.flImages = flImages;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; a non-null parent only supplies the root's layout params, and
    // addView below does the attaching, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(2131492906, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // A break skips the return with id set to the failed lookup. For example, if tvSend and img
    // resolve but contact does not, the message names contact's resource.
    missingId: {
      id = 2131296813;
      TextView tvSend = rootView.findViewById(id);
      if (tvSend == null) {
        break missingId;
      }

      id = 2131296814;
      SimpleDraweeView img = rootView.findViewById(id);
      if (img == null) {
        break missingId;
      }

      id = 2131296815;
      EditText contact = rootView.findViewById(id);
      if (contact == null) {
        break missingId;
      }

      id = 2131296817;
      EditText context = rootView.findViewById(id);
      if (context == null) {
        break missingId;
      }

      id = 2131296821;
      TopBar topbar = rootView.findViewById(id);
      if (topbar == null) {
        break missingId;
      }

      id = 2131296822;
      FrameLayout flImages = rootView.findViewById(id);
      if (flImages == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new ActivityFeedbackBinding((LinearLayout) rootView, tvSend, img, contact, context,
          topbar, flImages);
    }
    // An unknown ID makes getResourceName throw Resources.NotFoundException rather than produce
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
