/*
 * Holds typed references to nine child views of an already inflated tree whose root is a
 * ConstraintLayout, so callers reach each child through a public final field instead of searching
 * for it. The static bind method is the only way to build an instance. It looks each id up in a
 * fixed order and stops at the first one missing, throwing a NullPointerException that names that
 * resource; otherwise it hands every view to the private constructor. LayoutPortraitLiveBinding
 * calls bind on one of its own children to fill its audienceBottomBinding field.
 */
package com.alvevo.wedding.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alvevo.wedding.message.ui.UnreadCountTextView;

public final class LayoutPortraitLiveAudienceBottomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final SimpleDraweeView draweeView1;

  @NonNull
  public final SimpleDraweeView draweeView2;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final View divider;

  @NonNull
  public final UnreadCountTextView unreadCountView;

  /**
   * Private, so only bind calls it; it stores the references as given and checks nothing itself,
   * relying on bind to have rejected any missing view first.
   */
  private LayoutPortraitLiveAudienceBottomBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView1, @NonNull SimpleDraweeView draweeView1,
      @NonNull SimpleDraweeView draweeView2, @NonNull ImageView imageView2,
      @NonNull ImageView imageView3, @NonNull ImageView imageView4, @NonNull ImageView imageView5,
      @NonNull View divider, @NonNull UnreadCountTextView unreadCountView) {
    this.rootView = rootView;
    this.imageView1 = imageView1;
    this.draweeView1 = draweeView1;
    this.draweeView2 = draweeView2;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.imageView4 = imageView4;
    this.imageView5 = imageView5;
    this.divider = divider;
    this.unreadCountView = unreadCountView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPortraitLiveAudienceBottomBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id of the lookup
    // that failed, which the error message then names.
    int id;
    missingId: {
      id = 2131296401;
      // findViewById checks rootView and its descendants; if the view found is of another type,
      // the cast throws ClassCastException rather than the missing-id error below.
      ImageView imageView1 = (ImageView) rootView.findViewById(id);
      if (imageView1 == null) {
        break missingId;
      }

      id = 2131297180;
      SimpleDraweeView draweeView1 = (SimpleDraweeView) rootView.findViewById(id);
      if (draweeView1 == null) {
        break missingId;
      }

      id = 2131297181;
      SimpleDraweeView draweeView2 = (SimpleDraweeView) rootView.findViewById(id);
      if (draweeView2 == null) {
        break missingId;
      }

      id = 2131297182;
      ImageView imageView2 = (ImageView) rootView.findViewById(id);
      if (imageView2 == null) {
        break missingId;
      }

      id = 2131297183;
      ImageView imageView3 = (ImageView) rootView.findViewById(id);
      if (imageView3 == null) {
        break missingId;
      }

      id = 2131297184;
      ImageView imageView4 = (ImageView) rootView.findViewById(id);
      if (imageView4 == null) {
        break missingId;
      }

      id = 2131297185;
      ImageView imageView5 = (ImageView) rootView.findViewById(id);
      if (imageView5 == null) {
        break missingId;
      }

      id = 2131297186;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = 2131297187;
      UnreadCountTextView unreadCountView = (UnreadCountTextView) rootView.findViewById(id);
      if (unreadCountView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a root of another type fails here with
      // ClassCastException even when every child was found.
      return new LayoutPortraitLiveAudienceBottomBinding((ConstraintLayout) rootView, imageView1,
          draweeView1, draweeView2, imageView2, imageView3, imageView4, imageView5, divider,
          unreadCountView);
    }
    // Worked case: if the draweeView2 lookup returns null, id still holds the value set just
    // before it, and getResourceName turns that into the package:type/name string used in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
