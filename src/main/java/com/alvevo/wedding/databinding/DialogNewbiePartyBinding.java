/*
 * Inflates or wraps the dialog_newbie_party view tree and keeps its FrameLayout root and its
 * enter_button TextView in final fields. Both inflate overloads end in bind, and bind is also
 * public for trees inflated elsewhere. The constructor is private, so these static methods are the
 * only way to get an instance.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.alvevo.wedding.R;

/**
 * Holds the views of R.layout.dialog_newbie_party, each looked up once at bind time.
 */
public final class DialogNewbiePartyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView enterButton;

  private DialogNewbiePartyBinding(@NonNull FrameLayout rootView, @NonNull TextView enterButton) {
    this.rootView = rootView;
    this.enterButton = enterButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNewbiePartyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNewbiePartyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false, so the returned root is this layout's own root, and then
    // attaches it by hand. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_newbie_party, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first view the layout lacks.
   */
  @NonNull
  public static DialogNewbiePartyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is assigned before the lookup so that after the break it still holds the id that
      // failed.
      id = R.id.enter_button;
      TextView enterButton = rootView.findViewById(id);
      if (enterButton == null) {
        break missingId;
      }

      // The root passed in must be a FrameLayout, or this cast throws ClassCastException.
      return new DialogNewbiePartyBinding((FrameLayout) rootView, enterButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
