/*
 * Inflates or wraps the dialog_pk_start view tree and holds its LinearLayout root, one ImageView
 * and five TextViews as final fields. inflate builds the tree and bind resolves the six ids in
 * order. bind returns an instance only when every id is present, and otherwise throws a
 * NullPointerException that names the first absent id.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.alvevo.wedding.R;

/** View binding of the dialog_pk_start layout: each field is the view with its id. */
public final class DialogPkStartBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView pkStartDuration;

  @NonNull
  public final TextView pkStartDesc;

  @NonNull
  public final TextView pkStartValue;

  @NonNull
  public final TextView pkStartTime;

  @NonNull
  public final TextView startButton;

  private DialogPkStartBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeButton, @NonNull TextView pkStartDuration, @NonNull TextView pkStartDesc, @NonNull TextView pkStartValue, @NonNull TextView pkStartTime, @NonNull TextView startButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.pkStartDuration = pkStartDuration;
    this.pkStartDesc = pkStartDesc;
    this.pkStartValue = pkStartValue;
    this.pkStartTime = pkStartTime;
    this.startButton = startButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPkStartBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for the three-argument form with a null parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPkStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach false gives the root layout params suited to that
    // parent, while the check below decides whether to attach.
    View root = inflater.inflate(R.layout.dialog_pk_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first of close_button, pk_start_duration,
   * pk_start_desc, pk_start_value, pk_start_time and start_button that the tree lacks, checked in
   * that order.
   */
  @NonNull
  public static DialogPkStartBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labeled block skips the return and falls through to the throw. id keeps
    // whichever value was set just before the failed lookup.
    missingId: {
      id = R.id.close_button;
      ImageView closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.pk_start_duration;
      TextView pkStartDuration = rootView.findViewById(id);
      if (pkStartDuration == null) {
        break missingId;
      }

      id = R.id.pk_start_desc;
      TextView pkStartDesc = rootView.findViewById(id);
      if (pkStartDesc == null) {
        break missingId;
      }

      id = R.id.pk_start_value;
      TextView pkStartValue = rootView.findViewById(id);
      if (pkStartValue == null) {
        break missingId;
      }

      id = R.id.pk_start_time;
      TextView pkStartTime = rootView.findViewById(id);
      if (pkStartTime == null) {
        break missingId;
      }

      id = R.id.start_button;
      TextView startButton = rootView.findViewById(id);
      if (startButton == null) {
        break missingId;
      }

      // All six views were found; the cast still requires the root itself to be a LinearLayout.
      return new DialogPkStartBinding((LinearLayout) rootView, closeButton, pkStartDuration, pkStartDesc, pkStartValue, pkStartTime, startButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
