/*
 * Binds a RelativeLayout-rooted layout that shows one avatar image and nine text views, all
 * exposed as final fields. The one-argument inflate delegates with no parent, the three-argument
 * form inflates and optionally attaches, and both end in bind. bind checks every child in turn and
 * builds the binding only when all ten are present; otherwise it throws, naming the first absent
 * id.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;

public final class DialogCpIncomeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SimpleDraweeView avatarImage;

  @NonNull
  public final TextView eighthValueText;

  @NonNull
  public final TextView fifthValueText;

  @NonNull
  public final TextView firstValueText;

  @NonNull
  public final TextView fourthValueText;

  @NonNull
  public final TextView ninthValueText;

  @NonNull
  public final TextView secondValueText;

  @NonNull
  public final TextView seventhValueText;

  @NonNull
  public final TextView sixthValueText;

  @NonNull
  public final TextView thirdValueText;

  private DialogCpIncomeBinding(@NonNull RelativeLayout rootView,
      @NonNull SimpleDraweeView avatarImage, @NonNull TextView eighthValueText,
      @NonNull TextView fifthValueText, @NonNull TextView firstValueText,
      @NonNull TextView fourthValueText, @NonNull TextView ninthValueText,
      @NonNull TextView secondValueText, @NonNull TextView seventhValueText,
      @NonNull TextView sixthValueText, @NonNull TextView thirdValueText) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.eighthValueText = eighthValueText;
    this.fifthValueText = fifthValueText;
    this.firstValueText = firstValueText;
    this.fourthValueText = fourthValueText;
    this.ninthValueText = ninthValueText;
    this.secondValueText = secondValueText;
    this.seventhValueText = seventhValueText;
    this.sixthValueText = sixthValueText;
    this.thirdValueText = thirdValueText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout parameters from a container, and nothing is attached.
   */
  @NonNull
  public static DialogCpIncomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCpIncomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself. When attachToParent is true, addView runs on parent, so
    // parent must then be non-null.
    View root = inflater.inflate(2131493051, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCpIncomeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // The lookups run in ascending id order, so the error reports the lowest missing id first,
      // even when several are absent.
      id = 2131296562;
      TextView firstValueText = (TextView) rootView.findViewById(id);
      if (firstValueText == null) {
        break missingId;
      }

      id = 2131296563;
      TextView secondValueText = (TextView) rootView.findViewById(id);
      if (secondValueText == null) {
        break missingId;
      }

      id = 2131296565;
      TextView thirdValueText = (TextView) rootView.findViewById(id);
      if (thirdValueText == null) {
        break missingId;
      }

      id = 2131296566;
      TextView fourthValueText = (TextView) rootView.findViewById(id);
      if (fourthValueText == null) {
        break missingId;
      }

      id = 2131296568;
      // findViewById searches rootView and its descendants. If a view with this id exists but is
      // not a SimpleDraweeView, the cast throws ClassCastException before the null check is
      // reached.
      SimpleDraweeView avatarImage = (SimpleDraweeView) rootView.findViewById(id);
      if (avatarImage == null) {
        break missingId;
      }

      id = 2131296569;
      TextView fifthValueText = (TextView) rootView.findViewById(id);
      if (fifthValueText == null) {
        break missingId;
      }

      id = 2131296570;
      TextView sixthValueText = (TextView) rootView.findViewById(id);
      if (sixthValueText == null) {
        break missingId;
      }

      id = 2131296582;
      TextView seventhValueText = (TextView) rootView.findViewById(id);
      if (seventhValueText == null) {
        break missingId;
      }

      id = 2131296583;
      TextView eighthValueText = (TextView) rootView.findViewById(id);
      if (eighthValueText == null) {
        break missingId;
      }

      // The same id is looked up in other bindings in this package under other field names. Each
      // lookup is scoped to this root's tree, so the shared value causes no clash.
      id = 2131298387;
      TextView ninthValueText = (TextView) rootView.findViewById(id);
      if (ninthValueText == null) {
        break missingId;
      }

      // Arguments are matched to the constructor by position, not by lookup order. Swapping two
      // TextView arguments here would still compile but would fill the wrong fields.
      return new DialogCpIncomeBinding((RelativeLayout) rootView, avatarImage, eighthValueText,
          fifthValueText, firstValueText, fourthValueText, ninthValueText, secondValueText,
          seventhValueText, sixthValueText, thirdValueText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
