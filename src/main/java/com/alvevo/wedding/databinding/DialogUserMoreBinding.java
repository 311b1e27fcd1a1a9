/*
 * Binds the dialog_user_more layout: a LinearLayout root holding a title, a divider View and two
 * action TextViews. There are two inflate overloads; the one-argument form delegates with no
 * parent and no attach, and both end in bind. bind checks the four children in order and either
 * returns a binding holding all of them or throws naming the first one missing.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alvevo.wedding.R;

public final class DialogUserMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final View dividerView;

  @NonNull
  public final TextView firstActionView;

  @NonNull
  public final TextView secondActionView;

  private DialogUserMoreBinding(@NonNull LinearLayout rootView, @NonNull TextView titleView,
      @NonNull View dividerView, @NonNull TextView firstActionView,
      @NonNull TextView secondActionView) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.dividerView = dividerView;
    this.firstActionView = firstActionView;
    this.secondActionView = secondActionView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUserMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to take layout params from, and the view is
    // never attached, so the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUserMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added explicitly only when asked, so a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_user_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUserMoreBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each failed lookup breaks out at once, so later children are not searched and only the first
    // missing id is reported.
    missingId: {
      id = 2131298433;
      TextView titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      // The divider is typed as a plain View, so the lookup accepts any view class for it.
      id = 2131298434;
      View dividerView = rootView.findViewById(id);
      if (dividerView == null) {
        break missingId;
      }

      id = 2131298435;
      TextView firstActionView = rootView.findViewById(id);
      if (firstActionView == null) {
        break missingId;
      }

      id = 2131298520;
      TextView secondActionView = rootView.findViewById(id);
      if (secondActionView == null) {
        break missingId;
      }

      return new DialogUserMoreBinding((LinearLayout) rootView, titleView, dividerView,
          firstActionView, secondActionView);
    }
    // Builds the message from the resource name of whichever id was current when the block was
    // left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
