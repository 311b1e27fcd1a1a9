/*
 * Binds a LinearLayout-rooted layout with three labels and a text input to typed fields. The
 * single inflate method loads one fixed layout resource and passes its root to bind. bind resolves
 * the four child ids in order and returns the immutable binding, or throws naming the first absent
 * id.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class DialogMeetroomSetnoticeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView saveText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  /**
   * Cast to EditText in bind, so a plain TextView at this id fails with ClassCastException.
   */
  @NonNull
  public final EditText noticeInput;

  private DialogMeetroomSetnoticeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView saveText, @NonNull TextView subtitleText, @NonNull TextView titleText,
      @NonNull EditText noticeInput) {
    this.rootView = rootView;
    this.saveText = saveText;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.noticeInput = noticeInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * This class has no one-argument overload, so a detached view needs inflate(inflater, null,
   * false). A true flag with a null parent throws NullPointerException.
   */
  @NonNull
  public static DialogMeetroomSetnoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131493070, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMeetroomSetnoticeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // Each id is stored before its lookup, so when a null result breaks out of the block, id
      // names the absent view and the remaining lookups are skipped.
      id = 2131296400;
      TextView saveText = (TextView) rootView.findViewById(id);
      if (saveText == null) {
        break missingId;
      }

      id = 2131296402;
      TextView subtitleText = (TextView) rootView.findViewById(id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131298089;
      TextView titleText = (TextView) rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131298090;
      EditText noticeInput = (EditText) rootView.findViewById(id);
      if (noticeInput == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a tree with another root type throws ClassCastException.
      return new DialogMeetroomSetnoticeBinding((LinearLayout) rootView, saveText, subtitleText,
          titleText, noticeInput);
    }
    // The resource name of the failed id goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
