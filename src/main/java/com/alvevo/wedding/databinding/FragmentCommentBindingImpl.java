/*
 * Implements the comment fragment binding by turning the int state into visibility for four views.
 * The constructor collects views with mapBindings, clears their tags, and calls invalidateAll so
 * the first executeBindings pass applies the current state. setState or setVariable records a
 * change in mDirtyFlags and requests a rebind. executeBindings then reads and clears the flags
 * under the same lock and passes one boolean per view to setVisibleGone: 1 selects swipeLayout, 2
 * emptyView, 3 loadingView, 4 errorView.
 */
package com.alvevo.wedding.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class FragmentCommentBindingImpl extends FragmentCommentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots 5 through 10 of the bindings array; slots 0 through 4 are filled
        // without these ids, and those views have their tags cleared in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131297981, 5);
        sViewsWithIds.put(2131298325, 6);
        sViewsWithIds.put(2131298323, 7);
        sViewsWithIds.put(2131296447, 8);
        sViewsWithIds.put(2131298183, 9);
        sViewsWithIds.put(2131298184, 10);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public FragmentCommentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 11 matches the highest slot index used below (10) plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentCommentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.alvevo.wedding.message.tencentim.chat.input.InputLayoutSimple) bindings[8]
            , (com.bralefen.baseui.views.common.ViewEmpty) bindings[4]
            , (com.bralefen.baseui.views.common.ViewError) bindings[2]
            , (com.bralefen.baseui.views.common.ViewLoading) bindings[3]
            , (android.widget.RelativeLayout) bindings[5]
            , (com.bralefen.baseui.feed.stagged.component.RecyclerViewHeader) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (com.aspsine.swipetoloadlayout.SwipeToLoadLayout) bindings[1]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[6]
            );
        this.emptyView.setTag(null);
        this.errorView.setTag(null);
        this.loadingView.setTag(null);
        // Slot 0 is the root RelativeLayout. It is kept only to clear its tag and is not exposed
        // as a public field.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.swipeLayout.setTag(null);
        setRootTag(root);
        // Marks a full rebind, so the first executeBindings pass runs even if setState is never
        // called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing replaces the all-ones initial value with the single
                // invalidate bit, which still satisfies the 0x3 mask in executeBindings.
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
        // Variable id 3 is the only one accepted; any other id returns false and changes nothing.
        // The value is unboxed to int, so a null or non-Integer value fails here.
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
            // The flag is set under the same lock that executeBindings uses to read and clear it,
            // so a change made during a binding pass is not lost.
            mDirtyFlags |= 0x1L;
        }
        // notifyPropertyChanged(3) uses the same id that setVariable accepts for state.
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
        // Copying and zeroing the flags in one synchronized step means a setState that arrives
        // afterwards sets a fresh bit and triggers another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int state = this.state;
        boolean statInt3 = false;
        boolean stateInt2 = false;
        boolean stateInt4 = false;
        boolean stateInt1 = false;

        // Either bit (state changed or full rebind) recomputes the booleans. For example, state 2
        // makes only stateInt2 true, and a value outside 1 to 4 leaves all four false.
        if ((dirtyFlags & 0x3L) != 0) {

                statInt3 = (state) == (3);

                stateInt2 = (state) == (2);

                stateInt4 = (state) == (4);

                stateInt1 = (state) == (1);
        }
        // Each view gets true only for its own state value, so at most one of the four receives
        // true in a pass.
        if ((dirtyFlags & 0x3L) != 0) {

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
