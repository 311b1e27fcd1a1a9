/*
 * Inflates or wraps the dialog_party_more view tree and exposes its LinearLayout root and two
 * LiveMoreItem children, mic_item and sound_item. Both inflate overloads funnel into bind, which
 * finds the two ids in turn and builds the binding only if both exist.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.alvevo.wedding.R;
import com.alvevo.wedding.live.ui.LiveMoreItem;

/**
 * Holds the views of R.layout.dialog_party_more, each looked up once at bind time.
 */
public final class DialogPartyMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LiveMoreItem micItem;

  @NonNull
  public final LiveMoreItem soundItem;

  private DialogPartyMoreBinding(@NonNull LinearLayout rootView, @NonNull LiveMoreItem micItem, @NonNull LiveMoreItem soundItem) {
    this.rootView = rootView;
    this.micItem = micItem;
    this.soundItem = soundItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPartyMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPartyMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_party_more, parent, false);
    // attachToParent true with a null parent fails here with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first view the layout lacks.
   */
  @NonNull
  public static DialogPartyMoreBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.mic_item;
      // findViewById is generic, so the assignment casts implicitly. A view with this id that is
      // not a LiveMoreItem throws ClassCastException here rather than reporting a missing id.
      LiveMoreItem micItem = rootView.findViewById(id);
      if (micItem == null) {
        break missingId;
      }

      id = R.id.sound_item;
      LiveMoreItem soundItem = rootView.findViewById(id);
      if (soundItem == null) {
        break missingId;
      }

      return new DialogPartyMoreBinding((LinearLayout) rootView, micItem, soundItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reached with id equal to mic_item or sound_item, whichever lookup failed first.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
