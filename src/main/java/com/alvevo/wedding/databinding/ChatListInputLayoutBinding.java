/*
 * Binds a layout whose views are inflated directly into a caller-supplied parent, so that parent
 * itself becomes the binding's root. inflate always attaches the views to parent and then runs
 * bind on parent, which finds four required children and throws on the first one absent. Because
 * the search starts at parent, it covers views parent already held as well as the newly inflated
 * ones.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.alvevo.wedding.message.tencentim.chat.input.TIMMentionEditText;

public final class ChatListInputLayoutBinding implements ViewBinding {
  /**
   * Typed as View rather than a specific container, since the root is whatever parent was passed
   * to inflate.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TIMMentionEditText mentionEditText;

  @NonNull
  public final ImageView leadingImageView;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageView trailingImageView;

  private ChatListInputLayoutBinding(@NonNull View rootView,
      @NonNull TIMMentionEditText mentionEditText, @NonNull ImageView leadingImageView,
      @NonNull FrameLayout frameLayout, @NonNull ImageView trailingImageView) {
    this.rootView = rootView;
    this.mentionEditText = mentionEditText;
    this.leadingImageView = leadingImageView;
    this.frameLayout = frameLayout;
    this.trailingImageView = trailingImageView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Takes no attach flag: the inflated views are always added to parent.
   */
  @NonNull
  public static ChatListInputLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked at run time because the @NonNull annotation does not stop a null argument; without
    // it bind would be handed null.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate adds the inflated views to parent and the returned view is ignored.
    // bind then searches parent, so a view parent already held under one of these IDs may be found
    // instead of the new one.
    inflater.inflate(2131492988, parent);
    return bind(parent);
  }

  @NonNull
  public static ChatListInputLayoutBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Each break below exits this block with id set to the ID whose lookup returned null.
    missingId: {
      id = 2131296444;
      TIMMentionEditText mentionEditText = (TIMMentionEditText) rootView.findViewById(id);
      if (mentionEditText == null) {
        break missingId;
      }

      id = 2131296800;
      ImageView leadingImageView = (ImageView) rootView.findViewById(id);
      if (leadingImageView == null) {
        break missingId;
      }

      id = 2131297563;
      FrameLayout frameLayout = (FrameLayout) rootView.findViewById(id);
      if (frameLayout == null) {
        break missingId;
      }

      id = 2131298601;
      ImageView trailingImageView = (ImageView) rootView.findViewById(id);
      if (trailingImageView == null) {
        break missingId;
      }

      // The root is passed without a cast, so any parent view type works here.
      return new ChatListInputLayoutBinding(rootView, mentionEditText, leadingImageView, frameLayout,
          trailingImageView);
    }
    // The failing ID's resource name is looked up only on this error path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
