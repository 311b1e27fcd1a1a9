/*
 * Binds the unknown_feed_item layout, which exposes no child views. The binding only wraps the
 * RelativeLayout root, so inflate and bind perform no id lookups.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alvevo.wedding.R;

public final class UnknownFeedItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private UnknownFeedItemBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UnknownFeedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.unknown_feed_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UnknownFeedItemBinding bind(@NonNull View rootView) {
    // No findViewById call follows that would fail on a null root, so this explicit check reports
    // it instead, naming the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any type other than RelativeLayout fails this cast with ClassCastException.
    return new UnknownFeedItemBinding((RelativeLayout) rootView);
  }
}
