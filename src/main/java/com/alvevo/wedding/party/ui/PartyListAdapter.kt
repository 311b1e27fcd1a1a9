/*
 * Feeds a staggered grid list with three kinds of rows: party rooms, full-width banners and mini
 * banners. getItemType exposes each bean's type, createItem builds a matching holder, and unknown
 * types fall back to a party holder. bindItem fills a holder only when the bean class and holder
 * class agree. Party holders size their cover from the screen width in init, then bindFeed fills
 * in text, badges and up to five member avatars.
 */
package com.alvevo.wedding.party.ui

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.facebook.drawee.view.SimpleDraweeView
import com.bralefen.baseui.feed.AdapterLoadingView
import com.bralefen.baseui.feed.ListAdapter
import com.bralefen.baseui.views.adapter.BaseViewHolder
import com.bralefen.imageloader.FrescoImageLoader
import com.bralefen.utils.DisplayUtils
import com.alvevo.wedding.databinding.BlindDateBannerBinding
import com.alvevo.wedding.databinding.BlindDateMiniBannerBinding
import com.alvevo.wedding.databinding.PartyFeedItemBinding
import com.alvevo.wedding.home.ui.BlindDateFeedAdapter
import com.alvevo.wedding.home.ui.MiniBannerViewHolder
import com.alvevo.wedding.live.model.BannerFeedBean
import com.alvevo.wedding.live.model.FeedBean
import com.alvevo.wedding.live.model.FeedType
import com.alvevo.wedding.live.model.MiniBannerFeedBean
import com.alvevo.wedding.live.model.PartyFeedBean
import com.alvevo.wedding.party.PartyEnterHelper
import com.alvevo.wedding.statistics.EventManager
import com.alvevo.wedding.toLargeImageUrl
import com.alvevo.wedding.toSmallImageUrl

class PartyListAdapter(
    loadingClickListener: AdapterLoadingView.Listener,
    context: Context
) : ListAdapter<FeedBean>(loadingClickListener, context) {
    /**
     * The adapter's context must be an Activity, otherwise this cast throws when the adapter is
     * built; banner holders also need it to be a FragmentActivity.
     */
    private val enterHelper = PartyEnterHelper(context as Activity)

    override fun getItemType(position: Int): Int = items[position].type

    override fun bindItem(holder: BaseViewHolder, position: Int) {
        val bean = items[position]
        // Any bean and holder pairing not listed here, such as a party bean landing on a banner
        // holder, binds nothing.
        when {
            bean is PartyFeedBean && holder is PartyFeedViewHolder -> {
                // Reported on every bind, so a row scrolled back into view is counted again.
                EventManager.reportEvent("party_page_live")
                val partyFeed = bean
                holder.bindFeed(partyFeed, position)
                val groupId = partyFeed.chat_group.group_id
                // The listener is replaced on each bind, so a reused holder joins the group of the
                // bean it now shows.
                holder.binding.root.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        enterHelper.joinParty(groupId, "私聊列表") { }
                    }
                })
            }
            bean is BannerFeedBean && holder is BlindDateFeedAdapter.BannerViewHolder -> holder.bindBanner(bean)
            bean is MiniBannerFeedBean && holder is MiniBannerViewHolder -> holder.updateItemView(bean)
        }
    }

    override fun createItem(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {
            FeedType.FEED_TYPE_PARTY.getValue() -> {
                val binding = PartyFeedItemBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                PartyFeedViewHolder(binding)
            }
            FeedType.FEED_TYPE_BANNER.getValue() -> {
                val binding = BlindDateBannerBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                val leftMargin = DisplayUtils.dpToPx(10f)
                val rightMargin = DisplayUtils.dpToPx(12f)
                // isFullSpan exists only on StaggeredGridLayoutManager params; when the inflated
                // root carries other params, fresh match-parent/wrap-content ones are attached so
                // the margins and full span take effect.
                val lp = if (binding.root.layoutParams is StaggeredGridLayoutManager.LayoutParams) {
                    binding.root.layoutParams as StaggeredGridLayoutManager.LayoutParams
                } else {
                    val created = StaggeredGridLayoutManager.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    binding.root.layoutParams = created
                    created
                }
                lp.leftMargin = leftMargin
                lp.rightMargin = rightMargin
                // Stretches the banner across every column instead of letting it occupy just one.
                lp.isFullSpan = true
                BlindDateFeedAdapter.BannerViewHolder(
                    binding,
                    context as FragmentActivity,
                    "party"
                ).apply { resetTopMargin() }
            }
            FeedType.FEED_TYPE_MINI_BANNER.getValue() -> {
                val binding = BlindDateMiniBannerBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                MiniBannerViewHolder(binding, "party")
            }
            else -> {
                val binding = PartyFeedItemBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                PartyFeedViewHolder(binding)
            }
        }
    }

    /**
     * 派对 Feed Item 的 UI 封装。
     */
    class PartyFeedViewHolder(
        binding: PartyFeedItemBinding
    ) : BaseViewHolder(binding.root) {

        var binding: PartyFeedItemBinding = binding
            private set
        private val memberViews = mutableListOf<SimpleDraweeView>()
        /**
         * Must equal the number of views added to memberViews in init, since bindFeed indexes that
         * list up to this count.
         */
        private val maxMemberCount = 5
        private var feedInfo: PartyFeedBean? = null
        private var boundPosition: Int = -1

        init {
            // Cover size example: a 1080 px short side at 3x density gives 1080 - 120 = 960, so
            // itemWidth is 480 and itemHeight is 140 * 480 / 168 = 400, a 168:140 aspect ratio.
            val screenWidth = DisplayUtils.getMinScreenSide() - DisplayUtils.dpToPx(40f)
            val itemWidth = screenWidth / 2
            val itemHeight = 140.0f * itemWidth / 168
            val lp = binding.firstConstraintLayout.layoutParams
            if (lp != null) {
                lp.width = itemWidth
                lp.height = itemHeight.toInt()
            }
            // The order here decides which avatar slot shows which member_avatar entry; index 0
            // goes to thirdDraweeView.
            memberViews.add(binding.thirdDraweeView)
            memberViews.add(binding.fourthDraweeView)
            memberViews.add(binding.fifthDraweeView)
            memberViews.add(binding.sixthDraweeView)
            memberViews.add(binding.seventhDraweeView)
            boundPosition = -1
        }

        fun bindFeed(feedInfoBean: PartyFeedBean, position: Int) {
            this.feedInfo = feedInfoBean
            boundPosition = position
            feedInfoBean.chat_group.group_background?.let {
                FrescoImageLoader.getInstance().loadImage(
                    binding.firstDraweeView,
                    it.toLargeImageUrl(),
                    "feeds"
                )
            }

            // A missing guest count shows as 0, and counts above 99 are capped in the label: 150
            // shows 99+, while 99 shows 99.
            var msgCount = feedInfoBean.chat_group.guests_number ?: 0L
            val msgCountText = if (msgCount > 99) "99+" else msgCount.toString()
            binding.firstTextView.text = "${msgCountText}人在聊"
            binding.secondTextView.text = feedInfoBean.chat_group.group_name
            binding.secondConstraintLayout.visibility =
                if (feedInfoBean.chat_group.red_packet == true) View.VISIBLE else View.GONE

            // Null and empty icon URLs both hide the icon view.
            if (TextUtils.isEmpty(feedInfoBean.chat_group.icon)) {
                binding.secondDraweeView.visibility = View.GONE
            } else {
                binding.secondDraweeView.visibility = View.VISIBLE
                FrescoImageLoader.getInstance().loadImage(binding.secondDraweeView, feedInfoBean.chat_group.icon, "")
            }

            val avatarUrls = feedInfoBean.chat_group.member_avatar
            // With no member avatars, all five slots are hidden and binding ends here, after every
            // other field has been set.
            if (avatarUrls.isNullOrEmpty()) {
                for (i in 0 until maxMemberCount) {
                    memberViews[i].visibility = View.GONE
                }
                return
            }

            // Shows at most five avatars: 3 URLs fill slots 0 to 2 and hide slots 3 and 4, while 8
            // URLs fill all five slots and ignore the rest.
            val memberCount = if (avatarUrls.size <= maxMemberCount) avatarUrls.size else maxMemberCount
            for (index in 0 until memberCount) {
                memberViews[index].visibility = View.VISIBLE
                FrescoImageLoader.getInstance().loadImage(
                    memberViews[index],
                    avatarUrls[index].toSmallImageUrl(),
                    "multi"
                )
            }

            // Hides slots left over from a previous bind that had more members.
            if (memberCount < maxMemberCount) {
                for (index in memberCount until maxMemberCount) {
                    memberViews[index].visibility = View.GONE
                }
            }
        }
    }
}
