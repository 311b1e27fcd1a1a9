/*
 * Binds the four child views of the activity_qq_setting layout, an EditText, a TextView, a
 * LinearLayout and a TopBar, to final fields under a RelativeLayout root. inflate creates the
 * layout and passes its root to bind, which looks up edit, label, mask and top_bar in that order
 * and throws a NullPointerException naming the first one absent, so a partly filled binding is
 * never returned.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bralefen.baseui.views.widget.TopBar;
import com.alvevo.wedding.R;

public final class ActivityQqSettingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText edit;

  @NonNull
  public final TextView label;

  @NonNull
  public final LinearLayout mask;

  @NonNull
  public final TopBar topBar;

  /**
   * Stores views that bind has already checked; only bind calls it.
   */
  private ActivityQqSettingBinding(@NonNull RelativeLayout rootView, @NonNull EditText edit,
      @NonNull TextView label, @NonNull LinearLayout mask, @NonNull TopBar topBar) {
    this.rootView = rootView;
    this.edit = edit;
    this.label = label;
    this.mask = mask;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQqSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQqSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root LayoutParams from parent; parent
    // must be non-null when attachToParent is true, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_qq_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQqSettingBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.edit;
      EditText edit = rootView.findViewById(id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = rootView.findViewById(id);
      if (label == null) {
        break missingId;
      }

      id = R.id.mask;
      LinearLayout mask = rootView.findViewById(id);
      if (mask == null) {
        break missingId;
      }

      // top_bar is checked last, so if it and edit are both missing, the exception names edit.
      id = R.id.top_bar;
      TopBar topBar = rootView.findViewById(id);
      if (topBar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a RelativeLayout.
      return new ActivityQqSettingBinding((RelativeLayout) rootView, edit, label, mask, topBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
