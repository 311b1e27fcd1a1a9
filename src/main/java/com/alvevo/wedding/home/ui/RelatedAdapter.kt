/*
 * Adapts a mixed list of FeedBean items to view holders keyed by each item's type. createItem()
 * maps FeedType values to holder classes, and bindItem() dispatches on the holder class and the
 * item class together, so a mismatched pair is left unbound. The adapter is also the click
 * listener for user cards, opening the user's live room or profile page. Every live-room entry
 * goes through one EnterLiveHelper built from the context, which must therefore be an Activity.
 * applyFullSpan() lets single rows span the whole staggered grid.
 */
package com.alvevo.wedding.home.ui

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.bralefen.baseui.feed.AdapterLoadingView
import com.bralefen.baseui.feed.ListAdapter
import com.bralefen.baseui.views.adapter.BaseViewHolder
import com.alvevo.wedding.databinding.BlindDateFeedItemBinding
import com.alvevo.wedding.home.model.RecommendLiveService
import com.alvevo.wedding.home.model.RelateEmptyFeedBean
import com.alvevo.wedding.live.model.FeedBean
import com.alvevo.wedding.live.model.FeedType
import com.alvevo.wedding.live.model.LiveFeedBean
import com.alvevo.wedding.live.model.TitleFeedBean
import com.alvevo.wedding.live.model.UserFeedBean
import com.alvevo.wedding.statistics.EventManager
import com.alvevo.wedding.user.UserProfileActivity
import com.alvevo.wedding.watch.EnterLiveHelper

class RelatedAdapter constructor(loadingClickListener: AdapterLoadingView.Listener, context: Context) :
    ListAdapter<FeedBean>(loadingClickListener, context), RelatedClickListener {

    /**
     * The cast throws ClassCastException when the adapter is built with a non-Activity context.
     */
    private val liveHelper = EnterLiveHelper(context as Activity)
    private val recommendService = RecommendLiveService()

    override fun getItemType(position: Int): Int {
        // The returned type must equal one of the FeedType values handled in createItem(),
        // otherwise the row falls back to a non-compact empty holder.
        return items[position].type
    }

    override fun bindItem(holder: BaseViewHolder, position: Int) {
        val item = items[position]
        when {
            holder is SuitItemViewHolder && (item is UserFeedBean) -> {
                holder.bind(item)
            }
            holder is RelateTitleViewHolder && (item is TitleFeedBean) -> {
                holder.bindTitle(item)
            }
            holder is BlindDateFeedAdapter.LiveFeedViewHolder && (item is LiveFeedBean) -> {
                // The listener is replaced on each bind, so it always captures the item now shown
                // by this recycled holder.
                holder.binding.root.setOnClickListener {
                    liveHelper.checkAndEnterLive(
                        item.live.live_id,
                        item.live.live_type,
                        "shiheni_list_live",
                        null, item.live.matchmaker_info?.uid, null
                    )
                }
                holder.bind(item, position)
            }
            // Matched by holder class alone, so any item type lands here; only compact holders,
            // created for the suit-empty type, get the prompt text and the action button, while
            // others keep their layout defaults.
            holder is SuitEmptyViewHolder -> {
                if (holder.isCompact()) {
                    holder.binding.firstText.text =
                        "暂无好友在麦，快去结识新朋友吧～"
                    holder.binding.secondText.visibility = View.VISIBLE
                    holder.binding.secondText.setOnClickListener {
                        EventManager.reportEventValue(
                            "home_suit_match_click",
                            "suit"
                        )
                        // Tapping fetches one recommended live and enters it; the returned live
                        // must carry a non-null live_id or the assertion throws.
                        recommendService.getRecommendLive {
                            liveHelper.checkAndEnterLive(
                                it.live_id!!,
                                it.live_type,
                                "shiheni_list_live"
                            )
                        }
                    }
                }
            }
        }
    }

    override fun createItem(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {
            FeedType.FEED_TYPE_USER.value -> {
                SuitItemViewHolder.create(parent, this)
            }
            FeedType.FEED_TYPE_TITLE.value -> {
                RelateTitleViewHolder.create(parent)
            }
            FeedType.FEED_TYPE_LIVE.value -> {
                BlindDateFeedAdapter.LiveFeedViewHolder(
                    BlindDateFeedItemBinding.inflate(
                        LayoutInflater.from(
                            parent.context
                        ), parent, false
                    )
                )
            }
            FeedType.FEED_TYPE_SUIT_EMPTY.value -> {
                // The flag selects the compact variant: true for the suit-empty type, false for
                // the relate-empty type and the fallback.
                SuitEmptyViewHolder.create(parent, true)
            }
            FeedType.FEED_TYPE_RELATE_EMPTY.value -> {
                SuitEmptyViewHolder.create(parent, false)
            }
            else -> {
                SuitEmptyViewHolder.create(parent, false)
            }
        }
    }

    override fun loadMoreData(list: List<FeedBean>?, isRefresh: Boolean, hasMore: Boolean) {
        if (list?.isNotEmpty() == true) {
            // Only the last item of each batch is checked, so a trailing RelateEmptyFeedBean
            // switches the text off via setTextVisible(false) before the base class receives the
            // list.
            val feedBean = list[list.size - 1]
            if (feedBean is RelateEmptyFeedBean) {
                setTextVisible(false)
            }
        }
        super.loadMoreData(list, isRefresh, hasMore)
    }

    companion object {
        /**
         * Eight fixed colors parsed once when the companion object is initialised.
         */
        val colors = arrayListOf(
            Color.parseColor("#FDF6E5"),
            Color.parseColor("#E8F9FE"),
            Color.parseColor("#F0ECFC"),
            Color.parseColor("#FFEDED"),
            Color.parseColor("#FCEFFD"),
            Color.parseColor("#EBF2FD"),
            Color.parseColor("#FFF4F4"),
            Color.parseColor("#FEF6E8")
        )

    }

    override fun onRelatedClick(feedBean: UserFeedBean) {
        EventManager.reportEventValue("home_suit_watch_click", "suit")
        // With a null user nothing opens, although the click event has already been reported.
        feedBean.user?.apply {
            // TextUtils.isEmpty treats null as empty, so the live_id!! below only runs on a
            // non-empty id; otherwise the user's profile page opens.
            if (!TextUtils.isEmpty(live_id)) {
                liveHelper.checkAndEnterLive(
                    live_id!!,
                    live_type,
                    "shiheni_list_live",
                    null, uid, null
                )
            } else {
                UserProfileActivity.start(context, uid)
            }
        }

    }
}

/**
 * Makes the item span all columns of a staggered grid.
 */
fun applyFullSpan(root: ViewGroup) {
    val params: StaggeredGridLayoutManager.LayoutParams
    // Existing staggered-grid params are reused; any other params are replaced by match-parent
    // width and wrap-content height.
    if (root.layoutParams is StaggeredGridLayoutManager.LayoutParams) {
        params = root.layoutParams as StaggeredGridLayoutManager.LayoutParams
    } else {
        params = StaggeredGridLayoutManager.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        root.layoutParams = params
    }
    params.isFullSpan = true
}
