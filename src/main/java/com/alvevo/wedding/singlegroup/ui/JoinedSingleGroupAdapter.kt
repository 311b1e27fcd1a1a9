/*
 * Feeds MatchmakerInfoBean rows into JoinedSingleGroupItemViewHolder instances that all share one
 * view model and one EnterLiveHelper. During construction the adapter installs itself as the view
 * model's quit listener, so a reported quit reloads the whole list through refresh. Every position
 * uses a single view type.
 */
package com.alvevo.wedding.singlegroup.ui

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import com.bralefen.baseui.feed.AdapterLoadingView
import com.bralefen.baseui.feed.ListAdapter
import com.bralefen.baseui.views.adapter.BaseViewHolder
import com.alvevo.wedding.databinding.LayoutSingleGroupItemBinding
import com.alvevo.wedding.singlegroup.model.JoinedSingleGroupViewModel
import com.alvevo.wedding.singlegroup.model.OnQuitGroupListener
import com.alvevo.wedding.user.model.MatchmakerInfoBean
import com.alvevo.wedding.watch.EnterLiveHelper

class JoinedSingleGroupAdapter(
    loadingClickListener : AdapterLoadingView.Listener,
    context: Activity,
    val viewModel: JoinedSingleGroupViewModel,
) :
    ListAdapter<MatchmakerInfoBean>(loadingClickListener, context) {
    companion object {
        private const val VIEW_TYPE_NORMAL = 1
    }
    /**
     * One helper is created per adapter and handed to every holder that createItem builds.
     */
    private val enterLiveHelper = EnterLiveHelper(context)

    init {
        // Assigning the listener replaces any listener set earlier on this view model. The uid is
        // unused, because refresh reloads all rows instead of removing one.
        viewModel.quitGroupListener = (object : OnQuitGroupListener {
            override fun onQuitGroup(uid: String) {
                viewModel.refresh()
            }
        })
    }
    /**
     * Every row has the same type, so createItem ignores viewType.
     */
    override fun getItemType(position: Int): Int {
        return VIEW_TYPE_NORMAL
    }

    override fun bindItem(holder: BaseViewHolder, position: Int) {
        val infoBean = items.get(position)
        // The holder check guards the cast, so a holder of another type is left unbound.
        if (holder is JoinedSingleGroupItemViewHolder && infoBean is MatchmakerInfoBean) {
            holder.bind(infoBean)
        }
    }

    override fun createItem(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return JoinedSingleGroupItemViewHolder(
            LayoutSingleGroupItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            viewModel,
            enterLiveHelper
        )
    }
}
