/*
 * Binds a layout rooted in a LinearLayout, holding a TopBar, an EditText and three label views, to
 * typed fields. inflate creates the tree and bind fetches the five views by id in field order. A
 * missing view stops bind with a NullPointerException carrying the resource name of the first one
 * absent; the root itself is cast rather than looked up.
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

public final class ActivityModifyDazhaohuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView name;

  @NonNull
  public final RelativeLayout nameTag;

  @NonNull
  public final TextView dazhaohu;

  /**
   * The only editable view here; bind needs an EditText at this id, and a plain TextView there
   * fails the cast.
   */
  @NonNull
  public final EditText content;

  @NonNull
  public final TopBar topBar;

  private ActivityModifyDazhaohuBinding(@NonNull LinearLayout rootView, @NonNull TextView name,
      @NonNull RelativeLayout nameTag, @NonNull TextView dazhaohu, @NonNull EditText content,
      @NonNull TopBar topBar) {
    this.rootView = rootView;
    this.name = name;
    this.nameTag = nameTag;
    this.dazhaohu = dazhaohu;
    this.content = content;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityModifyDazhaohuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityModifyDazhaohuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching, if asked for, happens in the next
    // step and needs a non-null parent.
    View root = inflater.inflate(2131492926, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityModifyDazhaohuBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131297525;
      TextView name = (TextView) rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = 2131297526;
      RelativeLayout nameTag = (RelativeLayout) rootView.findViewById(id);
      if (nameTag == null) {
        break missingId;
      }

      id = 2131297527;
      TextView dazhaohu = (TextView) rootView.findViewById(id);
      if (dazhaohu == null) {
        break missingId;
      }

      id = 2131297528;
      EditText content = (EditText) rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = 2131297529;
      TopBar topBar = (TopBar) rootView.findViewById(id);
      if (topBar == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after every id lookup has passed, so a root of
      // a different class throws ClassCastException at this point.
      return new ActivityModifyDazhaohuBinding((LinearLayout) rootView, name, nameTag, dazhaohu,
          content, topBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
