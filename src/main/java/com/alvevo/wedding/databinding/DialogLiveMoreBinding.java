/*
 * Wraps a RelativeLayout-rooted layout that holds a LinearLayout and four views of the app's own
 * LiveMoreItem class. The inflate overloads load one fixed layout resource and pass the root to
 * bind. bind finds each child by id and builds the immutable binding, or throws, naming the first
 * absent id. Callers configure the four items through the public fields.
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

import com.alvevo.wedding.live.ui.LiveMoreItem;

public final class DialogLiveMoreBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * bind casts this lookup to LiveMoreItem, so the layout must instantiate that class here or
   * binding fails with ClassCastException.
   */
  @NonNull
  public final LiveMoreItem firstItem;

  /**
   * Found by its own id; bind does not check whether the four items are its children.
   */
  @NonNull
  public final LinearLayout itemContainer;

  @NonNull
  public final LiveMoreItem fourthItem;

  @NonNull
  public final LiveMoreItem secondItem;

  @NonNull
  public final LiveMoreItem thirdItem;

  private DialogLiveMoreBinding(@NonNull RelativeLayout rootView,
      @NonNull LiveMoreItem firstItem, @NonNull LinearLayout itemContainer,
      @NonNull LiveMoreItem fourthItem, @NonNull LiveMoreItem secondItem,
      @NonNull LiveMoreItem thirdItem) {
    this.rootView = rootView;
    this.firstItem = firstItem;
    this.itemContainer = itemContainer;
    this.fourthItem = fourthItem;
    this.secondItem = secondItem;
    this.thirdItem = thirdItem;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLiveMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Yields a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLiveMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attachToRoot so the layout root is returned; attaching happens below only
    // when requested.
    View root = inflater.inflate(2131493064, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLiveMoreBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // Lookup order is firstItem, itemContainer, fourthItem, secondItem, thirdItem. If both the
      // second and fourth items are absent, the error names the fourth, because it is checked
      // first.
      id = 2131297240;
      LiveMoreItem firstItem = (LiveMoreItem) rootView.findViewById(id);
      if (firstItem == null) {
        break missingId;
      }

      id = 2131297241;
      LinearLayout itemContainer = (LinearLayout) rootView.findViewById(id);
      if (itemContainer == null) {
        break missingId;
      }

      id = 2131297245;
      LiveMoreItem fourthItem = (LiveMoreItem) rootView.findViewById(id);
      if (fourthItem == null) {
        break missingId;
      }

      id = 2131297248;
      LiveMoreItem secondItem = (LiveMoreItem) rootView.findViewById(id);
      if (secondItem == null) {
        break missingId;
      }

      id = 2131297249;
      LiveMoreItem thirdItem = (LiveMoreItem) rootView.findViewById(id);
      if (thirdItem == null) {
        break missingId;
      }

      // The RelativeLayout cast fails with ClassCastException if bind receives a tree with a
      // different root type.
      return new DialogLiveMoreBinding((RelativeLayout) rootView, firstItem, itemContainer,
          fourthItem, secondItem, thirdItem);
    }
    // id still holds the value from the failed lookup, so its resource name identifies the absent
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
