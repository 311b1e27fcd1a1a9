/*
 * Gathers the eight views of the party input dialog layout, whose root is a LinearLayout. The
 * one-argument inflate delegates with no parent. The three-argument form inflates detached, adds
 * the root to parent only when asked, and then binds the root. bind looks up ids in a fixed order
 * and stops at the first one it cannot find, throwing with that id's resource name. bind also
 * casts the root to LinearLayout, so it accepts only a view of that type.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.alvevo.wedding.R;

/**
 * Holds the views of R.layout.layout_party_input_dialog, each looked up once at bind time.
 */
public final class LayoutPartyInputDialogBinding implements ViewBinding {
  /**
   * Declared as LinearLayout so getRoot can return it with that type; bind supplies it through a
   * cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout inputDialogLayout;

  @NonNull
  public final LinearLayout quickBarrageLayout;

  @NonNull
  public final RecyclerView listQuick;

  @NonNull
  public final LinearLayout inputContentLayout;

  @NonNull
  public final ImageView changeInputIcon;

  @NonNull
  public final EditText inputEditText;

  @NonNull
  public final ImageView changeInputQuick;

  @NonNull
  public final FrameLayout inputPanelLayout;

  private LayoutPartyInputDialogBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout inputDialogLayout, @NonNull LinearLayout quickBarrageLayout, @NonNull RecyclerView listQuick, @NonNull LinearLayout inputContentLayout, @NonNull ImageView changeInputIcon, @NonNull EditText inputEditText, @NonNull ImageView changeInputQuick, @NonNull FrameLayout inputPanelLayout) {
    this.rootView = rootView;
    this.inputDialogLayout = inputDialogLayout;
    this.quickBarrageLayout = quickBarrageLayout;
    this.listQuick = listQuick;
    this.inputContentLayout = inputContentLayout;
    this.changeInputIcon = changeInputIcon;
    this.inputEditText = inputEditText;
    this.changeInputQuick = changeInputQuick;
    this.inputPanelLayout = inputPanelLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPartyInputDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are not turned into LayoutParams. The
    // caller must add the returned root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPartyInputDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false still lets the inflater build LayoutParams for the
    // root from parent's type, while leaving attachment to the next step.
    View root = inflater.inflate(R.layout.layout_party_input_dialog, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binds the inflated root, not parent, so lookups stay within this layout's own tree.
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first view the layout lacks.
   */
  @NonNull
  public static LayoutPartyInputDialogBinding bind(@NonNull View rootView) {
    int id;
    // Any break leaves this block with id naming the view that was not found.
    missingId: {
      id = R.id.input_dialog_layout;
      LinearLayout inputDialogLayout = rootView.findViewById(id);
      if (inputDialogLayout == null) {
        break missingId;
      }

      id = R.id.quick_barrage_layout;
      LinearLayout quickBarrageLayout = rootView.findViewById(id);
      if (quickBarrageLayout == null) {
        break missingId;
      }

      id = R.id.list_quick;
      RecyclerView listQuick = rootView.findViewById(id);
      if (listQuick == null) {
        break missingId;
      }

      id = R.id.input_content_layout;
      LinearLayout inputContentLayout = rootView.findViewById(id);
      if (inputContentLayout == null) {
        break missingId;
      }

      id = R.id.change_input_icon;
      ImageView changeInputIcon = rootView.findViewById(id);
      if (changeInputIcon == null) {
        break missingId;
      }

      id = R.id.input_edit_text;
      // Declared EditText, so a view with this id that is only a TextView fails the cast in this
      // assignment.
      EditText inputEditText = rootView.findViewById(id);
      if (inputEditText == null) {
        break missingId;
      }

      id = R.id.change_input_quick;
      ImageView changeInputQuick = rootView.findViewById(id);
      if (changeInputQuick == null) {
        break missingId;
      }

      id = R.id.input_panel_layout;
      FrameLayout inputPanelLayout = rootView.findViewById(id);
      if (inputPanelLayout == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout, even after all eight lookups
      // succeed.
      return new LayoutPartyInputDialogBinding((LinearLayout) rootView, inputDialogLayout, quickBarrageLayout, listQuick, inputContentLayout, changeInputIcon, inputEditText, changeInputQuick, inputPanelLayout);
    }
    // For example, a layout lacking change_input_quick breaks out with id equal to
    // R.id.change_input_quick, and the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
