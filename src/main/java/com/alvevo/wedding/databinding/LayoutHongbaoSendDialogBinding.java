/*
 * Holds typed references to the eight child views of a layout rooted in a RelativeLayout, among
 * them three EditText fields with their labels and two LinearLayout containers. inflate inflates
 * the layout with the parent's layout parameters and attaches it only when asked, then calls bind.
 * bind checks every ID in a fixed order. The first ID with no matching view ends the lookup with a
 * NullPointerException naming its resource; when all are present, the root is cast and the binding
 * is built.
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

public final class LayoutHongbaoSendDialogBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout because bind casts the root, so getRoot can return it without widening
   * to View.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final LinearLayout countLayout;

  @NonNull
  public final EditText countInput;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView unitText;

  @NonNull
  public final EditText messageInput;

  @NonNull
  public final LinearLayout totalLayout;

  @NonNull
  public final EditText totalInput;

  /**
   * All references are final and set only here, so a binding keeps pointing at the same view
   * objects for its whole lifetime.
   */
  private LayoutHongbaoSendDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView hintText, @NonNull LinearLayout countLayout, @NonNull EditText countInput,
      @NonNull TextView titleText, @NonNull TextView unitText, @NonNull EditText messageInput,
      @NonNull LinearLayout totalLayout, @NonNull EditText totalInput) {
    this.rootView = rootView;
    this.hintText = hintText;
    this.countLayout = countLayout;
    this.countInput = countInput;
    this.titleText = titleText;
    this.unitText = unitText;
    this.messageInput = messageInput;
    this.totalLayout = totalLayout;
    this.totalInput = totalInput;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHongbaoSendDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument, false, keeps the inflated tree unattached; parent, if not null, is used
    // only to create matching layout parameters.
    View root = inflater.inflate(2131493239, parent, false);
    if (attachToParent) {
      // Adding after inflation attaches the same tree, but a null parent with attachToParent true
      // fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHongbaoSendDialogBinding bind(@NonNull View rootView) {
    // Breaks out on the first missing view so its resource name can be reported.
    int id;
    missingId: {
      id = 2131296986;
      TextView hintText = rootView.findViewById(id);
      if (hintText == null) {
        break missingId;
      }

      id = 2131296988;
      LinearLayout countLayout = rootView.findViewById(id);
      if (countLayout == null) {
        break missingId;
      }

      id = 2131296989;
      // If a view exists under this ID but is not an EditText, the assignment fails with
      // ClassCastException rather than the missing-view message.
      EditText countInput = rootView.findViewById(id);
      if (countInput == null) {
        break missingId;
      }

      id = 2131296992;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131296993;
      TextView unitText = rootView.findViewById(id);
      if (unitText == null) {
        break missingId;
      }

      id = 2131296998;
      EditText messageInput = rootView.findViewById(id);
      if (messageInput == null) {
        break missingId;
      }

      id = 2131296999;
      LinearLayout totalLayout = rootView.findViewById(id);
      if (totalLayout == null) {
        break missingId;
      }

      id = 2131297000;
      EditText totalInput = rootView.findViewById(id);
      if (totalInput == null) {
        break missingId;
      }

      // Every local is non-null here, because each lookup above either succeeded or broke out of
      // the block.
      return new LayoutHongbaoSendDialogBinding((RelativeLayout) rootView, hintText, countLayout,
          countInput, titleText, unitText, messageInput, totalLayout, totalInput);
    }
    // Runs only after a break, with id holding the failed lookup's value; for example, if
    // titleText is absent, hintText, countLayout and countInput were found and the message names
    // titleText's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
