/*
 * Binds a layout that holds a RecyclerView and a TextView. inflate attaches the layout to the
 * parent and binds the parent, which then serves as getRoot. bind finds the RecyclerView first and
 * the TextView second and throws at the first one missing. No adapter or layout manager is set on
 * the RecyclerView here.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import java.util.Objects;

public final class LayoutProomMaixuBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleText;

  private LayoutProomMaixuBinding(@NonNull View rootView, @NonNull RecyclerView recyclerView,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProomMaixuBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // Each call adds another copy of the layout's views to parent. With repeated calls, bind's
    // lookups find only one view per id, so the returned binding does not cover the other copies.
    inflater.inflate(2131493300, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutProomMaixuBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131297851;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131297852;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      return new LayoutProomMaixuBinding(rootView, recyclerView, titleText);
    }
    // An id without a resource name would make getResourceName throw Resources.NotFoundException
    // rather than reach the NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
