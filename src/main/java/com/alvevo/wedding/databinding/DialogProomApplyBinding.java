/*
 * Inflates or wraps the dialog_proom_apply view tree and exposes its LinearLayout root and three
 * TextViews: tv_video_apply, tv_voice_apply and tv_cancel. The inflate overloads build the tree
 * and hand it to bind, which resolves the ids in that order and fails on the first missing one.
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

/**
 * Holds the views of R.layout.dialog_proom_apply, each looked up once at bind time.
 */
public final class DialogProomApplyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvVideoApply;

  @NonNull
  public final TextView tvVoiceApply;

  @NonNull
  public final TextView tvCancel;

  private DialogProomApplyBinding(@NonNull LinearLayout rootView, @NonNull TextView tvVideoApply, @NonNull TextView tvVoiceApply, @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.tvVideoApply = tvVideoApply;
    this.tvVoiceApply = tvVoiceApply;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProomApplyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProomApplyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach false even when attaching is asked for, so the result is
    // always this layout's root. A true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_proom_apply, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first view the layout lacks.
   */
  @NonNull
  public static DialogProomApplyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_video_apply;
      TextView tvVideoApply = rootView.findViewById(id);
      if (tvVideoApply == null) {
        break missingId;
      }

      id = R.id.tv_voice_apply;
      TextView tvVoiceApply = rootView.findViewById(id);
      if (tvVoiceApply == null) {
        break missingId;
      }

      // Example: a tree holding tv_video_apply and tv_voice_apply but not tv_cancel passes the
      // first two checks and breaks here, so the message names tv_cancel.
      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new DialogProomApplyBinding((LinearLayout) rootView, tvVideoApply, tvVoiceApply, tvCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
