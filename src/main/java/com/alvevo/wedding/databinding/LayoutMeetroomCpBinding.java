/*
 * Binds fourteen views that a merge layout adds into a parent: four TextViews and ten item views,
 * of which two are MeetRoomCpBigItemView, four are MeetRoomCpMiddleItemView and four are
 * MeetRoomCpSmallItemView. inflate attaches the layout's children to the caller's parent and binds
 * against that parent. bind finds each id once, in field order, and builds the binding only when
 * all fourteen are present. The item views are exposed as they are: this binding sets no text or
 * state on any of them, so callers configure each one through its own type.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.alvevo.wedding.R;
import com.alvevo.wedding.meetroom.live.ui.MeetRoomCpBigItemView;
import com.alvevo.wedding.meetroom.live.ui.MeetRoomCpMiddleItemView;
import com.alvevo.wedding.meetroom.live.ui.MeetRoomCpSmallItemView;

/**
 * Holds the views of R.layout.layout_meetroom_cp, each looked up once at bind time.
 */
public final class LayoutMeetroomCpBinding implements ViewBinding {
  /**
   * The parent that received the merged children; getRoot returns it, not a view of this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView meetroomCpTopText;

  @NonNull
  public final TextView meetroomCpTopNextText;

  /**
   * Each numbered field maps to the id with the same suffix, for example meetroomCpTop1 to
   * meetroom_cp_top1. Within a group the views share one type, so that number is the only thing
   * telling them apart.
   */
  @NonNull
  public final MeetRoomCpBigItemView meetroomCpTop1;

  @NonNull
  public final MeetRoomCpBigItemView meetroomCpTop2;

  @NonNull
  public final TextView meetroomCpLeftText;

  @NonNull
  public final MeetRoomCpMiddleItemView meetroomCpLeft1;

  @NonNull
  public final MeetRoomCpMiddleItemView meetroomCpLeft2;

  @NonNull
  public final TextView meetroomCpRightText;

  @NonNull
  public final MeetRoomCpMiddleItemView meetroomCpRight1;

  @NonNull
  public final MeetRoomCpMiddleItemView meetroomCpRight2;

  @NonNull
  public final MeetRoomCpSmallItemView meetroomCpSingle1;

  @NonNull
  public final MeetRoomCpSmallItemView meetroomCpSingle2;

  @NonNull
  public final MeetRoomCpSmallItemView meetroomCpSingle3;

  @NonNull
  public final MeetRoomCpSmallItemView meetroomCpSingle4;

  /**
   * Private, so a binding exists only after bind has proven that every argument is non-null.
   */
  private LayoutMeetroomCpBinding(@NonNull View rootView, @NonNull TextView meetroomCpTopText, @NonNull TextView meetroomCpTopNextText, @NonNull MeetRoomCpBigItemView meetroomCpTop1, @NonNull MeetRoomCpBigItemView meetroomCpTop2, @NonNull TextView meetroomCpLeftText, @NonNull MeetRoomCpMiddleItemView meetroomCpLeft1, @NonNull MeetRoomCpMiddleItemView meetroomCpLeft2, @NonNull TextView meetroomCpRightText, @NonNull MeetRoomCpMiddleItemView meetroomCpRight1, @NonNull MeetRoomCpMiddleItemView meetroomCpRight2, @NonNull MeetRoomCpSmallItemView meetroomCpSingle1, @NonNull MeetRoomCpSmallItemView meetroomCpSingle2, @NonNull MeetRoomCpSmallItemView meetroomCpSingle3, @NonNull MeetRoomCpSmallItemView meetroomCpSingle4) {
    this.rootView = rootView;
    this.meetroomCpTopText = meetroomCpTopText;
    this.meetroomCpTopNextText = meetroomCpTopNextText;
    this.meetroomCpTop1 = meetroomCpTop1;
    this.meetroomCpTop2 = meetroomCpTop2;
    this.meetroomCpLeftText = meetroomCpLeftText;
    this.meetroomCpLeft1 = meetroomCpLeft1;
    this.meetroomCpLeft2 = meetroomCpLeft2;
    this.meetroomCpRightText = meetroomCpRightText;
    this.meetroomCpRight1 = meetroomCpRight1;
    this.meetroomCpRight2 = meetroomCpRight2;
    this.meetroomCpSingle1 = meetroomCpSingle1;
    this.meetroomCpSingle2 = meetroomCpSingle2;
    this.meetroomCpSingle3 = meetroomCpSingle3;
    this.meetroomCpSingle4 = meetroomCpSingle4;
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
  public static LayoutMeetroomCpBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // parent is the attach target and must not be null. Inflating a merge layout without a parent
    // fails inside the inflater, before bind runs.
    inflater.inflate(R.layout.layout_meetroom_cp, parent);
    return bind(parent);
  }

  /**
   * Throws NullPointerException naming the first view the layout lacks.
   */
  @NonNull
  public static LayoutMeetroomCpBinding bind(@NonNull View rootView) {
    // Every lookup searches rootView's whole subtree, so these ids must be unique within parent,
    // or the first match in traversal order is taken.
    int id;
    missingId: {
      id = R.id.meetroom_cp_top_text;
      TextView meetroomCpTopText = rootView.findViewById(id);
      if (meetroomCpTopText == null) {
        break missingId;
      }

      id = R.id.meetroom_cp_top_next_text;
      TextView meetroomCpTopNextText = rootView.findViewById(id);
      if (meetroomCpTopNextText == null) {
        break missingId;
      }

      id = R.id.meetroom_cp_top1;
      // The generic findViewById casts to MeetRoomCpBigItemView. A view of another class at this
      // id throws ClassCastException here, not the missing-view exception.
      MeetRoomCpBigItemView meetroomCpTop1 = rootView.findViewById(id);
      if (meetroomCpTop1 == null) {
        break missingId;
      }

      id = R.id.meetroom_cp_top2;
      MeetRoomCpBigItemView meetroomCpTop2 = rootView.findViewById(id);
      if (meetroomCpTop2 == null) {
        break missingId;
      }

      id = R.id.meetroom_cp_left_text;
      TextView meetroomCpLeftText = rootView.findViewById(id);
      if (meetroomCpLeftText == null) {
        break missingId;
      }

      id = R.id.meetroom_cp_left1;
      MeetRoomCpMiddleItemView meetroomCpLeft1 = rootView.findViewById(id);
      if (meetroomCpLeft1 == null) {
        break missingId;
      }

      id = R.id.meetroom_cp_left2;
      MeetRoomCpMiddleItemView meetroomCpLeft2 = rootView.findViewById(id);
      if (meetroomCpLeft2 == null) {
        break missingId;
      }

      id = R.id.meetroom_cp_right_text;
      TextView meetroomCpRightText = rootView.findViewById(id);
      if (meetroomCpRightText == null) {
        break missingId;
      }

      id = R.id.meetroom_cp_right1;
      MeetRoomCpMiddleItemView meetroomCpRight1 = rootView.findViewById(id);
      if (meetroomCpRight1 == null) {
        break missingId;
      }

      id = R.id.meetroom_cp_right2;
      MeetRoomCpMiddleItemView meetroomCpRight2 = rootView.findViewById(id);
      if (meetroomCpRight2 == null) {
        break missingId;
      }

      id = R.id.meetroom_cp_single1;
      MeetRoomCpSmallItemView meetroomCpSingle1 = rootView.findViewById(id);
      if (meetroomCpSingle1 == null) {
        break missingId;
      }

      id = R.id.meetroom_cp_single2;
      MeetRoomCpSmallItemView meetroomCpSingle2 = rootView.findViewById(id);
      if (meetroomCpSingle2 == null) {
        break missingId;
      }

      id = R.id.meetroom_cp_single3;
      MeetRoomCpSmallItemView meetroomCpSingle3 = rootView.findViewById(id);
      if (meetroomCpSingle3 == null) {
        break missingId;
      }

      id = R.id.meetroom_cp_single4;
      MeetRoomCpSmallItemView meetroomCpSingle4 = rootView.findViewById(id);
      if (meetroomCpSingle4 == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups returned non-null. Neighbouring parameters share
      // types, so a swap in this argument list would still compile and misassign views.
      return new LayoutMeetroomCpBinding(rootView, meetroomCpTopText, meetroomCpTopNextText, meetroomCpTop1, meetroomCpTop2, meetroomCpLeftText, meetroomCpLeft1, meetroomCpLeft2, meetroomCpRightText, meetroomCpRight1, meetroomCpRight2, meetroomCpSingle1, meetroomCpSingle2, meetroomCpSingle3, meetroomCpSingle4);
    }
    // Example: if meetroom_cp_left2 is missing, the first six lookups succeed, the break leaves id
    // holding that id, and the exception names it. The right and single views are then never
    // looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
