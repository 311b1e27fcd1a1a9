/*
 * Holds the views of the second system-message layout: a load header, a RecyclerView and a
 * swipe-to-load layout under a root RelativeLayout. inflate builds the layout detached and then
 * calls bind. bind finds the three views by id or throws, naming the first one not found.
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

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.alvevo.wedding.R;
import com.alvevo.wedding.message2.ui.MessageLoadHeader;

public final class FragmentSystemMessage2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MessageLoadHeader header;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeToLoadLayout swipeLayout;

  private FragmentSystemMessage2Binding(@NonNull RelativeLayout rootView,
      @NonNull MessageLoadHeader header, @NonNull RecyclerView recyclerView,
      @NonNull SwipeToLoadLayout swipeLayout) {
    this.rootView = rootView;
    this.header = header;
    this.recyclerView = recyclerView;
    this.swipeLayout = swipeLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSystemMessage2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens only after inflation, so the views are bound from the detached tree;
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_system_message2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSystemMessage2Binding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // header, recyclerView and swipeLayout are looked up in that order, and id keeps the last id
      // tried so the error can name it.
      id = R.id.header;
      MessageLoadHeader header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipeLayout;
      SwipeToLoadLayout swipeLayout = rootView.findViewById(id);
      if (swipeLayout == null) {
        break missingId;
      }

      // The root view must be a RelativeLayout for this cast.
      return new FragmentSystemMessage2Binding((RelativeLayout) rootView, header, recyclerView,
          swipeLayout);
    }
    // The message gives the resource name of the first missing view, never the later ones, since
    // the lookup stops there.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
