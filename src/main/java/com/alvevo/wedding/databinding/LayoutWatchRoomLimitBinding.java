/*
 * Collects the two text views of one layout into one object, either by inflating the layout into a
 * caller's parent or by binding an existing tree; both paths end in bind, which throws if either
 * view is missing.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.alvevo.wedding.R;

import java.util.Objects;

public final class LayoutWatchRoomLimitBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView firstTextView;

  @NonNull
  public final TextView secondTextView;

  private LayoutWatchRoomLimitBinding(@NonNull View rootView, @NonNull TextView firstTextView,
      @NonNull TextView secondTextView) {
    this.rootView = rootView;
    this.firstTextView = firstTextView;
    this.secondTextView = secondTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Needs a non-null parent, since the layout is attached to it and parent itself becomes the root
   * returned by getRoot.
   */
  @NonNull
  public static LayoutWatchRoomLimitBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.layout_watch_room_limit, parent);
    return bind(parent);
  }

  /**
   * Looks up tv_room_limit_balance before tv_room_limit_countdown_desc, so when both are absent
   * the exception names only the first.
   */
  @NonNull
  public static LayoutWatchRoomLimitBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_room_limit_balance;
      TextView firstTextView = rootView.findViewById(id);
      if (firstTextView == null) {
        break missingId;
      }

      id = R.id.tv_room_limit_countdown_desc;
      TextView secondTextView = rootView.findViewById(id);
      if (secondTextView == null) {
        break missingId;
      }

      return new LayoutWatchRoomLimitBinding(rootView, firstTextView, secondTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
