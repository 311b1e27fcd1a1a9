/*
 * Wraps the dashan_chat_dialog layout and keeps a reference to its outside_view. inflate builds
 * the tree without attaching it, adds it to the parent if asked, and passes the root to bind.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.alvevo.wedding.R;

/**
 * View binding of dashan_chat_dialog: a dimmed outside area over the greeting chat.
 */
public final class DashanChatDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View outsideView;

  private DashanChatDialogBinding(@NonNull FrameLayout rootView, @NonNull View outsideView) {
    this.rootView = rootView;
    this.outsideView = outsideView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashanChatDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent there are no container layout params and nothing is attached; the caller
    // places the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashanChatDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the layout's own root as the returned view, which bind then
    // casts.
    View root = inflater.inflate(R.layout.dashan_chat_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashanChatDialogBinding bind(@NonNull View rootView) {
    View outsideView = rootView.findViewById(R.id.outside_view);
    // The cast requires the layout's top-level view to be a FrameLayout.
    return new DashanChatDialogBinding((FrameLayout) rootView, outsideView);
  }
}
