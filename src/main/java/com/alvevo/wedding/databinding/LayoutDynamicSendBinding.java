/*
 * Wraps a layout whose contents are inflated straight into a parent supplied by the caller, so the
 * parent itself serves as the binding's root and no child views are looked up.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.alvevo.wedding.R;

import java.util.Objects;

public final class LayoutDynamicSendBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private LayoutDynamicSendBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDynamicSendBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the inflated views to parent, which is why bind receives
    // parent rather than a separate root.
    inflater.inflate(R.layout.layout_dynamic_send, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutDynamicSendBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutDynamicSendBinding(rootView);
  }
}
