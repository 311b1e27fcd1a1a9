/*
 * Binds a layout whose only required child is a single text view. inflate attaches that layout to
 * the parent and then calls bind on the parent, so the binding's root is the parent view itself.
 * bind returns a binding only when the text view is found; otherwise it throws a
 * NullPointerException naming the missing id.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import java.util.Objects;

public final class LayoutPrivilegeEnterBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView enterText;

  /**
   * The constructor is private, so instances come only from bind, which has already checked the
   * view.
   */
  private LayoutPrivilegeEnterBinding(@NonNull View rootView, @NonNull TextView enterText) {
    this.rootView = rootView;
    this.enterText = enterText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPrivilegeEnterBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(2131493296, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutPrivilegeEnterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131297792;
      TextView enterText = rootView.findViewById(id);
      if (enterText == null) {
        break missingId;
      }

      return new LayoutPrivilegeEnterBinding(rootView, enterText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
