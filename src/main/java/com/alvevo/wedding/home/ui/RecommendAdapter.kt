/*
 * Feeds a mixed recommendation list into view holders chosen by each item's type value: user
 * cards, banners, mini banners and a CP match banner. replaceItems rebuilds the list, refreshes
 * the permission flag and may prepend a CP banner item. appendItems adds every non-user item but
 * only those user feeds whose uid is not already shown. Clicks on user cards come back through
 * onRecommendClick, which either enters a live room or opens a profile. Like-state changes arrive
 * from outside through updateLikeState and change items in place.
 */
package com.alvevo.wedding.home.ui

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.bralefen.baseui.feed.AdapterLoadingView
import com.bralefen.baseui.feed.ListAdapter
import com.bralefen.baseui.permission.PermissionManager
import com.bralefen.baseui.views.adapter.BaseViewHolder
import com.bralefen.env.AppEnv
import com.bralefen.utils.DisplayUtils
import com.bralefen.utils.UserUtils
import com.alvevo.wedding.cp.CPSayHelloHelper
import com.alvevo.wedding.databinding.BlindDateBannerBinding
import com.alvevo.wedding.databinding.BlindDateCpBannerBinding
import com.alvevo.wedding.databinding.BlindDateMiniBannerBinding
import com.alvevo.wedding.live.model.BannerFeedBean
import com.alvevo.wedding.live.model.CPMatchBannerBean
import com.alvevo.wedding.live.model.FeedBean
import com.alvevo.wedding.live.model.FeedType
import com.alvevo.wedding.live.model.MiniBannerFeedBean
import com.alvevo.wedding.live.model.UserFeedBean
import com.alvevo.wedding.statistics.EventManager
import com.alvevo.wedding.user.ProfileListManager
import com.alvevo.wedding.user.ProfileType
import com.alvevo.wedding.user.UserProfileActivity
import com.alvevo.wedding.watch.EnterLiveHelper

class RecommendAdapter(
    loadingClickListener: AdapterLoadingView.Listener, context: Context,
    private val from: String?, private val showCpBanner: Boolean, private val
    showCpSayHello: Boolean, private val localRecommend: Boolean,
) : ListAdapter<FeedBean>(loadingClickListener, context),
    RecommendClickListener {

    /**
     * Refreshed only in replaceItems and passed to every user card bound afterwards, so appended
     * pages reuse the last value read.
     */
    private var hasPermission = false
    /**
     * Both casts require the constructor context to be a FragmentActivity; any other context
     * throws ClassCastException when the adapter is created.
     */
    private val enterLiveHelper = EnterLiveHelper(context as Activity)
    private val cpSayHelloHelper = CPSayHelloHelper(context as FragmentActivity)
    private val permissionManager: PermissionManager = PermissionManager()

    // drops incoming user feeds whose uid is already present
    private fun mergeUniqueFeeds(
        existing: List<FeedBean>?,
        incoming: List<FeedBean>,
    ): List<FeedBean> {
        // Only user feeds with a non-null uid are indexed; banners never block an incoming item.
        val existingUids = HashSet<String?>()
        // existing must be non-null, because the !! throws otherwise.
        for (feed in existing!!) {
            if (feed is UserFeedBean) {
                val uid = feed.user.uid
                if (uid != null) {
                    existingUids.add(uid)
                }
            }
        }
        val uniqueItems = ArrayList<FeedBean>()
        for (feed in incoming) {
            // A user feed with an empty uid is treated like a non-user item and kept. Duplicates
            // inside incoming itself are not filtered. Example: existing uids {a, b} and incoming
            // [user a, banner, user c] yield [banner, user c].
            if (feed is UserFeedBean && !TextUtils.isEmpty(feed.user.uid)) {
                if (!existingUids.contains(feed.user.uid)) {
                    uniqueItems.add(feed)
                }
                continue
            }
            uniqueItems.add(feed)
        }
        return uniqueItems
    }

    /**
     * This value is the viewType that createItem switches on, so each item's type must match one
     * of its branches.
     */
    override fun getItemType(position: Int): Int = items[position].type

    override fun bindItem(holder: BaseViewHolder, i: Int) {
        items?.let {
            it[i]?.run {
                // The casts rely on createItem having built the holder for this item's type. An
                // item of any other class binds nothing.
                when (this) {
                    is UserFeedBean ->
                        (holder as RecommendViewHolder).update(this, hasPermission, localRecommend)

                    is BannerFeedBean ->
                        (holder as BlindDateFeedAdapter.BannerViewHolder).bindBanner(this)

                    is MiniBannerFeedBean ->
                        (holder as MiniBannerViewHolder).updateItemView(this)

                    is CPMatchBannerBean ->
                        (holder as CPMatchBannerViewHolder).bind(this)
                }
            }
        }
    }

    override fun createItem(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // An unknown view type falls through to a plain BaseViewHolder that shows nothing.
        return when (viewType) {
            FeedType.FEED_TYPE_USER.value ->
                RecommendViewHolder.create(parent, this, cpSayHelloHelper)

            FeedType.FEED_TYPE_BANNER.value -> {
                val binding =
                    BlindDateBannerBinding.inflate(LayoutInflater.from(parent.context), parent,
                            false)
                // The margins are unequal (10 dp left, 12 dp right), and the banner spans every
                // column.
                val marginLeftPx = DisplayUtils.dpToPx(10f)
                val marginRightPx = DisplayUtils.dpToPx(12f)
                val lp = if (binding.root.layoutParams is StaggeredGridLayoutManager.LayoutParams) {
                    binding.root.layoutParams as StaggeredGridLayoutManager.LayoutParams
                } else {
                    StaggeredGridLayoutManager.LayoutParams(
                        StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT,
                        StaggeredGridLayoutManager.LayoutParams.WRAP_CONTENT
                    ).also { binding.root.layoutParams = it }
                }
                lp.leftMargin = marginLeftPx
                lp.rightMargin = marginRightPx
                lp.isFullSpan = true
                BlindDateFeedAdapter.BannerViewHolder(binding, context as FragmentActivity, from)
            }

            FeedType.FEED_TYPE_MINI_BANNER.value ->
                MiniBannerViewHolder(
                    BlindDateMiniBannerBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    ),
                    from
                )

            FeedType.FEED_TYPE_CP_MATCH_BANNER.value ->
                CPMatchBannerViewHolder(
                    BlindDateCpBannerBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )

            else -> BaseViewHolder(parent)
        }
    }

    override fun appendItems(list: List<FeedBean>?) {
        list ?: return

        val uniqueItems = mergeUniqueFeeds(items, list)
        // The size is read before concatenation so that the insert notice starts at the first new
        // slot. For example, 20 existing items plus 5 unique ones notify the range (20, 5). A page
        // made entirely of duplicates notifies an empty range.
        val originalSize = items.size
        val newItems = items + uniqueItems

        items = newItems
        notifyItemRangeInserted(originalSize, uniqueItems.size)
    }

    override fun replaceItems(list: List<FeedBean>?) {
        // Permission is re-read only on a full replace, which happens before the new cards bind.
        hasPermission = permissionManager.checkPermissionGranted(AppEnv.getContext())

        if (showCpBanner || showCpSayHello) {
            val cacheList = ArrayList<FeedBean>()
            val bannerData =
                CPMatchBannerBean(
                    showCpBanner,
                    showCpSayHello
                )
            cacheList.add(bannerData)
            // The CP banner is prepended only when data arrives. An empty or null list passes
            // through unchanged, so no lone banner appears.
            if ((list?.size ?: 0) > 0) {
                cacheList.addAll(list!!)
                super.replaceItems(cacheList)
            } else {
                super.replaceItems(list)
            }
        } else {
            super.replaceItems(list)
        }
    }

    fun updateLikeState(userId: String, liked: Boolean) {
        var hasUpdate = false
        // Every matching entry is updated, because appended pages dedupe by uid but a replaced
        // list can still hold repeats.
        for (item in items) {
            if (item is UserFeedBean && TextUtils.equals(userId, item.user.uid)) {
                item.user.is_liked = liked
                hasUpdate = true
            }
        }
        if (hasUpdate) {
            // A full refresh redraws all rows, because the indices of the changed items are not
            // tracked.
            notifyDataSetChanged()
        }
    }

    override fun onRecommendClick(bean: UserFeedBean?) {
        bean ?: return
        val user = bean.user ?: return
        // A user who is live takes the first branch: the live room is entered and no profile event
        // is reported.
        if (!TextUtils.isEmpty(user.live_id)) {
            //进入直播间
            enterLiveHelper.checkAndEnterLive(user.live_id!!, user.live_type, from, null, user.uid, null)
        } else {
            // The current user's own card opens the plain profile. Other users open in list mode,
            // and the sliding profile list reloads around that uid.
            if (TextUtils.equals(user.uid, UserUtils.getUid())) {
                UserProfileActivity.start(context, user.uid)
            } else {
                //进入个人资料卡
                UserProfileActivity.startInList(context, user.uid, true)
                // The local or general recommendation list is reloaded depending on how this
                // adapter was built.
                if (localRecommend) {
                    ProfileListManager.reload(
                        ProfileType.SLIDING_TYPE_RECOMMEND_USER_LOCAL.ordinal,
                        user.uid
                    )
                } else {
                    ProfileListManager
                        .reload(ProfileType.SLIDING_TYPE_RECOMMEND_USER.ordinal, user.uid)
                }
            }
            EventManager.reportEventValue("enter_personal", from)
        }
    }
}
