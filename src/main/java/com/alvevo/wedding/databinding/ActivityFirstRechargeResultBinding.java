/*
 * Holds direct references to the first-recharge-result layout's image, mine icon and title, so
 * callers reach them without repeated lookups. Either inflate overload builds the view tree and
 * hands its root to bind, which fetches the three children in a fixed order and stops at the first
 * one that is absent.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alvevo.wedding.R;

public final class ActivityFirstRechargeResultBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SimpleDraweeView image;

  @NonNull
  public final ImageView mine;

  @NonNull
  public final TextView title;

  private ActivityFirstRechargeResultBinding(@NonNull RelativeLayout rootView,
      @NonNull SimpleDraweeView image, @NonNull ImageView mine,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.image = image;
    this.mine = mine;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFirstRechargeResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFirstRechargeResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets a non-null parent supply layout parameters without
    // adding the view, so attaching is done by hand below. A true flag with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.activity_first_recharge_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFirstRechargeResultBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The labeled block is left at the first null lookup, so only the id recorded just before the
    // break is reported; if mine and title are both absent, mine is named.
    missingId: {
      id = R.id.first_recharge_image;
      // The image field is filled from the first_recharge_image id, not from an id called image.
      SimpleDraweeView image = rootView.findViewById(R.id.first_recharge_image);
      if (image == null) {
        break missingId;
      }

      id = R.id.mine;
      ImageView mine = rootView.findViewById(R.id.mine);
      if (mine == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(R.id.title);
      if (title == null) {
        break missingId;
      }

      // The unchecked cast requires the layout's top-level view to be a RelativeLayout, or a
      // ClassCastException is thrown.
      return new ActivityFirstRechargeResultBinding((RelativeLayout) rootView, image, mine, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
