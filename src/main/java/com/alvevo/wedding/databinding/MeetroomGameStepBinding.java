/*
 * Collects seven views of one layout into final fields: three plain views and four text views.
 * inflate attaches the layout to a caller's parent and binds that parent, while bind accepts any
 * existing tree that holds the views. bind looks them up by ID in a fixed order and throws a
 * NullPointerException naming the first missing ID.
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

public final class MeetroomGameStepBinding implements ViewBinding {
  /**
   * Refers to the searched container; after inflate it is the caller's parent, not a view built
   * from this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final View firstView;

  @NonNull
  public final View secondView;

  @NonNull
  public final View thirdView;

  @NonNull
  public final TextView firstTextView;

  @NonNull
  public final TextView secondTextView;

  @NonNull
  public final TextView thirdTextView;

  @NonNull
  public final TextView fourthTextView;

  private MeetroomGameStepBinding(@NonNull View rootView, @NonNull View firstView,
      @NonNull View secondView, @NonNull View thirdView, @NonNull TextView firstTextView,
      @NonNull TextView secondTextView, @NonNull TextView thirdTextView,
      @NonNull TextView fourthTextView) {
    this.rootView = rootView;
    this.firstView = firstView;
    this.secondView = secondView;
    this.thirdView = thirdView;
    this.firstTextView = firstTextView;
    this.secondTextView = secondTextView;
    this.thirdTextView = thirdTextView;
    this.fourthTextView = fourthTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetroomGameStepBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with a NullPointerException whose message is "parent", before
    // anything is inflated.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.meetroom_game_step, parent);
    return bind(parent);
  }

  @NonNull
  public static MeetroomGameStepBinding bind(@NonNull View rootView) {
    // Dividers are checked first, then tv_first to tv_fourth. With third_divider and tv_second
    // both missing, the message names third_divider.
    int id;
    missingId: {
      // These three are typed as plain View, so a view of any class with these IDs is accepted.
      // The text views below must be TextView or a subclass, or the assignment throws
      // ClassCastException.
      id = R.id.first_divider;
      View firstView = rootView.findViewById(id);
      if (firstView == null) {
        break missingId;
      }

      id = R.id.second_divider;
      View secondView = rootView.findViewById(id);
      if (secondView == null) {
        break missingId;
      }

      id = R.id.third_divider;
      View thirdView = rootView.findViewById(id);
      if (thirdView == null) {
        break missingId;
      }

      id = R.id.tv_first;
      TextView firstTextView = rootView.findViewById(id);
      if (firstTextView == null) {
        break missingId;
      }

      id = R.id.tv_second;
      TextView secondTextView = rootView.findViewById(id);
      if (secondTextView == null) {
        break missingId;
      }

      id = R.id.tv_third;
      TextView thirdTextView = rootView.findViewById(id);
      if (thirdTextView == null) {
        break missingId;
      }

      id = R.id.tv_fourth;
      TextView fourthTextView = rootView.findViewById(id);
      if (fourthTextView == null) {
        break missingId;
      }

      return new MeetroomGameStepBinding(rootView, firstView, secondView, thirdView, firstTextView,
          secondTextView, thirdTextView, fourthTextView);
    }
    // The resource name replaces the bare integer in the message, showing which layout entry is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
