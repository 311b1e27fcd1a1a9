/*
 * Binds the conversation fragment layout to one int view state and shows at most one of four
 * views: the swipe-to-load list, the empty view, the loading view or the error view. setViewState
 * stores the value, sets dirty bit 0x1 and requests a rebind, while invalidateAll sets bit 0x2.
 * executeBindings takes and clears the flags under the object's lock and applies the visibility if
 * either bit was set. The root and the four state views come from layout tags in slots 0 to 4, and
 * the other views come from id lookups in slots 5 to 8.
 */
package com.alvevo.wedding.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alvevo.wedding.R;
import com.alvevo.wedding.home.ui.BindingAdapters;

public class ConversationFragment2BindingImpl extends ConversationFragment2Binding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps view ids to array slots 5 to 8; together with tagged slots 0 to 4 this gives the nine
   * slots that mapBindings is asked for.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.conversation_recycler_view, 5);
    sViewsWithIds.put(R.id.notification_tip, 6);
    sViewsWithIds.put(R.id.notification_open, 7);
    sViewsWithIds.put(R.id.notification_close, 8);
  }

  // views
  @NonNull
  private final RelativeLayout mboundView0;

  // state
  private long mDirtyFlags = -1L;

  public ConversationFragment2BindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // mapBindings fills the array by slot index, and the private constructor casts each index, so
    // the indices here and in sViewsWithIds must agree.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private ConversationFragment2BindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The 0 is the number of observable local fields, which is why onFieldChange has nothing to
    // watch.
    super(bindingComponent, root, 0
        , (com.aspsine.swipetoloadlayout.SwipeToLoadLayout) bindings[1]
        , (com.bralefen.baseui.views.common.ViewError) bindings[2]
        , (com.bralefen.baseui.views.common.ViewLoading) bindings[3]
        , (com.bralefen.baseui.views.common.ViewEmpty) bindings[4]
        , (androidx.recyclerview.widget.RecyclerView) bindings[5]
        , (android.view.View) bindings[6]
        , (android.widget.TextView) bindings[7]
        , (android.view.View) bindings[8]
        );
    this.swipeToLoadLayout.setTag(null);
    this.viewError.setTag(null);
    this.viewLoading.setTag(null);
    this.viewEmpty.setTag(null);
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Marks everything dirty so that the first executeBindings applies the initial state even if
    // setViewState is never called.
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 0x2 means rebind everything; executeBindings tests the mask 0x3, so it reacts to this
      // bit as well as to a viewState change.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Id 3 is viewState, the same id that setViewState notifies; any other id returns false.
    if (3 == variableId) {
      setViewState((Integer) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setViewState(int viewState) {
    this.mViewState = viewState;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The flags are copied and cleared under the same lock that setViewState uses, so a state
      // change arriving mid-update sets a fresh bit and gets its own pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    int state = mViewState;
    // Example: with state 3, only viewLoading is visible and the other three are gone. Any value
    // outside 1 to 4 hides all four.
    if ((dirtyFlags & 0x3L) != 0) {
      BindingAdapters.setVisibleGone(this.viewEmpty, state == 2);
      BindingAdapters.setVisibleGone(this.viewError, state == 4);
      BindingAdapters.setVisibleGone(this.viewLoading, state == 3);
      BindingAdapters.setVisibleGone(this.swipeToLoadLayout, state == 1);
    }
  }
}
