/*
 * Holds the signature dialog's TopBar, an EditText and a count TextView, together with the
 * LinearLayout root of dialog_modify_xinsheng. inflate creates the tree unattached, optionally
 * adds it to the parent, and calls bind. bind finds the three ids in a fixed order and returns a
 * binding with every field set, or throws NullPointerException naming the first id it could not
 * find. The fields are final, so they stay tied to the views of that one inflated tree.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.bralefen.baseui.views.widget.TopBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alvevo.wedding.R;

/**
 * Signature dialog: a top bar with save, the input and its length counter.
 */
public final class DialogModifyXinshengBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TopBar topBar;

  @NonNull
  public final EditText userModifyJiaoyouEt;

  @NonNull
  public final TextView userModifyJiaoyouCount;

  /**
   * Private so that instances come only from bind, after each view has been null-checked.
   */
  private DialogModifyXinshengBinding(@NonNull LinearLayout rootView, @NonNull TopBar topBar, @NonNull EditText userModifyJiaoyouEt, @NonNull TextView userModifyJiaoyouCount) {
    this.rootView = rootView;
    this.topBar = topBar;
    this.userModifyJiaoyouEt = userModifyJiaoyouEt;
    this.userModifyJiaoyouCount = userModifyJiaoyouCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogModifyXinshengBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is not attached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogModifyXinshengBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false returns the layout's own root for bind to cast; attaching happens separately
    // below.
    View root = inflater.inflate(R.layout.dialog_modify_xinsheng, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogModifyXinshengBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so the error path still has the failed id.
    int id;
    missingId: {
      id = R.id.top_bar;
      // The lookup stays within this root, so the shared top_bar id resolves to this dialog's own
      // bar even when another layout uses the same id.
      TopBar topBar = rootView.findViewById(id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.user_modify_jiaoyou_et;
      // The generic lookup casts on assignment, so the view under this id must be an EditText.
      EditText userModifyJiaoyouEt = rootView.findViewById(id);
      if (userModifyJiaoyouEt == null) {
        break missingId;
      }

      id = R.id.user_modify_jiaoyou_count;
      TextView userModifyJiaoyouCount = rootView.findViewById(id);
      if (userModifyJiaoyouCount == null) {
        break missingId;
      }

      // The root cast requires the layout's top-level view to be a LinearLayout.
      return new DialogModifyXinshengBinding((LinearLayout) rootView, topBar, userModifyJiaoyouEt, userModifyJiaoyouCount);
    }
    // Example: if only user_modify_jiaoyou_count is missing, the first two lookups succeed and the
    // message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
