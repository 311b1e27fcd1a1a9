/*
 * Holds the three text views of the dialog_mini_card_manage layout (mute, kick and cancel) and its
 * LinearLayout root. inflate creates the tree unattached, adds it to the parent when asked, and
 * passes it to bind. bind looks the three ids up in order and throws NullPointerException naming
 * the first one missing.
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
 * Room manage menu of a mini card: mute, kick and cancel.
 */
public final class DialogMiniCardManageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvMute;

  @NonNull
  public final TextView tvKick;

  @NonNull
  public final TextView tvCancel;

  private DialogMiniCardManageBinding(@NonNull LinearLayout rootView, @NonNull TextView tvMute, @NonNull TextView tvKick, @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.tvMute = tvMute;
    this.tvKick = tvKick;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMiniCardManageBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMiniCardManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false returns the layout's own root; attaching here would return the parent, which
    // bind could not cast.
    View root = inflater.inflate(R.layout.dialog_mini_card_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMiniCardManageBinding bind(@NonNull View rootView) {
    // Kept outside the block so the error path knows which id failed.
    int id;
    missingId: {
      id = R.id.tv_mute;
      // The generic lookup casts on assignment, so a non-TextView under this id throws
      // ClassCastException.
      TextView tvMute = rootView.findViewById(id);
      if (tvMute == null) {
        break missingId;
      }

      id = R.id.tv_kick;
      TextView tvKick = rootView.findViewById(id);
      if (tvKick == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast.
      return new DialogMiniCardManageBinding((LinearLayout) rootView, tvMute, tvKick, tvCancel);
    }
    // Example: if only tv_kick is absent, the lookup breaks at the second step and the message
    // names tv_kick.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
