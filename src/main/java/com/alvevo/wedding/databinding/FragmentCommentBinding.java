/*
 * Declares the views and the bindable int state of the comment fragment's data-binding layout: an
 * input bar, empty/error/loading views, a content layout with header and list, a swipe-to-load
 * container, an image and a text view. A subclass supplies the views through the constructor and
 * reacts to state. The public fields are final and set once in the constructor, so they point at
 * the same views for the life of the binding.
 */
package com.alvevo.wedding.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.alvevo.wedding.message.tencentim.chat.input.InputLayoutSimple;

public abstract class FragmentCommentBinding extends ViewDataBinding {
  @NonNull
  public final InputLayoutSimple inputLayout;

  @NonNull
  public final ViewEmpty emptyView;

  @NonNull
  public final ViewError errorView;

  @NonNull
  public final ViewLoading loadingView;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final RecyclerViewHeader headerView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeToLoadLayout swipeLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView textView;

  /**
   * Selects which of the empty, error, loading and swipe views a subclass shows; the subclass
   * treats 1 through 4 as separate states.
   */
  @Bindable
  protected int state;

  /**
   * The leading three arguments go unchanged to ViewDataBinding; the remaining ones are stored as
   * the matching public fields in the same order.
   */
  protected FragmentCommentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      InputLayoutSimple inputLayout, ViewEmpty emptyView, ViewError errorView,
      ViewLoading loadingView, RelativeLayout contentLayout, RecyclerViewHeader headerView,
      RecyclerView recyclerView, SwipeToLoadLayout swipeLayout, ImageView imageView,
      TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.inputLayout = inputLayout;
    this.emptyView = emptyView;
    this.errorView = errorView;
    this.loadingView = loadingView;
    this.contentLayout = contentLayout;
    this.headerView = headerView;
    this.recyclerView = recyclerView;
    this.swipeLayout = swipeLayout;
    this.imageView = imageView;
    this.textView = textView;
  }
}
