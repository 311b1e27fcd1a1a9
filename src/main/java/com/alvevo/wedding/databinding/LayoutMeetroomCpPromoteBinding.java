/*
 * Binds five views that a merge layout adds to a parent: a TextView, two FrameLayouts and two
 * SimpleDraweeViews. inflate attaches the children to parent and runs bind on parent, which finds
 * each id once, in field order. It builds the binding only when all five exist, otherwise throwing
 * with the first missing id.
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
 * Holds the views of R.layout.layout_meetroom_cp_promote, each looked up once at bind time.
 */
public final class LayoutMeetroomCpPromoteBinding implements ViewBinding {
  /**
   * The parent the merged views were added into, returned by getRoot.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView meetroomPromoteTitle;

  /**
   * Each FrameLayout and its SimpleDraweeView are separate fields. bind does not check that the
   * drawee sits inside the frame; both are found anywhere under rootView.
   */
  @NonNull
  public final FrameLayout meetCpPromoteLeft;

  @NonNull
  public final SimpleDraweeView meetCpPromoteLeftAvatar;

  @NonNull
  public final FrameLayout meetCpPromoteRight;

  @NonNull
  public final SimpleDraweeView meetCpPromoteRightAvatar;

  private LayoutMeetroomCpPromoteBinding(@NonNull View rootView, @NonNull TextView meetroomPromoteTitle, @NonNull FrameLayout meetCpPromoteLeft, @NonNull SimpleDraweeView meetCpPromoteLeftAvatar, @NonNull FrameLayout meetCpPromoteRight, @NonNull SimpleDraweeView meetCpPromoteRightAvatar) {
    this.rootView = rootView;
    this.meetroomPromoteTitle = meetroomPromoteTitle;
    this.meetCpPromoteLeft = meetCpPromoteLeft;
    this.meetCpPromoteLeftAvatar = meetCpPromoteLeftAvatar;
    this.meetCpPromoteRight = meetCpPromoteRight;
    this.meetCpPromoteRightAvatar = meetCpPromoteRightAvatar;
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
  public static LayoutMeetroomCpPromoteBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The return value, which for a merge is parent, is ignored; parent is bound directly.
    inflater.inflate(R.layout.layout_meetroom_cp_promote, parent);
    return bind(parent);
  }

  /**
   * Throws NullPointerException naming the first view the layout lacks.
   */
  @NonNull
  public static LayoutMeetroomCpPromoteBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup so that, when a break leaves the block, it names the view
    // that was not found.
    int id;
    missingId: {
      id = R.id.meetroom_promote_title;
      TextView meetroomPromoteTitle = rootView.findViewById(id);
      if (meetroomPromoteTitle == null) {
        break missingId;
      }

      id = R.id.meet_cp_promote_left;
      FrameLayout meetCpPromoteLeft = rootView.findViewById(id);
      if (meetCpPromoteLeft == null) {
        break missingId;
      }

      id = R.id.meet_cp_promote_left_avatar;
      SimpleDraweeView meetCpPromoteLeftAvatar = rootView.findViewById(id);
      if (meetCpPromoteLeftAvatar == null) {
        break missingId;
      }

      id = R.id.meet_cp_promote_right;
      FrameLayout meetCpPromoteRight = rootView.findViewById(id);
      if (meetCpPromoteRight == null) {
        break missingId;
      }

      id = R.id.meet_cp_promote_right_avatar;
      SimpleDraweeView meetCpPromoteRightAvatar = rootView.findViewById(id);
      if (meetCpPromoteRightAvatar == null) {
        break missingId;
      }

      // All five lookups succeeded. The two FrameLayout and two SimpleDraweeView parameters
      // alternate, so their order must follow the constructor.
      return new LayoutMeetroomCpPromoteBinding(rootView, meetroomPromoteTitle, meetCpPromoteLeft, meetCpPromoteLeftAvatar, meetCpPromoteRight, meetCpPromoteRightAvatar);
    }
    // Example: if meet_cp_promote_right is missing, the title, left frame and left avatar are
    // found, id keeps the right frame's id, and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
