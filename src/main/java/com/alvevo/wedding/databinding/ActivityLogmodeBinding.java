/*
 * Gives typed, non-null references to the ten required views of R.layout.activity_logmode. inflate
 * builds the tree, adds it to a parent when asked, and passes the root to bind, which looks up
 * each view in a fixed order and throws a NullPointerException naming the first one that is
 * absent.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bralefen.baseui.views.widget.TopBar;
import com.alvevo.wedding.R;
import com.alvevo.wedding.setting.view.SettingItemView;

/**
 * The ten public fields hold descendants of a RelativeLayout root, one for each lookup in bind.
 */
public final class ActivityLogmodeBinding implements ViewBinding {
  /**
   * Reached only through getRoot; typed RelativeLayout to match the cast that bind applies to the
   * root.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final TextView hlogCancelButton;

  @NonNull
  public final TextView hlogPreviewButton;

  @NonNull
  public final TextView hnetCancelButton;

  @NonNull
  public final LinearLayout hnetDumpLayout;

  @NonNull
  public final SettingItemView itemVideoEncoder;

  @NonNull
  public final SettingItemView itemsAacEncoder;

  @NonNull
  public final SettingItemView itemsCurrentType;

  @NonNull
  public final SettingItemView itemsImageEncoders;

  @NonNull
  public final TopBar topbar;

  /**
   * Private so that only bind, after null-checking all ten views, can create a binding; the
   * argument order must match the call in bind.
   */
  private ActivityLogmodeBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomLayout, @NonNull TextView hlogCancelButton,
      @NonNull TextView hlogPreviewButton, @NonNull TextView hnetCancelButton,
      @NonNull LinearLayout hnetDumpLayout, @NonNull SettingItemView itemVideoEncoder,
      @NonNull SettingItemView itemsAacEncoder, @NonNull SettingItemView itemsCurrentType,
      @NonNull SettingItemView itemsImageEncoders, @NonNull TopBar topbar) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.hlogCancelButton = hlogCancelButton;
    this.hlogPreviewButton = hlogPreviewButton;
    this.hnetCancelButton = hnetCancelButton;
    this.hnetDumpLayout = hnetDumpLayout;
    this.itemVideoEncoder = itemVideoEncoder;
    this.itemsAacEncoder = itemsAacEncoder;
    this.itemsCurrentType = itemsCurrentType;
    this.itemsImageEncoders = itemsImageEncoders;
    this.topbar = topbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLogmodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLogmodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps root as the layout's own root view while still letting parent supply layout
    // params; attaching, if requested, happens on the next lines.
    View root = inflater.inflate(R.layout.activity_logmode, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLogmodeBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    // A break means the lookup just made returned null, with id still holding its value; only the
    // return inside the block leaves without throwing.
    missingId: {
      id = 2131296351;
      LinearLayout bottomLayout = (LinearLayout) rootView.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = 2131296352;
      TextView hlogCancelButton = (TextView) rootView.findViewById(id);
      if (hlogCancelButton == null) {
        break missingId;
      }

      id = 2131296353;
      TextView hlogPreviewButton = (TextView) rootView.findViewById(id);
      if (hlogPreviewButton == null) {
        break missingId;
      }

      id = 2131297304;
      TextView hnetCancelButton = (TextView) rootView.findViewById(id);
      if (hnetCancelButton == null) {
        break missingId;
      }

      id = 2131297305;
      LinearLayout hnetDumpLayout = (LinearLayout) rootView.findViewById(id);
      if (hnetDumpLayout == null) {
        break missingId;
      }

      id = 2131297306;
      // The SettingItemView casts throw ClassCastException if a view of a different class has that
      // id; that error is separate from the missing-view path.
      SettingItemView itemVideoEncoder = (SettingItemView) rootView.findViewById(id);
      if (itemVideoEncoder == null) {
        break missingId;
      }

      id = 2131297307;
      SettingItemView itemsAacEncoder = (SettingItemView) rootView.findViewById(id);
      if (itemsAacEncoder == null) {
        break missingId;
      }

      id = 2131297308;
      SettingItemView itemsCurrentType = (SettingItemView) rootView.findViewById(id);
      if (itemsCurrentType == null) {
        break missingId;
      }

      id = 2131297309;
      SettingItemView itemsImageEncoders = (SettingItemView) rootView.findViewById(id);
      if (itemsImageEncoders == null) {
        break missingId;
      }

      id = 2131297311;
      TopBar topbar = (TopBar) rootView.findViewById(id);
      if (topbar == null) {
        break missingId;
      }

      // The root cast runs only after all ten lookups succeed, so a missing child is reported
      // before a wrong root type.
      return new ActivityLogmodeBinding((RelativeLayout) rootView, bottomLayout, hlogCancelButton,
          hlogPreviewButton, hnetCancelButton, hnetDumpLayout, itemVideoEncoder, itemsAacEncoder,
          itemsCurrentType, itemsImageEncoders, topbar);
    }
    // Turns the id of the first missing view into its resource name for the message; an id these
    // resources do not know makes getResourceName throw Resources.NotFoundException instead.
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
