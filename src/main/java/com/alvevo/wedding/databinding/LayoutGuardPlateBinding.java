/*
 * Binds the three child views of a small layout to typed fields: a plain View badge, a
 * SimpleDraweeView avatar and a TextView name. inflate places the layout's views under a required
 * parent and binds that parent. bind looks up each view by ID and throws a NullPointerException
 * naming the first one it cannot find.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;

public final class LayoutGuardPlateBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final SimpleDraweeView avatar;

  @NonNull
  public final View badge;

  @NonNull
  public final TextView name;

  /**
   * Parameters follow lookup order, badge first, which differs from the field declaration order;
   * assignment is by name, so the order matters only to bind's call.
   */
  private LayoutGuardPlateBinding(@NonNull View rootView, @NonNull View badge,
      @NonNull SimpleDraweeView avatar, @NonNull TextView name) {
    this.rootView = rootView;
    this.badge = badge;
    this.avatar = avatar;
    this.name = name;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGuardPlateBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the inflated views to parent and discards the return value, so the binding's root
    // is parent itself.
    inflater.inflate(2131493237, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutGuardPlateBinding bind(@NonNull View rootView) {
    // Breaks out on the first missing view so its resource name can be reported.
    int id;
    missingId: {
      id = 2131296931;
      View badge = rootView.findViewById(id);
      if (badge == null) {
        break missingId;
      }

      id = 2131296932;
      SimpleDraweeView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = 2131296933;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded.
      return new LayoutGuardPlateBinding(rootView, badge, avatar, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
