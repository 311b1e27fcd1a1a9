/*
 * Declares the views and the bindable int state of the contribution fragment's data-binding
 * layout: a text view, empty/error/loading views, a header, a list and a swipe-to-load container.
 * Code reads state through getState and changes it through the abstract setState, which a subclass
 * implements to flag the change and update visibility.
 */
package com.alvevo.wedding.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bralefen.baseui.feed.stagged.component.RecyclerViewHeader;
import com.bralefen.baseui.views.common.ViewEmpty;
import com.bralefen.baseui.views.common.ViewError;
import com.bralefen.baseui.views.common.ViewLoading;

public abstract class FragmentContributionBinding extends ViewDataBinding {
  @NonNull
  public final TextView textView;

  @NonNull
  public final ViewEmpty emptyView;

  @NonNull
  public final ViewError errorView;

  @NonNull
  public final ViewLoading loadingView;

  @NonNull
  public final RecyclerViewHeader headerView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeToLoadLayout swipeLayout;

  /**
   * A subclass maps 1 to the text and swipe views, 2 to empty, 3 to loading and 4 to error.
   */
  @Bindable
  protected int state;

  protected FragmentContributionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView textView, ViewEmpty emptyView, ViewError errorView, ViewLoading loadingView,
      RecyclerViewHeader headerView, RecyclerView recyclerView, SwipeToLoadLayout swipeLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textView = textView;
    this.emptyView = emptyView;
    this.errorView = errorView;
    this.loadingView = loadingView;
    this.headerView = headerView;
    this.recyclerView = recyclerView;
    this.swipeLayout = swipeLayout;
  }

  /**
   * Returns the stored field directly; a value set by setState is readable here before any rebind
   * has run.
   */
  public int getState() {
    return state;
  }

  /**
   * Implementations must store the value and schedule a rebind so that the visibility of the views
   * follows the new state.
   */
  public abstract void setState(int state);
}
