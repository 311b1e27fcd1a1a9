/*
 * Binds eleven child views of a RelativeLayout-rooted layout, including a TIMMentionEditText
 * input, a FadeRightScrollView and several TextViews, to final public fields. inflate creates the
 * view tree with the parent's layout parameters, optionally attaches it, and passes the new root
 * to bind. bind resolves each ID against the root and its descendants in a fixed order. If any
 * lookup returns null it stops and throws a NullPointerException carrying that view's resource
 * name; otherwise it casts the root to RelativeLayout and builds the binding.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alvevo.wedding.input.FadeRightScrollView;
import com.alvevo.wedding.message.tencentim.chat.input.TIMMentionEditText;

public final class LayoutInputDialogBinding implements ViewBinding {
  /**
   * This is the root of the inflated tree itself, not a caller's parent, and bind's cast
   * guarantees it is a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TIMMentionEditText messageInput;

  @NonNull
  public final LinearLayout toolLayout;

  @NonNull
  public final ImageView emojiIcon;

  @NonNull
  public final LinearLayout mentionLayout;

  @NonNull
  public final RelativeLayout inputLayout;

  @NonNull
  public final FadeRightScrollView scrollView;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView sendText;

  @NonNull
  public final RelativeLayout bottomLayout;

  /**
   * Reachable only through bind, so none of these fields can be null.
   */
  private LayoutInputDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull TIMMentionEditText messageInput, @NonNull LinearLayout toolLayout,
      @NonNull ImageView emojiIcon, @NonNull LinearLayout mentionLayout,
      @NonNull RelativeLayout inputLayout, @NonNull FadeRightScrollView scrollView,
      @NonNull TextView cancelText, @NonNull TextView countText, @NonNull TextView hintText,
      @NonNull TextView sendText, @NonNull RelativeLayout bottomLayout) {
    this.rootView = rootView;
    this.messageInput = messageInput;
    this.toolLayout = toolLayout;
    this.emojiIcon = emojiIcon;
    this.mentionLayout = mentionLayout;
    this.inputLayout = inputLayout;
    this.scrollView = scrollView;
    this.cancelText = cancelText;
    this.countText = countText;
    this.hintText = hintText;
    this.sendText = sendText;
    this.bottomLayout = bottomLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * parent may be null when attachToParent is false; the view is then inflated without layout
   * parameters from a parent.
   */
  @NonNull
  public static LayoutInputDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and adding afterwards means bind always receives the layout's own root,
    // never the parent.
    View root = inflater.inflate(2131493242, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutInputDialogBinding bind(@NonNull View rootView) {
    // Breaks out on the first missing view so its resource name can be reported.
    int id;
    missingId: {
      id = 2131296449;
      // The found view must be a TIMMentionEditText; a view of another type under this ID fails
      // the assignment with ClassCastException, not the missing-view error.
      TIMMentionEditText messageInput = rootView.findViewById(id);
      if (messageInput == null) {
        break missingId;
      }

      id = 2131296672;
      LinearLayout toolLayout = rootView.findViewById(id);
      if (toolLayout == null) {
        break missingId;
      }

      id = 2131296800;
      ImageView emojiIcon = rootView.findViewById(id);
      if (emojiIcon == null) {
        break missingId;
      }

      id = 2131297053;
      LinearLayout mentionLayout = rootView.findViewById(id);
      if (mentionLayout == null) {
        break missingId;
      }

      id = 2131297054;
      RelativeLayout inputLayout = rootView.findViewById(id);
      if (inputLayout == null) {
        break missingId;
      }

      id = 2131297055;
      FadeRightScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = 2131297056;
      TextView cancelText = rootView.findViewById(id);
      if (cancelText == null) {
        break missingId;
      }

      id = 2131297057;
      TextView countText = rootView.findViewById(id);
      if (countText == null) {
        break missingId;
      }

      id = 2131297058;
      TextView hintText = rootView.findViewById(id);
      if (hintText == null) {
        break missingId;
      }

      id = 2131297059;
      TextView sendText = rootView.findViewById(id);
      if (sendText == null) {
        break missingId;
      }

      // Checked last, so when this view and an earlier one are both absent, the earlier one is
      // reported.
      id = 2131297563;
      RelativeLayout bottomLayout = rootView.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }

      return new LayoutInputDialogBinding((RelativeLayout) rootView, messageInput, toolLayout,
          emojiIcon, mentionLayout, inputLayout, scrollView, cancelText, countText, hintText,
          sendText, bottomLayout);
    }
    // getResourceName yields the full package, type and entry name of the ID, which makes the
    // message readable instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
