/*
 * Binds a tag-selection layout headed by a RelativeLayout to two required children, a TopBar and a
 * RecyclerView. inflate builds the tree and passes it to bind, which looks up both children and
 * throws a NullPointerException naming the first one that is missing.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bralefen.baseui.views.widget.TopBar;

public final class ActivityTagSelectBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TopBar topBar;

  /**
   * Only located here; the caller must set its adapter and layout manager.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Private, so instances come only from bind after both lookups succeed.
   */
  private ActivityTagSelectBinding(@NonNull RelativeLayout rootView, @NonNull TopBar topBar,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.topBar = topBar;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTagSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTagSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root; attaching happens below only
    // on request and then needs a non-null parent.
    View root = inflater.inflate(2131492953, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTagSelectBinding bind(@NonNull View rootView) {
    // Holds the current lookup's id; if topBar is found but recyclerView is not, it names the
    // recyclerView id.
    int id;
    missingId: {
      id = 2131298524;
      TopBar topBar = (TopBar) rootView.findViewById(id);
      if (topBar == null) {
        break missingId;
      }

      id = 2131298525;
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root given to bind must be a RelativeLayout, or this cast throws ClassCastException.
      return new ActivityTagSelectBinding((RelativeLayout) rootView, topBar, recyclerView);
    }
    // getResourceName turns the int id into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
