/*
 * Declares the views and three @Bindable variables of a data-binding layout. The constructor
 * passes obj, view and i unchanged to ViewDataBinding and stores the views. Writing the variables
 * is left to subclasses, since the three setters are abstract. The getters read the protected
 * fields directly, so until a subclass stores a value they return null, false and 0.
 */
package com.alvevo.wedding.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bralefen.baseui.feed.stagged.component.RecyclerViewHeader;
import com.bralefen.baseui.views.common.ViewEmpty;
import com.bralefen.baseui.views.common.ViewError;
import com.bralefen.baseui.views.common.ViewLoading;
import com.alvevo.wedding.singlegroup.ui.InviteCallback;

public abstract class FragmentSingleGroupBinding extends ViewDataBinding {

    /**
     * Nullable: whatever a subclass setter stores here is what getInviteCallback returns, and it
     * stays null until then.
     */
    @Bindable
    protected InviteCallback inviteCallback;

    @Bindable
    protected boolean loading;

    @Bindable
    protected int pageIndex;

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

    @NonNull
    public final TextView titleText;

    /**
     * Stores the view references without checks; the views arrive as arguments and are not looked
     * up here.
     */
    protected FragmentSingleGroupBinding(Object obj, View view, int i,
                                         ViewEmpty emptyView, ViewError errorView,
                                         ViewLoading loadingView, RecyclerViewHeader headerView,
                                         RecyclerView recyclerView, SwipeToLoadLayout swipeLayout, TextView titleText) {
        super(obj, view, i);
        this.emptyView = emptyView;
        this.errorView = errorView;
        this.loadingView = loadingView;
        this.headerView = headerView;
        this.recyclerView = recyclerView;
        this.swipeLayout = swipeLayout;
        this.titleText = titleText;
    }

    /**
     * A subclass must write the matching protected field in each setter, or the getter below keeps
     * returning the old value.
     */
    public abstract void setInviteCallback(@Nullable com.alvevo.wedding.singlegroup.ui.InviteCallback inviteCallback);
    public abstract void setLoading(boolean loading);
    public abstract void setPageIndex(int pageIndex);

    @Nullable
    public com.alvevo.wedding.singlegroup.ui.InviteCallback getInviteCallback() {
        return inviteCallback;
    }

    public boolean getLoading() {
        return loading;
    }

    public int getPageIndex() {
        return pageIndex;
    }
}
