/*
 * Binds a LinearLayout-rooted layout made of one divider and five text views. inflate builds the
 * tree and bind looks up all six children, creating the binding only when none is missing. Any
 * absent child makes bind throw with that child's resource name instead.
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

public final class DialogExclusiveNotEnoughFinishBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView fourthText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final TextView fifthText;

  private DialogExclusiveNotEnoughFinishBinding(@NonNull LinearLayout rootView,
      @NonNull View divider, @NonNull TextView firstText, @NonNull TextView fourthText,
      @NonNull TextView secondText, @NonNull TextView thirdText, @NonNull TextView fifthText) {
    this.rootView = rootView;
    this.divider = divider;
    this.firstText = firstText;
    this.fourthText = fourthText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.fifthText = fifthText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogExclusiveNotEnoughFinishBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogExclusiveNotEnoughFinishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131493056, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogExclusiveNotEnoughFinishBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // The divider comes first because its id is the lowest, and the lookups here run in
      // ascending order. As a plain View it needs no cast.
      id = 2131297457;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = 2131298309;
      TextView firstText = (TextView) rootView.findViewById(id);
      if (firstText == null) {
        break missingId;
      }

      id = 2131298345;
      TextView secondText = (TextView) rootView.findViewById(id);
      if (secondText == null) {
        break missingId;
      }

      id = 2131298346;
      TextView thirdText = (TextView) rootView.findViewById(id);
      if (thirdText == null) {
        break missingId;
      }

      // This id feeds thirdText in the previous binding and ninthValueText in the income binding,
      // yet it feeds fourthText here. Each binding maps ids to its own names within its own tree.
      id = 2131298387;
      TextView fourthText = (TextView) rootView.findViewById(id);
      if (fourthText == null) {
        break missingId;
      }

      id = 2131298392;
      TextView fifthText = (TextView) rootView.findViewById(id);
      if (fifthText == null) {
        break missingId;
      }

      // The TextViews are passed as first, fourth, second, third, fifth. This order matches the
      // constructor parameters, not the field names' numbering, so keep both in step when adding a
      // view.
      return new DialogExclusiveNotEnoughFinishBinding((LinearLayout) rootView, divider, firstText,
          fourthText, secondText, thirdText, fifthText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
