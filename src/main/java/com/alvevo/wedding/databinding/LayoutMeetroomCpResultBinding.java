/*
 * Binds the nine views that a merge layout adds to a parent: five FrameLayouts, three
 * SimpleDraweeViews and one TextView. inflate adds the children to parent and binds against it.
 * bind requires every id, including both meet_cp_success_layout and meet_cp_failed_layout, so a
 * layout offering only one of them fails to bind. No visibility is set here, so which frames show
 * is left to the layout XML and to callers.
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
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Holds the views of R.layout.layout_meetroom_cp_result, each looked up once at bind time.
 */
public final class LayoutMeetroomCpResultBinding implements ViewBinding {
  /**
   * The container that holds the merged children; getRoot returns it unchanged.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout meetCpResultTitleLayout;

  @NonNull
  public final TextView meetCpResultTitle;

  @NonNull
  public final FrameLayout meetCpSuccessLayout;

  @NonNull
  public final FrameLayout meetCpResultLeft;

  @NonNull
  public final SimpleDraweeView meetCpResultLeftAvatar;

  @NonNull
  public final FrameLayout meetCpResultRight;

  @NonNull
  public final SimpleDraweeView meetCpResultRightAvatar;

  @NonNull
  public final SimpleDraweeView meetCpResultAnimView;

  @NonNull
  public final FrameLayout meetCpFailedLayout;

  /**
   * Private, so a binding exists only once bind has found all nine views.
   */
  private LayoutMeetroomCpResultBinding(@NonNull View rootView, @NonNull FrameLayout meetCpResultTitleLayout, @NonNull TextView meetCpResultTitle, @NonNull FrameLayout meetCpSuccessLayout, @NonNull FrameLayout meetCpResultLeft, @NonNull SimpleDraweeView meetCpResultLeftAvatar, @NonNull FrameLayout meetCpResultRight, @NonNull SimpleDraweeView meetCpResultRightAvatar, @NonNull SimpleDraweeView meetCpResultAnimView, @NonNull FrameLayout meetCpFailedLayout) {
    this.rootView = rootView;
    this.meetCpResultTitleLayout = meetCpResultTitleLayout;
    this.meetCpResultTitle = meetCpResultTitle;
    this.meetCpSuccessLayout = meetCpSuccessLayout;
    this.meetCpResultLeft = meetCpResultLeft;
    this.meetCpResultLeftAvatar = meetCpResultLeftAvatar;
    this.meetCpResultRight = meetCpResultRight;
    this.meetCpResultRightAvatar = meetCpResultRightAvatar;
    this.meetCpResultAnimView = meetCpResultAnimView;
    this.meetCpFailedLayout = meetCpFailedLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The layout is a merge: its views are added to parent, which must not be null.
   */
  @NonNull
  public static LayoutMeetroomCpResultBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // A merge layout must be attached while inflating, and parent is then the view bind searches.
    inflater.inflate(R.layout.layout_meetroom_cp_result, parent);
    return bind(parent);
  }

  /**
   * Throws NullPointerException naming the first view the layout lacks.
   */
  @NonNull
  public static LayoutMeetroomCpResultBinding bind(@NonNull View rootView) {
    // Lookups run over rootView's whole subtree, so a view with one of these ids elsewhere in
    // parent can be matched first.
    int id;
    missingId: {
      id = R.id.meet_cp_result_title_layout;
      FrameLayout meetCpResultTitleLayout = rootView.findViewById(id);
      if (meetCpResultTitleLayout == null) {
        break missingId;
      }

      id = R.id.meet_cp_result_title;
      TextView meetCpResultTitle = rootView.findViewById(id);
      if (meetCpResultTitle == null) {
        break missingId;
      }

      id = R.id.meet_cp_success_layout;
      FrameLayout meetCpSuccessLayout = rootView.findViewById(id);
      if (meetCpSuccessLayout == null) {
        break missingId;
      }

      id = R.id.meet_cp_result_left;
      FrameLayout meetCpResultLeft = rootView.findViewById(id);
      if (meetCpResultLeft == null) {
        break missingId;
      }

      id = R.id.meet_cp_result_left_avatar;
      SimpleDraweeView meetCpResultLeftAvatar = rootView.findViewById(id);
      if (meetCpResultLeftAvatar == null) {
        break missingId;
      }

      id = R.id.meet_cp_result_right;
      FrameLayout meetCpResultRight = rootView.findViewById(id);
      if (meetCpResultRight == null) {
        break missingId;
      }

      id = R.id.meet_cp_result_right_avatar;
      SimpleDraweeView meetCpResultRightAvatar = rootView.findViewById(id);
      if (meetCpResultRightAvatar == null) {
        break missingId;
      }

      id = R.id.meet_cp_result_anim_view;
      // The cast to SimpleDraweeView comes from findViewById's generic type, so another view class
      // at this id throws ClassCastException instead of breaking out.
      SimpleDraweeView meetCpResultAnimView = rootView.findViewById(id);
      if (meetCpResultAnimView == null) {
        break missingId;
      }

      id = R.id.meet_cp_failed_layout;
      FrameLayout meetCpFailedLayout = rootView.findViewById(id);
      if (meetCpFailedLayout == null) {
        break missingId;
      }

      // Five FrameLayout parameters are spread through this list, so a reordering would compile
      // yet assign the wrong frames.
      return new LayoutMeetroomCpResultBinding(rootView, meetCpResultTitleLayout, meetCpResultTitle, meetCpSuccessLayout, meetCpResultLeft, meetCpResultLeftAvatar, meetCpResultRight, meetCpResultRightAvatar, meetCpResultAnimView, meetCpFailedLayout);
    }
    // Example: meet_cp_failed_layout is looked up last, so if it alone is missing, eight lookups
    // pass and the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
