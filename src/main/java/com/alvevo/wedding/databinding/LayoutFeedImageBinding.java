/*
 * Gives typed access to an image feed entry whose LinearLayout root holds nine Fresco image views,
 * three ConstraintLayout containers, custom header and footer views, a content text and an extra
 * container. inflate builds the entry detached, attaches it when asked, and passes it to bind.
 * bind searches the tree for all sixteen children in a fixed order and stops at the first one that
 * is absent. Only when all sixteen are found does it build the holder, whose fields are final.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alvevo.wedding.R;
import com.alvevo.wedding.home.ui.FeedItemFooterView;
import com.alvevo.wedding.home.ui.FeedItemHeaderView;

public final class LayoutFeedImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SimpleDraweeView image1;

  @NonNull
  public final SimpleDraweeView image2;

  @NonNull
  public final SimpleDraweeView image3;

  @NonNull
  public final SimpleDraweeView image4;

  @NonNull
  public final SimpleDraweeView image5;

  @NonNull
  public final SimpleDraweeView image6;

  @NonNull
  public final SimpleDraweeView image7;

  @NonNull
  public final SimpleDraweeView image8;

  @NonNull
  public final SimpleDraweeView image9;

  @NonNull
  public final ConstraintLayout layout1;

  @NonNull
  public final ConstraintLayout layout2;

  @NonNull
  public final ConstraintLayout layout3;

  @NonNull
  public final FeedItemFooterView footer;

  @NonNull
  public final FeedItemHeaderView header;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final LinearLayout extraLayout;

  private LayoutFeedImageBinding(@NonNull LinearLayout rootView,
      @NonNull SimpleDraweeView image1, @NonNull SimpleDraweeView image2,
      @NonNull SimpleDraweeView image3, @NonNull SimpleDraweeView image4,
      @NonNull SimpleDraweeView image5, @NonNull SimpleDraweeView image6,
      @NonNull SimpleDraweeView image7, @NonNull SimpleDraweeView image8,
      @NonNull SimpleDraweeView image9, @NonNull ConstraintLayout layout1,
      @NonNull ConstraintLayout layout2, @NonNull ConstraintLayout layout3,
      @NonNull FeedItemFooterView footer, @NonNull FeedItemHeaderView header,
      @NonNull TextView contentText, @NonNull LinearLayout extraLayout) {
    this.rootView = rootView;
    this.image1 = image1;
    this.image2 = image2;
    this.image3 = image3;
    this.image4 = image4;
    this.image5 = image5;
    this.image6 = image6;
    this.image7 = image7;
    this.image8 = image8;
    this.image9 = image9;
    this.layout1 = layout1;
    this.layout2 = layout2;
    this.layout3 = layout3;
    this.footer = footer;
    this.header = header;
    this.contentText = contentText;
    this.extraLayout = extraLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFeedImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from it without attaching.
    // addView below does the attaching, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_feed_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFeedImageBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // The nine image lookups come first, image1 to image9. For example, with image1 through
      // image6 present and image7 missing, the block is left at the seventh check with id equal to
      // R.id.image7, and the message names image7 whatever the later views are.
      id = R.id.image1;
      SimpleDraweeView image1 = rootView.findViewById(id);
      if (image1 == null) {
        break missingId;
      }

      id = R.id.image2;
      SimpleDraweeView image2 = rootView.findViewById(id);
      if (image2 == null) {
        break missingId;
      }

      id = R.id.image3;
      SimpleDraweeView image3 = rootView.findViewById(id);
      if (image3 == null) {
        break missingId;
      }

      id = R.id.image4;
      SimpleDraweeView image4 = rootView.findViewById(id);
      if (image4 == null) {
        break missingId;
      }

      id = R.id.image5;
      SimpleDraweeView image5 = rootView.findViewById(id);
      if (image5 == null) {
        break missingId;
      }

      id = R.id.image6;
      SimpleDraweeView image6 = rootView.findViewById(id);
      if (image6 == null) {
        break missingId;
      }

      id = R.id.image7;
      SimpleDraweeView image7 = rootView.findViewById(id);
      if (image7 == null) {
        break missingId;
      }

      id = R.id.image8;
      SimpleDraweeView image8 = rootView.findViewById(id);
      if (image8 == null) {
        break missingId;
      }

      id = R.id.image9;
      SimpleDraweeView image9 = rootView.findViewById(id);
      if (image9 == null) {
        break missingId;
      }

      // findViewById searches the root and all its descendants, so these containers, and the views
      // before them, may sit at any depth in the tree.
      id = R.id.layout1;
      ConstraintLayout layout1 = rootView.findViewById(id);
      if (layout1 == null) {
        break missingId;
      }

      id = R.id.layout2;
      ConstraintLayout layout2 = rootView.findViewById(id);
      if (layout2 == null) {
        break missingId;
      }

      id = R.id.layout3;
      ConstraintLayout layout3 = rootView.findViewById(id);
      if (layout3 == null) {
        break missingId;
      }

      // footer is looked up before header, so when both are missing the message names footer. Both
      // are typed as the app's own view classes, so a view with this id but a different class
      // throws ClassCastException at the assignment instead of giving null.
      id = R.id.footer;
      FeedItemFooterView footer = rootView.findViewById(id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.header;
      FeedItemHeaderView header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.content_text;
      TextView contentText = rootView.findViewById(id);
      if (contentText == null) {
        break missingId;
      }

      // extra_layout is the last required view; once it is found, all sixteen lookups have
      // succeeded.
      id = R.id.extra_layout;
      LinearLayout extraLayout = rootView.findViewById(id);
      if (extraLayout == null) {
        break missingId;
      }

      // The root must be a LinearLayout; a root of any other type throws ClassCastException here,
      // after all the lookups.
      return new LayoutFeedImageBinding((LinearLayout) rootView, image1, image2, image3, image4,
          image5, image6, image7, image8, image9, layout1, layout2, layout3, footer, header,
          contentText, extraLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
