/*
 * Wraps one inflated layout with a RelativeLayout root and holds typed references to its pager,
 * tab strip, title, unread count, content area and two dividers. inflate builds the view tree and
 * passes its root to bind, which looks up every child by id and throws if any is absent. Callers
 * reach the children through the final fields and place getRoot on screen. Only the three-argument
 * inflate exists here, so each caller must choose a parent and whether to attach.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.astuetz.PagerSlidingTabStripEx;
import com.alvevo.wedding.message.ui.UnreadCountTextView;

public final class DialogConversationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final View divider;

  @NonNull
  public final PagerSlidingTabStripEx tabStrip;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final UnreadCountTextView unreadCountView;

  @NonNull
  public final ViewPager viewPager;

  private DialogConversationBinding(@NonNull RelativeLayout rootView,
      @NonNull View bottomDivider, @NonNull ConstraintLayout contentLayout, @NonNull View divider,
      @NonNull PagerSlidingTabStripEx tabStrip, @NonNull TextView titleView,
      @NonNull UnreadCountTextView unreadCountView, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.bottomDivider = bottomDivider;
    this.contentLayout = contentLayout;
    this.divider = divider;
    this.tabStrip = tabStrip;
    this.titleView = titleView;
    this.unreadCountView = unreadCountView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passing parent with attach set to false lets the inflater use parent to build the root's
   * layout parameters without adding it, and addView then attaches it by hand. parent must be
   * non-null whenever attachToParent is true, because addView is called on it.
   */
  @NonNull
  public static DialogConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131493050, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConversationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A failed lookup breaks out of this block with id still holding the value that was not found.
    // A full pass returns from inside the block and never reaches the throw.
    missingId: {
      id = 2131296852;
      ViewPager viewPager = (ViewPager) rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      id = 2131297452;
      PagerSlidingTabStripEx tabStrip = (PagerSlidingTabStripEx) rootView.findViewById(id);
      if (tabStrip == null) {
        break missingId;
      }

      id = 2131298258;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = 2131298259;
      TextView titleView = (TextView) rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      id = 2131298260;
      ConstraintLayout contentLayout = (ConstraintLayout) rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131298406;
      UnreadCountTextView unreadCountView = (UnreadCountTextView) rootView.findViewById(id);
      if (unreadCountView == null) {
        break missingId;
      }

      id = 2131298590;
      View bottomDivider = rootView.findViewById(id);
      if (bottomDivider == null) {
        break missingId;
      }

      return new DialogConversationBinding((RelativeLayout) rootView, bottomDivider, contentLayout,
          divider, tabStrip, titleView, unreadCountView, viewPager);
    }
    // For example, if the pager and tab strip are found but the view at the third id is not, id
    // still holds that third value and its resource name goes into the message. getResourceName
    // throws Resources.NotFoundException instead if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
