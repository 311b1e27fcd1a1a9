/*
 * Concrete binding that turns the mode variable into the visibility of four views. The constructor
 * gathers the views through mapBindings into a seven-slot array, passes them to the base class,
 * clears their tags and calls invalidateAll. setMode and invalidateAll set bits in mDirtyFlags and
 * request a rebind. executeBindings later takes and clears those flags under the same lock; if
 * either bit is set, it passes true to at most one of the content, empty, loading or error views,
 * chosen by mode.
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

public class FragmentBlindDateBindingImpl extends FragmentBlindDateBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Views that carry an id but no binding expression get fixed slots 5 and 6 in the bindings
    // array, and the private constructor reads header and recyclerView from those slots.
    sViewsWithIds.put(R.id.recycler_header, 5);
    sViewsWithIds.put(R.id.recycler_view, 6);
  }

  // views
  @NonNull
  private final RelativeLayout mboundView0;

  // state
  private long mDirtyFlags = -1L;

  public FragmentBlindDateBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 7 is the length of the bindings array. Slots 0 to 4 hold the root, swipe layout, error,
    // loading and empty views cast below, and 5 to 6 come from sViewsWithIds.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private FragmentBlindDateBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.bralefen.baseui.views.common.ViewEmpty) bindings[4]
        , (com.bralefen.baseui.views.common.ViewError) bindings[2]
        , (com.bralefen.baseui.views.common.ViewLoading) bindings[3]
        , (com.bralefen.baseui.feed.stagged.component.RecyclerViewHeader) bindings[5]
        , (androidx.recyclerview.widget.RecyclerView) bindings[6]
        , (com.aspsine.swipetoloadlayout.SwipeToLoadLayout) bindings[1]
        );
    this.emptyView.setTag(null);
    this.errorView.setTag(null);
    this.loadingView.setTag(null);
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.swipeLayout.setTag(null);
    setRootTag(root);
    // Marks everything dirty so the first executeBindings applies the initial mMode of 0, which
    // passes false for all four state views.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigns rather than ORs. Bit 0x2 alone still passes the 0x3 mask in executeBindings().
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // 3 is the id of the mode variable, the same one passed to notifyPropertyChanged(3) in
    // setMode. The (int) cast unboxes, so a null variable throws NullPointerException.
    if (3 == variableId) {
      setMode((int) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The local field count is 0, so no observable field is watched and no change is ever reported
    // here.
    return false;
  }

  @Override
  public void setMode(int Mode) {
    this.mMode = Mode;
    synchronized(this) {
      // Bit 0x1 marks mode as changed. executeBindings() tests it together with 0x2 under the 0x3 mask.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    int Mode = mMode;
    boolean showLoading = false;
    boolean showEmpty = false;
    boolean showError = false;
    boolean showContent = false;

    // Example: mode 2 gives showEmpty true and the other three false, so only emptyView is passed
    // true to setVisibleGone.
    if ((dirtyFlags & 0x3L) != 0) {



        // read Mode == 3
        showLoading = (Mode) == (3);
        // read Mode == 2
        showEmpty = (Mode) == (2);
        // read Mode == 4
        showError = (Mode) == (4);
        // read Mode == 1
        showContent = (Mode) == (1);
    }
    if ((dirtyFlags & 0x3L) != 0) {

      BindingAdapters.setVisibleGone(this.emptyView, showEmpty);
      BindingAdapters.setVisibleGone(this.errorView, showError);
      BindingAdapters.setVisibleGone(this.loadingView, showLoading);
      BindingAdapters.setVisibleGone(this.swipeLayout, showContent);
    }
  }
}
