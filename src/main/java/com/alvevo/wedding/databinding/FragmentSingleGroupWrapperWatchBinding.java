/*
 * Holds the views of the watch variant of the single-group wrapper layout: icon, title, subtitle,
 * a frame and an inner container under a root RelativeLayout. inflate builds the layout detached
 * and hands it to bind. bind finds each of the five views by id and throws, naming the view, when
 * any is absent.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alvevo.wedding.R;

public final class FragmentSingleGroupWrapperWatchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView subtitle;

  private FragmentSingleGroupWrapperWatchBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView icon, @NonNull TextView title, @NonNull FrameLayout frame,
      @NonNull RelativeLayout container, @NonNull TextView subtitle) {
    this.rootView = rootView;
    this.icon = icon;
    this.title = title;
    this.frame = frame;
    this.container = container;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSingleGroupWrapperWatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is attached only after inflation, so bind always works on the finished tree; parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_single_group_wrapper_watch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSingleGroupWrapperWatchBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // Lookups run icon, title, frame, container, subtitle; the first null ends the block with id
      // still holding that view's id.
      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.frame;
      FrameLayout frame = rootView.findViewById(id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.container;
      RelativeLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = rootView.findViewById(id);
      if (subtitle == null) {
        break missingId;
      }

      // Reached only once all five lookups succeeded; the root must be a RelativeLayout for this
      // cast to hold.
      return new FragmentSingleGroupWrapperWatchBinding((RelativeLayout) rootView, icon, title,
          frame, container, subtitle);
    }
    // A missing view surfaces as a NullPointerException whose message carries its resource name,
    // for example the frame's name when only the frame is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
