/*
 * Binds the dialog_violation layout: a LinearLayout root with an image, a RelativeLayout
 * container, a title, an EditText input, a RecyclerView list and a submit TextView. inflate
 * produces the tree detached and optionally adds it to the given parent, then calls bind. bind
 * fetches the six children in a fixed order and constructs the binding only after every one is
 * found, so every public field of an instance is non-null.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alvevo.wedding.R;

public final class DialogViolationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RelativeLayout containerLayout;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final EditText inputView;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final TextView submitView;

  private DialogViolationBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView,
      @NonNull RelativeLayout containerLayout, @NonNull TextView titleView,
      @NonNull EditText inputView, @NonNull RecyclerView listView, @NonNull TextView submitView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.containerLayout = containerLayout;
    this.titleView = titleView;
    this.inputView = inputView;
    this.listView = listView;
    this.submitView = submitView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogViolationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, and attaching is done separately below, so parent must
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_violation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogViolationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The six lookups run in field order: image, container, title, input, list, submit. Any null
    // ends the block early, and id holds the id of that view for the error message.
    missingId: {
      id = 2131298594;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = 2131298595;
      RelativeLayout containerLayout = rootView.findViewById(id);
      if (containerLayout == null) {
        break missingId;
      }

      id = 2131298596;
      TextView titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      id = 2131298597;
      // The lookup is assigned to an EditText, so the view found for this id must be an EditText
      // or a subclass.
      EditText inputView = rootView.findViewById(id);
      if (inputView == null) {
        break missingId;
      }

      id = 2131298598;
      RecyclerView listView = rootView.findViewById(id);
      if (listView == null) {
        break missingId;
      }

      id = 2131298599;
      TextView submitView = rootView.findViewById(id);
      if (submitView == null) {
        break missingId;
      }

      // Only reached after all six views were found; the root view must be a LinearLayout for this
      // cast.
      return new DialogViolationBinding((LinearLayout) rootView, imageView, containerLayout,
          titleView, inputView, listView, submitView);
    }
    // Reports the resource name of the first child that was not found, then throws a
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
