/*
 * Holds the views of the trend layout: a tab strip and view pager, a divider, a header with a
 * title, an action bar and an unread-count view, all under a root RelativeLayout. inflate builds
 * the layout detached and calls bind. bind looks up the seven views by id in a fixed order and
 * throws a NullPointerException naming the first one that is absent.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.astuetz.PagerSlidingTabStripEx;
import com.alvevo.wedding.R;
import com.alvevo.wedding.message.ui.UnreadCountTextView;

public final class FragmentTrendBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PagerSlidingTabStripEx tabs;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final View divider;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout actionBar;

  @NonNull
  public final UnreadCountTextView unreadCount;

  private FragmentTrendBinding(@NonNull RelativeLayout rootView,
      @NonNull PagerSlidingTabStripEx tabs, @NonNull ViewPager viewPager, @NonNull View divider,
      @NonNull RelativeLayout header, @NonNull TextView title, @NonNull RelativeLayout actionBar,
      @NonNull UnreadCountTextView unreadCount) {
    this.rootView = rootView;
    this.tabs = tabs;
    this.viewPager = viewPager;
    this.divider = divider;
    this.header = header;
    this.title = title;
    this.actionBar = actionBar;
    this.unreadCount = unreadCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTrendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly, so bind sees the finished tree first; when attachToParent
    // is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_trend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTrendBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // tabs, viewPager, header and title are read from trend_-prefixed ids, while divider,
      // actionBar and unreadCount use plain ids; renaming a field does not change which id it is
      // read from.
      id = R.id.trend_tabs;
      PagerSlidingTabStripEx tabs = rootView.findViewById(id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.trend_view_pager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.divider;
      // divider is held as a plain View, so any view type under that id is accepted.
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.trend_header;
      RelativeLayout header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.trend_title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.actionBar;
      RelativeLayout actionBar = rootView.findViewById(id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.unreadCount;
      UnreadCountTextView unreadCount = rootView.findViewById(id);
      if (unreadCount == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned views; the root must be a RelativeLayout for
      // this cast.
      return new FragmentTrendBinding((RelativeLayout) rootView, tabs, viewPager, divider, header,
          title, actionBar, unreadCount);
    }
    // id still holds the id of the failed lookup, for example R.id.unreadCount when only that view
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
