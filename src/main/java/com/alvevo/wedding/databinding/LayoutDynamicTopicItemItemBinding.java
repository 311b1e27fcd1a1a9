/*
 * Holds the views of one topic entry: a RelativeLayout root with two text views and a Fresco
 * SimpleDraweeView image. Callers use inflate to create a detached entry and optionally attach it,
 * or they call bind on an existing tree. bind resolves the three children once, and the
 * constructor keeps them in final fields.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alvevo.wedding.R;

public final class LayoutDynamicTopicItemItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final SimpleDraweeView image;

  @NonNull
  public final TextView secondText;

  private LayoutDynamicTopicItemItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView firstText, @NonNull SimpleDraweeView image,
      @NonNull TextView secondText) {
    this.rootView = rootView;
    this.firstText = firstText;
    this.image = image;
    this.secondText = secondText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDynamicTopicItemItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching happens through addView, so attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_dynamic_topic_item_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDynamicTopicItemItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Each id is recorded before its lookup. A tree that holds topic_first_text and topic_image
      // but lacks topic_second_text breaks on the third check with id equal to topic_second_text,
      // and that name appears in the message.
      id = R.id.topic_first_text;
      TextView firstText = rootView.findViewById(id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.topic_image;
      SimpleDraweeView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.topic_second_text;
      TextView secondText = rootView.findViewById(id);
      if (secondText == null) {
        break missingId;
      }

      return new LayoutDynamicTopicItemItemBinding((RelativeLayout) rootView, firstText, image,
          secondText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
