/*
 * Inflates or binds a layout whose root is a LinearLayout and exposes its three TextViews as final
 * fields, each found by id once. Both inflate overloads end in bind, which checks the ids in a
 * fixed order and throws on the first one absent, so a returned binding never holds a null view.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alvevo.wedding.R;

/**
 * Share sheet: WeChat friend, WeChat moments and in-app share.
 */
public final class DialogShareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView shareWx;

  @NonNull
  public final TextView shareWxGroup;

  @NonNull
  public final TextView shareWedding;

  private DialogShareBinding(@NonNull LinearLayout rootView, @NonNull TextView shareWx, @NonNull TextView shareWxGroup, @NonNull TextView shareWedding) {
    this.rootView = rootView;
    this.shareWx = shareWx;
    this.shareWxGroup = shareWxGroup;
    this.shareWedding = shareWedding;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build the root's layout params
    // from parent without adding it, and the next step attaches it. When attachToParent is true,
    // parent must not be null.
    View root = inflater.inflate(R.layout.dialog_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShareBinding bind(@NonNull View rootView) {
    // id is declared outside the labelled block so that, after a break, it still holds the id that
    // failed and the message below can name it.
    int id;
    missingId: {
      id = R.id.share_wx;
      TextView shareWx = rootView.findViewById(id);
      if (shareWx == null) {
        break missingId;
      }

      id = R.id.share_wx_group;
      TextView shareWxGroup = rootView.findViewById(id);
      if (shareWxGroup == null) {
        break missingId;
      }

      id = R.id.share_wedding;
      TextView shareWedding = rootView.findViewById(id);
      if (shareWedding == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout. Any other root fails here with a
      // ClassCastException after all three ids were found.
      return new DialogShareBinding((LinearLayout) rootView, shareWx, shareWxGroup, shareWedding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
