/*
 * Holds the nickname dialog's TopBar, its EditText input and its count TextView, together with the
 * LinearLayout root of dialog_modify_nickname. inflate creates the tree unattached, adds it to the
 * parent if asked and hands it to bind. bind finds the three ids in order and returns a binding
 * with all fields set, or throws NullPointerException naming the first id missing. The binding
 * only holds references; filling the counter from the input is up to the caller.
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
 * Nickname dialog: a top bar with save, the input and its length counter.
 */
public final class DialogModifyNicknameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TopBar topBar;

  @NonNull
  public final EditText modifyNicknameInput;

  @NonNull
  public final TextView modifyNicknameCount;

  /**
   * Private so that every instance has passed bind's null checks.
   */
  private DialogModifyNicknameBinding(@NonNull LinearLayout rootView, @NonNull TopBar topBar, @NonNull EditText modifyNicknameInput, @NonNull TextView modifyNicknameCount) {
    this.rootView = rootView;
    this.topBar = topBar;
    this.modifyNicknameInput = modifyNicknameInput;
    this.modifyNicknameCount = modifyNicknameCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogModifyNicknameBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so nothing is attached and no container layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogModifyNicknameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps the layout's root as the returned view; it is added to parent only below.
    View root = inflater.inflate(R.layout.dialog_modify_nickname, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogModifyNicknameBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so a break leaves the missing one here.
    int id;
    missingId: {
      id = R.id.top_bar;
      // R.id.top_bar is also looked up by another binding, but this search only covers this root's
      // subtree, so it finds this dialog's own bar.
      TopBar topBar = rootView.findViewById(id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.modify_nickname_input;
      // The generic lookup casts on assignment; a non-EditText under this id throws
      // ClassCastException.
      EditText modifyNicknameInput = rootView.findViewById(id);
      if (modifyNicknameInput == null) {
        break missingId;
      }

      id = R.id.modify_nickname_count;
      TextView modifyNicknameCount = rootView.findViewById(id);
      if (modifyNicknameCount == null) {
        break missingId;
      }

      // Casting the root requires the layout's top-level view to be a LinearLayout.
      return new DialogModifyNicknameBinding((LinearLayout) rootView, topBar, modifyNicknameInput, modifyNicknameCount);
    }
    // getResourceName gives the full resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
