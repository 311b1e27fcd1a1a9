/*
 * Binds the layout_beauty_view layout, whose contents are inflated straight into a parent the
 * caller supplies, so the binding's root is that parent rather than a new view. bind finds a
 * RecyclerView and a BeautyProgressBar under the root and throws, naming the first missing id, if
 * either is absent.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alvevo.wedding.R;
import com.alvevo.wedding.baseui.BeautyProgressBar;

import java.util.Objects;

public final class LayoutBeautyViewBinding implements ViewBinding {
  /**
   * Typed as a plain View, so bind needs no cast and accepts any root.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final BeautyProgressBar verticalBar;

  private LayoutBeautyViewBinding(@NonNull View rootView, @NonNull RecyclerView recyclerView,
      @NonNull BeautyProgressBar verticalBar) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.verticalBar = verticalBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBeautyViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with the message parent, because this layout can only be inflated
    // into an existing ViewGroup.
    Objects.requireNonNull(parent, "parent");
    // With a non-null root and no attach flag, the inflater attaches the content to parent. The
    // return value is not kept, because parent becomes the root.
    inflater.inflate(R.layout.layout_beauty_view, parent);
    // bind searches all of parent, including any views parent already held. If ids repeat,
    // findViewById returns the first match it finds.
    return bind(parent);
  }

  @NonNull
  public static LayoutBeautyViewBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view, reported by name if it is missing.
    int id;
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.vertical_bar;
      BeautyProgressBar verticalBar = (BeautyProgressBar) rootView.findViewById(id);
      if (verticalBar == null) {
        break missingId;
      }

      return new LayoutBeautyViewBinding(rootView, recyclerView, verticalBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
