/*
 * Binds the layout of a search screen, headed by a RelativeLayout, to eight required children,
 * including a SearchHistoryView and a RecyclerListViewWrapper from other packages. inflate builds
 * the tree and passes it to bind; bind can also wrap a tree inflated elsewhere. bind looks the
 * children up in a fixed order and returns a bound instance only when every lookup succeeds,
 * otherwise it throws a NullPointerException naming the missing id.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bralefen.baseui.feed.RecyclerListViewWrapper;
import com.alvevo.wedding.search.ui.SearchHistoryView;

public final class ActivitySearchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageView1;

  /**
   * Custom view type, so the layout's view under this id must be a SearchHistoryView or subclass
   * for the cast in bind to succeed.
   */
  @NonNull
  public final SearchHistoryView searchHistoryView;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final EditText editText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerListViewWrapper recyclerListViewWrapper;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView textView;

  /**
   * Private; instances come only from bind with every view already checked.
   */
  private ActivitySearchBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageView1,
      @NonNull SearchHistoryView searchHistoryView, @NonNull ImageView imageView2,
      @NonNull EditText editText, @NonNull RecyclerView recyclerView,
      @NonNull RecyclerListViewWrapper recyclerListViewWrapper, @NonNull LinearLayout linearLayout,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.imageView1 = imageView1;
    this.searchHistoryView = searchHistoryView;
    this.imageView2 = imageView2;
    this.editText = editText;
    this.recyclerView = recyclerView;
    this.recyclerListViewWrapper = recyclerListViewWrapper;
    this.linearLayout = linearLayout;
    this.textView = textView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: no parent and no attach, so the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation with parent supplied so LayoutInflater can derive fitting layout
    // params; attaching is done below only when requested, and then parent must be non-null.
    View root = inflater.inflate(2131492946, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so the failure path can name it.
    int id;
    missingId: {
      id = 2131298056;
      ImageView imageView1 = (ImageView) rootView.findViewById(id);
      if (imageView1 == null) {
        break missingId;
      }

      id = 2131298060;
      // A view with this id of another class throws ClassCastException here rather than the
      // NullPointerException at the end.
      SearchHistoryView searchHistoryView = (SearchHistoryView) rootView.findViewById(id);
      if (searchHistoryView == null) {
        break missingId;
      }

      id = 2131298064;
      ImageView imageView2 = (ImageView) rootView.findViewById(id);
      if (imageView2 == null) {
        break missingId;
      }

      id = 2131298066;
      EditText editText = (EditText) rootView.findViewById(id);
      if (editText == null) {
        break missingId;
      }

      id = 2131298067;
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131298073;
      RecyclerListViewWrapper recyclerListViewWrapper = (RecyclerListViewWrapper) rootView.findViewById(id);
      if (recyclerListViewWrapper == null) {
        break missingId;
      }

      id = 2131298076;
      LinearLayout linearLayout = (LinearLayout) rootView.findViewById(id);
      if (linearLayout == null) {
        break missingId;
      }

      id = 2131298077;
      TextView textView = (TextView) rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      // Reached only after all eight lookups return non-null views.
      return new ActivitySearchBinding((RelativeLayout) rootView, imageView1, searchHistoryView,
          imageView2, editText, recyclerView, recyclerListViewWrapper, linearLayout, textView);
    }
    // Converts the failing id into its resource name; if the id is not defined in these resources,
    // getResourceName throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
