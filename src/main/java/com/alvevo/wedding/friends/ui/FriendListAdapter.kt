/*
 * Adapts a list of FriendInfoBean to the friend-row holder and supplies the helper that prints the
 * last chat time. Every row reports view type 1, and createItem always builds a
 * FriendItemViewHolder. All holders share one EnterLiveHelper, created from the Activity, and the
 * adapter's FriendListViewModel.
 */
package com.alvevo.wedding.friends.ui

import java.util.Date
import android.app.Activity
import android.view.ViewGroup
import com.bralefen.baseui.feed.AdapterLoadingView
import com.bralefen.baseui.feed.ListAdapter
import com.bralefen.baseui.views.adapter.BaseViewHolder
import com.alvevo.wedding.friends.model.FriendInfoBean
import com.alvevo.wedding.friends.model.FriendListViewModel
import com.alvevo.wedding.watch.EnterLiveHelper
import com.bralefen.utils.DateTimeUtil
import android.widget.TextView
import android.view.View

class FriendListAdapter(
    loadingClickListener: AdapterLoadingView.Listener,
    context: Activity,
    private val viewModel: FriendListViewModel
) : ListAdapter<FriendInfoBean>(loadingClickListener, context) {

    private val enterLiveHelper : EnterLiveHelper = EnterLiveHelper(context)

    override fun bindItem(
        holder: BaseViewHolder,
        pos: Int
    ) {
        // Reading the item throws ClassCastException if items holds anything other than FriendInfoBean.
        val bean: FriendInfoBean = items[pos]

        // Holders of any other type are left untouched.
        when (holder) {
            is FriendItemViewHolder -> {
                if (bean is FriendInfoBean) {
                    holder.bind(bean)
                }
            }
        }
    }

    override fun createItem(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder {
        return FriendItemViewHolder.create(parent, viewModel, enterLiveHelper)
    }

    override fun getItemType(pos: Int): Int {
        return 1
    }
}

/**
 * A null or zero time hides the view. Any other value is taken as seconds and multiplied by 1000
 * for Date, so 90 becomes 90000 ms, which is then formatted with the suffix 聊过.
 */
fun bindLastChatTime(time: Long?, textView: TextView?) {
    val chatTime = time ?: 0L
    if (chatTime == 0L) {
        textView?.visibility = View.GONE
    } else {
        val chatTimeMill = chatTime * 1000
        textView?.visibility = View.VISIBLE
        textView?.text = DateTimeUtil.formatDate(Date(chatTimeMill)) + " 聊过"
    }
}

