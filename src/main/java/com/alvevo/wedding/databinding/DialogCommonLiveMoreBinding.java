/*
 * Holds typed references to the RelativeLayout root, a LinearLayout menu and four LiveMoreItem
 * entries of the dialog_common_live_more layout. inflate builds the tree and hands the root to
 * bind. bind fetches the five children by numeric id in order, throws on the first absent one, and
 * otherwise builds the binding.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alvevo.wedding.R;
import com.alvevo.wedding.live.ui.LiveMoreItem;

public final class DialogCommonLiveMoreBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LiveMoreItem firstItem;

  @NonNull
  public final LiveMoreItem fourthItem;

  @NonNull
  public final LinearLayout menuLayout;

  @NonNull
  public final LiveMoreItem secondItem;

  @NonNull
  public final LiveMoreItem thirdItem;

  /**
   * Parameters follow bind's lookup order. The four LiveMoreItem parameters share one type, so a
   * swap among them compiles but binds entries to the wrong fields.
   */
  private DialogCommonLiveMoreBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout menuLayout, @NonNull LiveMoreItem firstItem,
      @NonNull LiveMoreItem secondItem, @NonNull LiveMoreItem thirdItem,
      @NonNull LiveMoreItem fourthItem) {
    this.rootView = rootView;
    this.firstItem = firstItem;
    this.fourthItem = fourthItem;
    this.menuLayout = menuLayout;
    this.secondItem = secondItem;
    this.thirdItem = thirdItem;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCommonLiveMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: attachToParent true requires a non-null parent. inflate is told not to attach,
   * so the add below is the only one.
   */
  @NonNull
  public static DialogCommonLiveMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_common_live_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional add, so a missing child throws with the root already inside
    // parent.
    return bind(root);
  }

  /**
   * The root must be a RelativeLayout. A view of the wrong class under a listed id throws
   * ClassCastException instead of the missing-view error.
   */
  @NonNull
  public static DialogCommonLiveMoreBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, and a null breaks out of this labelled block. For
    // example, if only the third item is absent, the menu and the first two items are found, then
    // id holds the third item's id when the break happens.
    missingId: {
      id = 2131297241;
      LinearLayout menuLayout = (LinearLayout) rootView.findViewById(id);
      if (menuLayout == null) {
        break missingId;
      }

      id = 2131297242;
      LiveMoreItem firstItem = (LiveMoreItem) rootView.findViewById(id);
      if (firstItem == null) {
        break missingId;
      }

      id = 2131297243;
      LiveMoreItem secondItem = (LiveMoreItem) rootView.findViewById(id);
      if (secondItem == null) {
        break missingId;
      }

      id = 2131297248;
      LiveMoreItem thirdItem = (LiveMoreItem) rootView.findViewById(id);
      if (thirdItem == null) {
        break missingId;
      }

      id = 2131297249;
      LiveMoreItem fourthItem = (LiveMoreItem) rootView.findViewById(id);
      if (fourthItem == null) {
        break missingId;
      }

      // Reached only when all five lookups returned a view.
      return new DialogCommonLiveMoreBinding((RelativeLayout) rootView, menuLayout, firstItem,
          secondItem, thirdItem, fourthItem);
    }
    // Resolves the failing id to its resource name for the message; an unknown id makes
    // getResourceName throw Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
