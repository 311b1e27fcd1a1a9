/*
 * Shows a mixed feed (user cards, banners and mini banners) in a staggered grid, choosing a view
 * holder from each bean's type and binding only when bean and holder types match. Holders come
 * from createItem, and user-card holders get this adapter back as their CPItemClickListener: a tap
 * opens a profile, a long press opens a chat, and both report events. appendItems drops incoming
 * user beans whose uid is already listed, then notifies only the inserted range. The `from` value
 * goes to the banner holders and to the profile-entry event.
 */
package com.alvevo.wedding.home.ui

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.bralefen.baseui.feed.AdapterLoadingView
import com.bralefen.baseui.feed.ListAdapter
import com.bralefen.baseui.views.adapter.BaseViewHolder
import com.bralefen.utils.DisplayUtils
import com.bralefen.utils.UserUtils
import com.alvevo.wedding.databinding.BlindDateBannerBinding
import com.alvevo.wedding.databinding.BlindDateMiniBannerBinding
import com.alvevo.wedding.databinding.CpFeedItemBinding
import com.alvevo.wedding.databinding.UnknownFeedItemBinding
import com.alvevo.wedding.live.model.BannerFeedBean
import com.alvevo.wedding.live.model.FeedBean
import com.alvevo.wedding.live.model.FeedType
import com.alvevo.wedding.live.model.MiniBannerFeedBean
import com.alvevo.wedding.live.model.UserFeedBean
import com.alvevo.wedding.message.im.openChatActivity
import com.alvevo.wedding.message.msgbean.UserOperatorBean
import com.alvevo.wedding.statistics.EventManager
import com.alvevo.wedding.user.ProfileListManager
import com.alvevo.wedding.user.ProfileType
import com.alvevo.wedding.user.UserProfileActivity

class CPListAdapter(
    loadingClickListener: AdapterLoadingView.Listener,
    context: Context,
    private val from: String?
) : ListAdapter<FeedBean>(loadingClickListener, context),
    CPItemClickListener {
    /**
     * The view type is the bean's own type value, which createItem compares against FeedType
     * values to pick a layout.
     */
    override fun getItemType(position: Int): Int {
        return items[position]!!.type
    }

    /**
     * Null beans are skipped, and so is any bean whose holder is not the matching class, such as a
     * bean given to the plain unknown-item holder.
     */
    override fun bindItem(hd: BaseViewHolder, position: Int) {
        val items = items ?: return
        val bean = items[position]
        if (bean != null) {
            if (bean is UserFeedBean && hd is CPFeedViewHolder) {
                hd.bind(bean)
            } else if (bean is BannerFeedBean && hd is BlindDateFeedAdapter.BannerViewHolder) {
                hd.bindBanner(bean)
            } else if (bean is MiniBannerFeedBean && hd is MiniBannerViewHolder) {
                hd.updateItemView(bean)
            }
        }
    }

    /**
     * Only the three known FeedType values get a real holder; any other type gets a bare
     * BaseViewHolder on the unknown-item layout, which bindItem never fills.
     */
    override fun createItem(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return if (viewType == FeedType.FEED_TYPE_USER_1V1.value) {
            val binding = CpFeedItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            CPFeedViewHolder(binding, this)
        } else if (viewType == FeedType.FEED_TYPE_BANNER.value) {
            val binding = BlindDateBannerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            val marginLeft= DisplayUtils.dpToPx(10f)
            val marginRight = DisplayUtils.dpToPx(12f)
            // Reuses the grid's LayoutParams if inflation produced them, otherwise installs
            // match-parent/wrap-content ones, because isFullSpan and the margins below only apply
            // to StaggeredGridLayoutManager.LayoutParams.
            val layoutParams =
                if (binding.root.layoutParams is StaggeredGridLayoutManager.LayoutParams) {
                    binding.root.layoutParams as StaggeredGridLayoutManager.LayoutParams
                } else {
                    val params: StaggeredGridLayoutManager.LayoutParams =
                        StaggeredGridLayoutManager.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                    binding.root.layoutParams = params
                    params
                }
            layoutParams.leftMargin = marginLeft
            layoutParams.rightMargin = marginRight
            // Full span lets the banner cross both grid columns.
            layoutParams.isFullSpan = true
            // The cast requires the adapter's context to be a FragmentActivity.
            BlindDateFeedAdapter.BannerViewHolder(binding, context as FragmentActivity, from)
        }  else if (viewType == FeedType.FEED_TYPE_MINI_BANNER.value) {
            val binding = BlindDateMiniBannerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            MiniBannerViewHolder(binding, from)
        } else {
            val binding = UnknownFeedItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            BaseViewHolder(binding.root)
        }
    }

    override fun appendItems(list: List<FeedBean>?) {
        if (list == null) {
            return
        }
        // 列表去重, 相同的uid只显示一个
        val filterList = filterNewFeeds(items, list)
        // The start position is read before concatenation, so the notified range covers just the
        // kept beans: with 10 items and 4 incoming, one a repeated uid, items grows to 13 and
        // positions 10 to 12 are announced.
        val startPos = items.size
        items = items + filterList
        notifyItemRangeInserted(startPos, filterList.size)
    }

    /**
     * cpItemClickListener
     */

    override fun onCpItemClick(userFeedBean: UserFeedBean?) {
        // The click event is reported before the null check, so a tap is counted even when the
        // bean or its user is null.
        EventManager.reportEventValue("home_videochat_click","头像")
        val profile = userFeedBean?.user ?: return
        // Tapping one's own card opens the plain profile; anyone else's opens in list mode and
        // reloads ProfileListManager for the 1v1 sliding type with that uid.
        if (TextUtils.equals(profile.uid, UserUtils.getUid())) {
            UserProfileActivity.start(context, profile.uid)
        } else {
            UserProfileActivity.startInList(context, profile.uid, true)
            ProfileListManager.reload(ProfileType.SLIDING_TYPE_1V1.ordinal, profile.uid)
        }
        EventManager.reportEventValue("enter_personal", from)
    }

    /**
     * Builds the chat target only from fields the feed profile carries; the rest are passed as
     * null, and a null nickname becomes an empty string for the chat title.
     */
    override fun onCpItemLongClick(userFeedBean: UserFeedBean?) {
        EventManager.reportEventValue("home_videochat_click","发消息")
        val profile = userFeedBean?.user ?: return
        openChatActivity(
            uid = profile.uid,
            nickname = profile.nickname.orEmpty(),
            userTarget = UserOperatorBean(
                uid = profile.uid,
                nickname = profile.nickname,
                avatar = profile.avatar,
                gender = profile.gender,
                age = profile.age,
                simple = null,
                signature = null,
                is_matchmaker = null,
                matchmaker_level = null,
                is_friend = null
            )
        )
    }

    /**
     * Only uids from the old list go into the set, so two new beans sharing a uid both pass.
     * Non-user beans and user beans with a null or empty uid are always kept.
     */
    private fun filterNewFeeds(
        oldList: List<FeedBean>?,
        newList: List<FeedBean>
    ): List<FeedBean> {
        val set = HashSet<String?>()
        for (bean in oldList!!) {
            if (bean is UserFeedBean) {
                bean.user.uid?.let { set.add(it) }
            }
        }

        val result = ArrayList<FeedBean>()
        for (bean in newList) {
            if (bean is UserFeedBean && !TextUtils.isEmpty(bean.user.uid)) {
                if (!set.contains(bean.user.uid)) {
                    result.add(bean)
                }
            } else {
                result.add(bean)
            }
        }
        return result
    }
}
