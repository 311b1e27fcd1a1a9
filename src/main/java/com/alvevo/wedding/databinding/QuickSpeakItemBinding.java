/*
 * Binds the quick_speak_item layout, whose root is itself its only view. bind casts the root to
 * TextView and stores it both as the root and as textView, so it does no id lookups.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alvevo.wedding.R;

public final class QuickSpeakItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView textView;

  private QuickSpeakItemBinding(@NonNull TextView rootView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static QuickSpeakItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.quick_speak_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuickSpeakItemBinding bind(@NonNull View rootView) {
    // This explicit check reports a null root, since no findViewById call follows that would fail
    // on it. The message names the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Both fields refer to the same TextView instance. A root of any other view type throws
    // ClassCastException.
    TextView textView = (TextView) rootView;

    return new QuickSpeakItemBinding((TextView) rootView, textView);
  }
}
