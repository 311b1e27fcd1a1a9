/*
 * Adapts a list of GreetInfoBean items into DazhaohuItemViewHolder rows, handing every holder the
 * same view model so row actions reach it.
 */
package com.alvevo.wedding.setting.view

import android.app.Activity
import android.view.ViewGroup
import com.bralefen.baseui.feed.AdapterLoadingView
import com.bralefen.baseui.feed.ListAdapter
import com.bralefen.baseui.views.adapter.BaseViewHolder
import com.alvevo.wedding.setting.model.DazhaohuSettingViewModel
import com.alvevo.wedding.setting.model.GreetInfoBean

class DazhaohuListAdapter(loadingClickListener: AdapterLoadingView.Listener, context: Activity, private val viewModel: DazhaohuSettingViewModel) : ListAdapter<GreetInfoBean>(loadingClickListener, context) {
    companion object {
        const val VIEW_TYPE_GREET = 1
    }

    /**
     * Every position returns the one greeting type, so all rows are built by createItem.
     */
    override fun getItemType(pos: Int): Int {
        return VIEW_TYPE_GREET
    }

    override fun createItem(parent: ViewGroup, pos: Int): BaseViewHolder {
        return DazhaohuItemViewHolder.create(parent, viewModel)
    }


    override fun bindItem(holder: BaseViewHolder, pos: Int) {
        val data = items[pos]
        // Both type checks must pass before binding. Otherwise the holder is left as it is.
        if (holder is DazhaohuItemViewHolder && data is GreetInfoBean) {
            holder.bind(data)
        }
    }

}
