/*
 * Collects six views of one layout into final fields: four drawee images, one image and one frame.
 * inflate attaches the layout to a caller's parent and binds that parent, and bind can also be
 * used on an existing tree. bind looks up each view by ID in a fixed order and throws a
 * NullPointerException naming the first missing ID, so callers either get all six views or an
 * exception.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alvevo.wedding.R;

import java.util.Objects;

public final class LayoutYuleLiveLinkBinding implements ViewBinding {
  /**
   * Holds the view searched by bind; after inflate this is the caller's parent rather than a view
   * created from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final SimpleDraweeView firstDraweeView;

  @NonNull
  public final SimpleDraweeView secondDraweeView;

  @NonNull
  public final SimpleDraweeView thirdDraweeView;

  @NonNull
  public final SimpleDraweeView fourthDraweeView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final FrameLayout frameLayout;

  private LayoutYuleLiveLinkBinding(@NonNull View rootView,
      @NonNull SimpleDraweeView firstDraweeView, @NonNull SimpleDraweeView secondDraweeView,
      @NonNull SimpleDraweeView thirdDraweeView, @NonNull SimpleDraweeView fourthDraweeView,
      @NonNull ImageView imageView, @NonNull FrameLayout frameLayout) {
    this.rootView = rootView;
    this.firstDraweeView = firstDraweeView;
    this.secondDraweeView = secondDraweeView;
    this.thirdDraweeView = thirdDraweeView;
    this.fourthDraweeView = fourthDraweeView;
    this.imageView = imageView;
    this.frameLayout = frameLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutYuleLiveLinkBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Requires a non-null parent, because the layout is attached to it and then the whole parent
    // is searched for the IDs.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.layout_yule_live_link, parent);
    return bind(parent);
  }

  /**
   * Searches rootView and every descendant, returning the first match in tree order, so if a
   * parent holds two copies of this layout, the earlier copy's views are bound.
   */
  @NonNull
  public static LayoutYuleLiveLinkBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The four drawee lookups go from audience_1 to audience_4 and fill firstDraweeView through
      // fourthDraweeView in that order; if audience_2 and audience_3 are both missing, the message
      // names audience_2.
      id = R.id.audience_1;
      SimpleDraweeView firstDraweeView = rootView.findViewById(id);
      if (firstDraweeView == null) {
        break missingId;
      }

      id = R.id.audience_2;
      SimpleDraweeView secondDraweeView = rootView.findViewById(id);
      if (secondDraweeView == null) {
        break missingId;
      }

      id = R.id.audience_3;
      SimpleDraweeView thirdDraweeView = rootView.findViewById(id);
      if (thirdDraweeView == null) {
        break missingId;
      }

      id = R.id.audience_4;
      SimpleDraweeView fourthDraweeView = rootView.findViewById(id);
      if (fourthDraweeView == null) {
        break missingId;
      }

      id = R.id.call_anchor_divider;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.fl_avatar_surface_parent;
      FrameLayout frameLayout = rootView.findViewById(id);
      if (frameLayout == null) {
        break missingId;
      }

      return new LayoutYuleLiveLinkBinding(rootView, firstDraweeView, secondDraweeView,
          thirdDraweeView, fourthDraweeView, imageView, frameLayout);
    }
    // Only a break reaches here, and id then holds the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
