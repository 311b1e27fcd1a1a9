/*
 * Binds a layout that is a single TextView with no children, so the binding's root and its
 * textView field refer to the same object. inflate builds that view and bind only checks for null
 * and casts; no lookup by ID takes place.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class ChatMsgTimeBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Always the same object as rootView, since bind passes the same cast view for both.
   */
  @NonNull
  public final TextView textView;

  private ChatMsgTimeBinding(@NonNull TextView rootView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatMsgTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; attaching on request needs a non-null parent for addView.
    View root = inflater.inflate(2131492994, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatMsgTimeBinding bind(@NonNull View rootView) {
    // A cast of null succeeds in Java, so without this check a binding with null fields would be
    // returned.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root of this layout is itself the text view.
    TextView textView = (TextView) rootView;

    // Throws ClassCastException if the root is not a TextView.
    return new ChatMsgTimeBinding((TextView) rootView, textView);
  }
}
