/*
 * Binds a LinearLayout-rooted layout with three text views. inflate creates the tree and bind
 * resolves each view by id before the private constructor stores them. A missing view aborts with
 * a NullPointerException that carries its resource name.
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

public final class DialogDynamicActionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView firstActionText;

  @NonNull
  public final TextView secondActionText;

  @NonNull
  public final TextView thirdActionText;

  private DialogDynamicActionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView firstActionText, @NonNull TextView secondActionText,
      @NonNull TextView thirdActionText) {
    this.rootView = rootView;
    this.firstActionText = firstActionText;
    this.secondActionText = secondActionText;
    this.thirdActionText = thirdActionText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDynamicActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDynamicActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout parameters here and is attached through addView below when
    // requested. A null parent with attachToParent set to true fails at addView.
    View root = inflater.inflate(2131493054, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDynamicActionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // Each id is stored before its lookup, so the throw below can report exactly which view is
      // absent.
      id = 2131296756;
      TextView firstActionText = (TextView) rootView.findViewById(id);
      if (firstActionText == null) {
        break missingId;
      }

      id = 2131296757;
      TextView secondActionText = (TextView) rootView.findViewById(id);
      if (secondActionText == null) {
        break missingId;
      }

      id = 2131296758;
      TextView thirdActionText = (TextView) rootView.findViewById(id);
      if (thirdActionText == null) {
        break missingId;
      }

      // The three TextViews are passed in the constructor's order. A positional swap would compile
      // without complaint.
      return new DialogDynamicActionBinding((LinearLayout) rootView, firstActionText,
          secondActionText, thirdActionText);
    }
    // getResourceName turns the int id into its package:type/entry name, which makes a missing
    // view easier to identify in the exception than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
