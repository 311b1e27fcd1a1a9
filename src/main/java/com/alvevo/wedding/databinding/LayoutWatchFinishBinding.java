/*
 * Collects eight views of one layout into a single object: a list, a drawee image, two image
 * views, a plain view, two text views and a linear container. inflate attaches the layout to a
 * caller's parent and then binds that parent. bind can also be called on any tree that already
 * holds the views. Either way, bind looks each view up by ID in a fixed order and throws if one is
 * absent, so a binding exists only when all eight were found. The object holds only references,
 * and the views stay in the parent's hierarchy.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alvevo.wedding.R;

import java.util.Objects;

public final class LayoutWatchFinishBinding implements ViewBinding {
  /**
   * Holds the parent passed to inflate, or the view passed to bind, rather than a view created
   * from the layout, so getRoot hands back the caller's container.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SimpleDraweeView draweeView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final View overlayView;

  @NonNull
  public final ImageView secondImageView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView secondTextView;

  private LayoutWatchFinishBinding(@NonNull View rootView, @NonNull RecyclerView recyclerView,
      @NonNull SimpleDraweeView draweeView, @NonNull ImageView imageView,
      @NonNull View overlayView, @NonNull ImageView secondImageView, @NonNull TextView textView,
      @NonNull LinearLayout linearLayout, @NonNull TextView secondTextView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.draweeView = draweeView;
    this.imageView = imageView;
    this.overlayView = overlayView;
    this.secondImageView = secondImageView;
    this.textView = textView;
    this.linearLayout = linearLayout;
    this.secondTextView = secondTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * parent must be non-null, because the layout is attached to it and it becomes the root; a null
   * parent fails at once with a NullPointerException whose message is "parent". Calling this twice
   * on one parent adds a second copy, and bind then returns the first copy's views, since
   * findViewById returns the first match in tree order.
   */
  @NonNull
  public static LayoutWatchFinishBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.layout_watch_finish, parent);
    return bind(parent);
  }

  /**
   * The lookups search rootView and all its descendants. id always holds the ID just tried, so the
   * code after the labelled block can name whichever one failed.
   */
  @NonNull
  public static LayoutWatchFinishBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block means a lookup returned null; reaching the return inside it means
    // all eight lookups succeeded.
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.simpleDraweeView;
      SimpleDraweeView draweeView = rootView.findViewById(id);
      if (draweeView == null) {
        break missingId;
      }

      id = R.id.se_profile_setting;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.setting_divider;
      View overlayView = rootView.findViewById(id);
      if (overlayView == null) {
        break missingId;
      }

      id = R.id.setting_divider1;
      ImageView secondImageView = rootView.findViewById(id);
      if (secondImageView == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.watch_game_layout;
      LinearLayout linearLayout = rootView.findViewById(id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.watch_game_title;
      TextView secondTextView = rootView.findViewById(id);
      if (secondTextView == null) {
        break missingId;
      }

      return new LayoutWatchFinishBinding(rootView, recyclerView, draweeView, imageView,
          overlayView, secondImageView, textView, linearLayout, secondTextView);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so the message shows
    // something readable, for example the textView entry rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
