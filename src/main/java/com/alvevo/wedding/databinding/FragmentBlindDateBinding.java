/*
 * Abstract data-binding base for the blind-date fragment layout. It exposes the state views, the
 * list header, the RecyclerView and the swipe container as final fields, which the subclass
 * constructor fills once. The one bindable variable, mode, lives in mMode and is written by
 * setMode in FragmentBlindDateBindingImpl.
 */
package com.alvevo.wedding.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bralefen.baseui.feed.stagged.component.RecyclerViewHeader;
import com.bralefen.baseui.views.common.ViewEmpty;
import com.bralefen.baseui.views.common.ViewError;
import com.bralefen.baseui.views.common.ViewLoading;

public abstract class FragmentBlindDateBinding extends ViewDataBinding {
  @NonNull
  public final ViewEmpty emptyView;

  @NonNull
  public final ViewError errorView;

  @NonNull
  public final ViewLoading loadingView;

  @NonNull
  public final RecyclerViewHeader header;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeToLoadLayout swipeLayout;

  /**
   * In FragmentBlindDateBindingImpl, 1 selects content, 2 empty, 3 loading and 4 error. Any other
   * value, including the default 0, passes false for all four views.
   */
  @Bindable
  protected int mMode;

  protected FragmentBlindDateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewEmpty emptyView, ViewError errorView, ViewLoading loadingView, RecyclerViewHeader header,
      RecyclerView recyclerView, SwipeToLoadLayout swipeLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyView = emptyView;
    this.errorView = errorView;
    this.loadingView = loadingView;
    this.header = header;
    this.recyclerView = recyclerView;
    this.swipeLayout = swipeLayout;
  }

  public abstract void setMode(int mode);
}
