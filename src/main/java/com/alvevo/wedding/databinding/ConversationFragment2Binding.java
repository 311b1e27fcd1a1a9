/*
 * Holds the views of the conversation list layout as final fields, and the view state as a
 * bindable field. A subclass supplies setViewState, which is how the state changes.
 */
package com.alvevo.wedding.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bralefen.baseui.views.common.ViewEmpty;
import com.bralefen.baseui.views.common.ViewError;
import com.bralefen.baseui.views.common.ViewLoading;

/**
 * Data binding base for the conversation list. The implementation shows one of four state views
 * depending on mViewState.
 */
public abstract class ConversationFragment2Binding extends ViewDataBinding {
  @NonNull
  public final SwipeToLoadLayout swipeToLoadLayout;

  @NonNull
  public final ViewError viewError;

  @NonNull
  public final ViewLoading viewLoading;

  @NonNull
  public final ViewEmpty viewEmpty;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View notificationTip;

  @NonNull
  public final TextView notificationOpen;

  @NonNull
  public final View notificationClose;

  /**
   * 1 shows swipeToLoadLayout, 2 empty, 3 loading, 4 error. Any other value hides all four.
   */
  @Bindable
  protected int mViewState;

  /**
   * Passes the binding component, the root and the count of observed local fields on to
   * ViewDataBinding, then keeps each view.
   */
  protected ConversationFragment2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      SwipeToLoadLayout swipeToLoadLayout, ViewError viewError, ViewLoading viewLoading,
      ViewEmpty viewEmpty, RecyclerView recyclerView, View notificationTip,
      TextView notificationOpen, View notificationClose) {
    super(_bindingComponent, _root, _localFieldCount);
    this.swipeToLoadLayout = swipeToLoadLayout;
    this.viewError = viewError;
    this.viewLoading = viewLoading;
    this.viewEmpty = viewEmpty;
    this.recyclerView = recyclerView;
    this.notificationTip = notificationTip;
    this.notificationOpen = notificationOpen;
    this.notificationClose = notificationClose;
  }

  /**
   * Abstract here; the subclass decides how a new state reaches mViewState and the views.
   */
  public abstract void setViewState(int viewState);
}
