/*
 * Binds the item_hongbao_had_got layout to a holder for its ConstraintLayout root and its gotText
 * child. inflate builds the tree without attaching, adds it to parent by hand if asked, and passes
 * it to bind. bind fails with the got_text resource name when that view is absent.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.alvevo.wedding.R;

public final class ItemHongbaoHadGotBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView gotText;

  private ItemHongbaoHadGotBinding(@NonNull ConstraintLayout rootView, @NonNull TextView gotText) {
    this.rootView = rootView;
    this.gotText = gotText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHongbaoHadGotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here. When attachToParent is true, parent must be non-null for the
    // addView call below.
    View root = inflater.inflate(R.layout.item_hongbao_had_got, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHongbaoHadGotBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.got_text;
      TextView gotText = rootView.findViewById(id);
      if (gotText == null) {
        break missingId;
      }

      // The root is cast without a check, so a root of another type throws ClassCastException even
      // when got_text is found.
      return new ItemHongbaoHadGotBinding((ConstraintLayout) rootView, gotText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
