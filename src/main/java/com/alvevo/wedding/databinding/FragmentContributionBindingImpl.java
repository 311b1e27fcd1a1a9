/*
 * Implements the contribution fragment binding, mapping the int state onto five views' visibility.
 * The constructor fills a bindings array through mapBindings, clears the tags on the tagged views
 * and calls invalidateAll. Each setState sets a dirty bit and requests a rebind. executeBindings
 * swaps the flags to zero under a lock, derives one boolean per state value and calls
 * setVisibleGone for each view; state 1 is shared by textView and swipeLayout.
 */
package com.alvevo.wedding.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class FragmentContributionBindingImpl extends FragmentContributionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the header and the list are found through these ids, in slots 6 and 7; slots 0
        // through 5 hold the views whose tags are cleared below.
        sViewsWithIds.put(2131298183, 6);
        sViewsWithIds.put(2131298184, 7);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public FragmentContributionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots cover indices 0 through 7, the highest being the list in slot 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentContributionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (com.bralefen.baseui.views.common.ViewEmpty) bindings[4]
            , (com.bralefen.baseui.views.common.ViewError) bindings[2]
            , (com.bralefen.baseui.views.common.ViewLoading) bindings[3]
            , (com.bralefen.baseui.feed.stagged.component.RecyclerViewHeader) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (com.aspsine.swipetoloadlayout.SwipeToLoadLayout) bindings[1]
            );
        this.textView.setTag(null);
        this.emptyView.setTag(null);
        this.errorView.setTag(null);
        this.loadingView.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.swipeLayout.setTag(null);
        setRootTag(root);
        // Sets the invalidate bit, so the first pass applies the current state even when setState
        // has not been called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones starting value with just the invalidate bit; that bit
                // alone passes the 0x3 check in executeBindings.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 3 is state; the Object is unboxed to int, so it must be a non-null Integer.
        // Other ids return false.
        if (3 == variableId) {
            setState((int) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setState(int State) {
        this.state = State;
        synchronized(this) {
            // Shares the lock with executeBindings, so the flag and the clearing of all flags do
            // not interleave.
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
            // Taking the flags and resetting them together means any setState that follows sets a
            // new bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int state = this.state;
        boolean statInt3 = false;
        boolean stateInt2 = false;
        boolean stateInt4 = false;
        boolean stateInt1 = false;

        // For example, state 1 makes only stateInt1 true, which shows both textView and
        // swipeLayout. State 0 or 5 makes all four false.
        if ((dirtyFlags & 0x3L) != 0) {

                statInt3 = (state) == (3);

                stateInt2 = (state) == (2);

                stateInt4 = (state) == (4);

                stateInt1 = (state) == (1);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // textView and swipeLayout both use stateInt1, so they always receive the same value.
            com.alvevo.wedding.home.ui.BindingAdapters.setVisibleGone(this.textView, stateInt1);
            com.alvevo.wedding.home.ui.BindingAdapters.setVisibleGone(this.emptyView, stateInt2);
            com.alvevo.wedding.home.ui.BindingAdapters.setVisibleGone(this.errorView, stateInt4);
            com.alvevo.wedding.home.ui.BindingAdapters.setVisibleGone(this.loadingView, statInt3);
            com.alvevo.wedding.home.ui.BindingAdapters.setVisibleGone(this.swipeLayout, stateInt1);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): state changed
        flag 1 (0x2L): full rebind requested by invalidateAll
    flag mapping end*/
}
