/*
 * Binds three variables of a single-group screen to its views. A page index picks which one of the
 * swipe layout, empty, loading or error views is visible. A loading flag, together with page 1,
 * shows the title text, and an invite callback runs when that text is tapped. Each setter stores
 * its value, ORs a bit into mDirtyFlags under the object lock and requests a rebind.
 * executeBindings later takes and clears those bits and updates only the views whose inputs
 * changed.
 */
package com.alvevo.wedding.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.alvevo.wedding.R;
import com.alvevo.wedding.generated.callback.OnClickListener;

public class FragmentSingleGroupBindingImpl extends FragmentSingleGroupBinding implements OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Header and recyclerView get binding slots 6 and 7 only so they can be handed to the base
        // constructor; no expression below updates them.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.header, 6);
        sViewsWithIds.put(R.id.recyclerView, 7);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    // 0x1 pageIndex, 0x2 loading, 0x4 inviteCallback, 0x8 all; 0x10/0x20 loading false/true
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentSingleGroupBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // mapBindings collects the inflated tree into an array of 8 views: slots 0 to 5 are the
        // tagged views read below, and slots 6 and 7 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentSingleGroupBindingImpl(DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.bralefen.baseui.views.common.ViewEmpty) bindings[5]
            , (com.bralefen.baseui.views.common.ViewError) bindings[3]
            , (com.bralefen.baseui.views.common.ViewLoading) bindings[4]
            , (com.bralefen.baseui.feed.stagged.component.RecyclerViewHeader) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (com.aspsine.swipetoloadlayout.SwipeToLoadLayout) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // These views were found through their layout tags; the tags are cleared once the views
        // are held in fields.
        this.emptyView.setTag(null);
        this.errorView.setTag(null);
        this.loadingView.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.swipeLayout.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        // Replaces the all-ones start value with just the 0x8 bit, which also passes the 0x9 and
        // 0xb tests, so the first executeBindings runs every branch, including attaching the click
        // listener.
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
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 3, 2 and 1 route to pageIndex, loading and inviteCallback; any other id changes
        // nothing and returns false so the caller knows the variable does not belong to this
        // layout.
        if (3 == variableId) {
            setPageIndex((Integer) variable);
        }
        else if (2 == variableId) {
            setLoading((boolean) variable);
        }
        else if (1 == variableId) {
            setInviteCallback((com.alvevo.wedding.singlegroup.ui.InviteCallback) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setPageIndex(int PageIndex) {
        this.pageIndex = PageIndex;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // The OR-ed dirty bits let several setter calls be applied together in one executeBindings
        // pass.
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setLoading(boolean Loading) {
        this.loading = Loading;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setInviteCallback(@Nullable com.alvevo.wedding.singlegroup.ui.InviteCallback InviteCallback) {
        // No binding tests 0x4. The click handler reads inviteCallback at tap time, so a new
        // callback works without a rebind.
        this.inviteCallback = InviteCallback;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is bound here, so a field change never marks the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags in one locked step means a setter running during this pass
        // sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int pageIndex = this.pageIndex;
        boolean pageIndexEq1 = false;
        boolean pageIndexEq3 = false;
        boolean isLoading = this.loading;
        boolean pageIndexEq2 = false;
        boolean pageIndexEq4 = false;
        boolean showInvite = false;

        // The page comparisons are computed only when pageIndex or everything is dirty; otherwise
        // they stay false and the four visibility calls below are skipped too.
        if ((dirtyFlags & 0x9L) != 0) {
            pageIndexEq3 = pageIndex == 3;
            pageIndexEq2 = pageIndex == 2;
            pageIndexEq4 = pageIndex == 4;
            pageIndexEq1 = pageIndex == 1;
        }
        if ((dirtyFlags & 0xbL) != 0) {
            // The 0x20 or 0x10 bit records which way loading went, for the checks later in this
            // same pass.
            if(isLoading) {
                    dirtyFlags |= 0x20L;
            }
            else {
                    dirtyFlags |= 0x10L;
            }
        }
        if ((dirtyFlags & 0x20L) != 0) {
                // Needed because a pass where only loading changed (flags 0x2) skipped the block
                // above and left pageIndexEq1 false. Example: loading true, pageIndex 1 and flags
                // 0x2 give 0x22, so pageIndexEq1 and then showInvite become true.
                pageIndexEq1 = pageIndex == 1;
        }
        // the invite text shows only while loading on page 1
        if ((dirtyFlags & 0xbL) != 0 && isLoading) {
                showInvite = pageIndexEq1;
        }

        if ((dirtyFlags & 0x8L) != 0) {
            // The listener is attached only when the 0x8 bit is set, that is on the first pass
            // after construction or after invalidateAll.
            this.titleText.setOnClickListener(mCallback1);
        }

        if ((dirtyFlags & 0xbL) != 0) {
            // titleText is updated whenever pageIndex or loading changed, since showInvite depends
            // on both; with loading false it always gets false.
            com.alvevo.wedding.home.ui.BindingAdapters.setVisibleGone(this.titleText, showInvite);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            // Each view gets true only for its own page: 1 swipe layout, 2 empty, 3 loading, 4
            // error. Any other index, such as 0, gives all four false.
            com.alvevo.wedding.home.ui.BindingAdapters.setVisibleGone(this.emptyView, pageIndexEq2);
            com.alvevo.wedding.home.ui.BindingAdapters.setVisibleGone(this.errorView, pageIndexEq4);
            com.alvevo.wedding.home.ui.BindingAdapters.setVisibleGone(this.loadingView, pageIndexEq3);
            com.alvevo.wedding.home.ui.BindingAdapters.setVisibleGone(this.swipeLayout, pageIndexEq1);
        }
    }
    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.alvevo.wedding.singlegroup.ui.InviteCallback inviteCallback = this.inviteCallback;
        // inviteCallback != null
        boolean inviteCallbackJavaLangObjectNull = false;



        inviteCallbackJavaLangObjectNull = (inviteCallback) != (null);
        if (inviteCallbackJavaLangObjectNull) {

            // With no callback set, a tap is ignored.
            inviteCallback.onClick();
        }
    }
}
