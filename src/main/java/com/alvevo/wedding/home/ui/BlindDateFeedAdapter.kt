/*
 * Turns a mixed list of feed beans into cards in a staggered grid: single live rooms, multi-guest
 * rooms, entertainment rooms, a full-width banner and a mini banner. createItem picks a holder
 * class from each bean's type, and bindItem casts that holder back by the bean's class, so the two
 * mappings must stay aligned. The room cards route clicks through one shared EnterLiveHelper and
 * report clicks to DisplayStaticRouter under statisticsTag. Appear and disappear events follow the
 * window attach and detach callbacks. The page-level report methods forward the tag, and the
 * stored inView flag, to the same router.
 */
package com.alvevo.wedding.home.ui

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
import com.bralefen.baseui.views.adapter.BaseViewHolder
import com.bralefen.imageloader.FrescoImageLoader
import com.bralefen.utils.DisplayUtils
import com.bralefen.utils.NumberUtils
import com.bralefen.utils.StringUtils
import com.alvevo.wedding.R
import com.alvevo.wedding.toLargeImageUrl
import com.alvevo.wedding.toMiddleImageUrl
import com.alvevo.wedding.avatar.UserAvatarBean
import com.alvevo.wedding.databinding.BlindDateBannerBinding
import com.alvevo.wedding.databinding.BlindDateFeedItemBinding
import com.alvevo.wedding.databinding.BlindDateMiniBannerBinding
import com.alvevo.wedding.databinding.JiaoyouFeedItemBinding
import com.alvevo.wedding.databinding.YuleFeedItemBinding
import com.alvevo.wedding.live.model.BannerFeedBean
import com.alvevo.wedding.live.model.FeedBean
import com.alvevo.wedding.live.model.FeedType
import com.alvevo.wedding.live.model.LiveFeedBean
import com.alvevo.wedding.live.model.MiaiStatusBean
import com.alvevo.wedding.live.model.MiniBannerFeedBean
import com.alvevo.wedding.live.model.MultiLiveFeedBean
import com.alvevo.wedding.live.model.YuleFeedBean
import com.alvevo.wedding.statistics.display.DisplayStaticRouter
import com.alvevo.wedding.statistics.display.ReportItemBean
import com.alvevo.wedding.statistics.display.ReportLiveBean
import com.alvevo.wedding.user.UserManager
import com.alvevo.wedding.user.model.Gender
import com.alvevo.wedding.utils.setExclusiveTypeIcon
import com.alvevo.wedding.utils.setMultipleTypeIcon
import com.alvevo.wedding.watch.EnterLiveHelper
import com.youth.banner.indicator.CircleIndicator

/**
 * The context is cast to Activity when the helper field is set up, and to FragmentActivity when a
 * banner holder is created, so a plain non-activity context fails with a ClassCastException.
 * pageTag and enterCallback are passed unchanged to every live-room entry.
 */
class BlindDateFeedAdapter(loadingClickListener: AdapterLoadingView.Listener, context: Context, val pageTag: String?, val enterCallback: (() -> Unit)?) : com.bralefen.baseui.feed.ListAdapter<FeedBean>(loadingClickListener,context) {
    /**
     * Statistics key used for clicks, appears and disappears; while it is null none of these are
     * recorded, though clicks still open the room.
     */
    var statisticsTag: String? = null
    /**
     * Holds the last value given to setPageVisible, which reportPageVisibility forwards to the
     * router.
     */
    private var inView = false
    /**
     * One helper shared by all cards, so every card opens rooms through the same activity.
     */
    private var enterLiveHelper: EnterLiveHelper = EnterLiveHelper(context as Activity)

    /**
     * The view type is the bean's own type field, which createItem matches against the FeedType
     * values.
     */
    override fun getItemType(position: Int): Int {
        return items[position].type
    }

    /**
     * Dispatches on the bean's runtime class and casts the holder to match. If a bean's type field
     * and its class disagree, the cast throws.
     */
    override fun bindItem(holder: BaseViewHolder, position: Int) {
        // A null list or null element at this position leaves the holder unbound.
        val bean = items?.get(position) ?: return
        // Beans of any other class fall through with nothing bound, which matches the plain
        // BaseViewHolder fallback in createItem.
        when(bean) {
            is LiveFeedBean -> {
                // Unchecked cast, valid only because FEED_TYPE_LIVE is inflated as
                // LiveFeedViewHolder.
                holder as LiveFeedViewHolder
                // The listener captures the position from this bind, so the click is reported at
                // the index the card had when last bound.
                holder.binding.root.setOnClickListener {
                    statisticsTag?.let {
                        DisplayStaticRouter.recordClick(it, position)
                    }
                    // Values such as live_id and live_type come from the bean's live object, while
                    // rec_from comes from the outer bean.
                    with(bean.live) {
                        enterLiveHelper.checkAndEnterLive(live_id, live_type, pageTag, bean.rec_from, null, enterCallback)
                    }
                }
                holder.bind(bean, position)
            }
            is BannerFeedBean -> {
                // The banner holder registers its lifecycle observer only on its first bind.
                with((holder as BannerViewHolder)) {
                    bindBanner(bean)
                }
            }
            is MiniBannerFeedBean -> {
                (holder as MiniBannerViewHolder).updateItemView(bean)
            }
            is MultiLiveFeedBean -> {
                (holder as JiaoyouLiveFeedViewHolder).binding.root.setOnClickListener {
                    statisticsTag?.let {
                        DisplayStaticRouter.recordClick(it, position)
                    }
                    // Multi-guest and entertainment cards read room fields from dating instead of
                    // live, but use the same entry call.
                    with(bean.dating) {
                        enterLiveHelper.checkAndEnterLive(live_id, live_type, pageTag, bean.rec_from, null, enterCallback)
                    }
                }
                (holder).bind(bean, position)
            }
            is YuleFeedBean -> {
                (holder as YuleFeedViewHolder).binding.root.setOnClickListener {
                    statisticsTag?.let {
                        DisplayStaticRouter.recordClick(it, position)
                    }
                    with(bean.dating) {
                        enterLiveHelper.checkAndEnterLive(live_id, live_type, pageTag, bean.rec_from, null, enterCallback)
                    }
                }
                (holder).bind(bean, position)
            }
        }
    }

    /**
     * Inflates a binding per view type and wraps it in the matching holder. An unknown type gets a
     * bare BaseViewHolder on the parent, which bindItem never binds.
     */
    override fun createItem(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when(viewType) {
            FeedType.FEED_TYPE_LIVE.value -> LiveFeedViewHolder(BlindDateFeedItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            FeedType.FEED_TYPE_YULE.value -> YuleFeedViewHolder(YuleFeedItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            // The banner spans every grid column and keeps a 12 dp gap on each side.
            FeedType.FEED_TYPE_BANNER.value -> {
                val binding = BlindDateBannerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                val margin = DisplayUtils.dpToPx(12f)
                // Reuses the grid's own params if inflation already produced them; otherwise it
                // installs new match-parent, wrap-content grid params so isFullSpan can be set.
                val itemParams = if (binding.root.layoutParams is StaggeredGridLayoutManager.LayoutParams) {
                    binding.root.layoutParams as StaggeredGridLayoutManager.LayoutParams
                } else {
                    StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).also {
                        binding.root.layoutParams = it
                    }
                }
                // Without full span the banner would occupy a single column like a room card.
                itemParams.isFullSpan = true
                itemParams.leftMargin = margin
                itemParams.rightMargin = margin
                // The adapter's context, not parent.context, is cast here for the banner's
                // lifecycle observer.
                BannerViewHolder(binding, (context as FragmentActivity), pageTag)
            }
            FeedType.FEED_TYPE_MINI_BANNER.value -> MiniBannerViewHolder(BlindDateMiniBannerBinding.inflate(LayoutInflater.from(parent.context), parent, false), pageTag)
            FeedType.FEED_TYPE_MULTI_LIVE.value -> JiaoyouLiveFeedViewHolder(JiaoyouFeedItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            else -> BaseViewHolder(parent)
        }
    }
    /**
     * Marks the attach time before building the report item, so the item's load_at reflects this
     * attach.
     */
    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        holder.markAttachTime()
        // A null report item, for example from an unbound holder, means no appear event is posted.
        val bean = holder.extractReportItem()
        bean?.let { itemBean ->
            holder.rootView.post {
                statisticsTag?.let { tag ->
                    DisplayStaticRouter.recordAppear(tag, itemBean)
                }
            }
        }
    }

    /**
     * Appends only what mergeFeedsUnique returns; a null list changes nothing.
     */
    override fun appendItems(list: List<FeedBean>?) {
        val newItems = list ?: return
        val uniqueItems = mergeFeedsUnique(items, newItems)
        // Read before the list is replaced. With 20 existing items and 5 unique new ones,
        // positions 20 through 24 are announced as inserted.
        val startPosition = items.size
        items = items + uniqueItems
        // Announcing only the inserted range keeps existing cards bound without a full refresh.
        notifyItemRangeInserted(startPosition, uniqueItems.size)
    }

    /**
     * Adds nothing to the base behaviour, so replaced lists skip the merge step that appendItems
     * applies.
     */
    override fun replaceItems(list: List<FeedBean>?) {
        super.replaceItems(list)
    }

    /**
     * Records an appear under an explicit tag, without the post deferral and statisticsTag lookup
     * used on attach.
     */
    fun reportShow(tag: String, itemBean: ReportItemBean) {
        DisplayStaticRouter.recordAppear(tag, itemBean)
    }
    /**
     * Mirrors the attach path: it builds the report item at detach time, so end_at is the detach
     * moment, and posts a disappear event.
     */
    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)

        val bean = holder.extractReportItem()
        // Holders without a report item send no disappear, just as they send no appear.
        bean?.let { itemBean ->
            holder.rootView.post {
                statisticsTag?.let { tag ->
                    DisplayStaticRouter.recordDisappear(tag, itemBean)
                }
            }
        }
    }

    /**
     * Immediate disappear under a caller-supplied tag, the counterpart of reportShow.
     */
    fun reportHide(tag: String, itemBean: ReportItemBean) {
        DisplayStaticRouter.recordDisappear(tag, itemBean)
    }

    /**
     * Only forwards the tag to the router's flushAndClear.
     */
    fun reportPageShow(tag: String) {
        DisplayStaticRouter.flushAndClear(tag)
    }

    /**
     * Passes the current inView, so calling setPageVisible first changes what is sent.
     */
    fun reportPageVisibility(tag: String) {
        DisplayStaticRouter.removeTag(tag, inView)
    }

    /**
     * Enables or disables the tag in the router and keeps the same flag locally for
     * reportPageVisibility.
     */
    fun setPageVisible(tag: String, visible: Boolean) {
        DisplayStaticRouter.setTagEnabled(tag, visible)
        inView = visible
    }

    /**
     * Square card for one live room. bind stores the bean and position so that getReportItem can
     * later describe the card.
     */
    class LiveFeedViewHolder(val binding: BlindDateFeedItemBinding) : BaseViewHolder(binding.root) {
        private var feedBean: LiveFeedBean? = null
        private var position: Int = -1

        init {
            // Two square cells per row across the shorter screen side, minus 40 dp. For example, a
            // 1080 px side with 40 dp equal to 120 px gives (1080 - 120) / 2 = 480 px.
            val size = (DisplayUtils.getMinScreenSide() - DisplayUtils.dpToPx(40f)) / 2
            binding.layoutContent.layoutParams?.let {
                it.width = size
                it.height = size
            }
        }

        /**
         * Returns null until bind has run, or when the bound bean has no live object.
         */
        fun getReportItem(): ReportItemBean? {
            val data = feedBean ?: return null
            val live = data.live ?: return null
            // Missing matchmaker uid becomes an empty string; a missing live_type or miai_status
            // becomes 0. A rec_from that fails to parse becomes 0.
            val reportBean = ReportLiveBean(
                live_id = live.live_id,
                matchmaker_id = live.matchmaker_info?.uid ?: "",
                live_type = live.live_type ?: 0,
                miai_status = live.miai_status ?: 0,
                rec_from = NumberUtils.parseIntOr(feedBean?.rec_from, 0),
                joined = live.joined
            )
            // end_at is the current time in whole seconds, and load_at divides the attach time by
            // 1000 the same way. clicked is always false from this path.
            return ReportItemBean(
                position = position,
                load_at = getAttachTime() / 1000,
                end_at = System.currentTimeMillis() / 1000,
                clicked = false,
                live = reportBean
            )
        }

        /**
         * Every view is assigned on each bind, in most branches, because recycled holders carry
         * values from their previous bean.
         */
        fun bind(feedInfoBean: LiveFeedBean, position: Int) {
            feedBean = feedInfoBean
            this.position = position

            val liveFeedInfoBean = feedInfoBean.live
            val coverUser = liveFeedInfoBean.cover_user
            // A missing cover user shows age 0 through the age format string.
            binding.textFive.text = StringUtils.getString(
                R.string.format_age,
                coverUser?.age ?: 0
            )
            binding.textOne.text = coverUser?.location
            val liveName = coverUser?.nickname
            // Empty or null nicknames are written as an empty string so a recycled card does not
            // keep an old name.
            if (!TextUtils.isEmpty(liveName)) {
                binding.textTwo.text = liveName
            } else {
                binding.textTwo.text = ""
            }
            // Gender is compared against the enum ordinal and chooses the placeholder while the
            // large avatar loads.
            val isMale = coverUser?.gender == Gender.MALE.ordinal
            FrescoImageLoader.getInstance().loadImage(
                binding.photoTwo,
                coverUser?.avatar.toLargeImageUrl(),
                UserManager.avatarPlaceholder(isMale),
                "feeds"
            )
            val matchmaker = liveFeedInfoBean.matchmaker_info
            val isMmMale = matchmaker?.gender == Gender.MALE.ordinal
            // The role label follows the matchmaker's gender and is prefixed to the nickname; with
            // no matchmaker, the label for a non-male is used with no name.
            val titles = UserManager.getRoleLabel(isMmMale) + (matchmaker?.nickname ?: "")
            binding.textThree.text = titles

            // Without matchmaker info the avatar view is hidden.
            binding.avatar.visibility = if (matchmaker != null) View.VISIBLE else View.INVISIBLE
            // The avatar is only set when a matchmaker exists; otherwise the view stays hidden
            // with its previous image.
            matchmaker?.let {
                binding.avatar.setAvatar(
                    UserAvatarBean(
                        it.avatar.toMiddleImageUrl(),
                        isMmMale,
                        false,
                        0,
                        false,
                        it.avatar_frame
                    )
                )
            }
            // A null status counts as 0. Queuing shows the body with a dark placeholder and no
            // label.
            if ((liveFeedInfoBean.miai_status ?: 0) == MiaiStatusBean.MIAI_STATUS_QUEUING.value) {
                binding.layoutBody.visibility = View.VISIBLE
                FrescoImageLoader.getInstance().setPlaceholder(binding.photoThree, R.drawable.rect_no_corner_dark3)
                binding.textFour.visibility = View.GONE
            } else if ((liveFeedInfoBean.miai_status ?: 0) == MiaiStatusBean.MIAI_STATUS_WAITING.value) {
                // Waiting and meeting also show the body and placeholder, each adding its own
                // fixed label text.
                binding.layoutBody.visibility = View.VISIBLE
                FrescoImageLoader.getInstance().setPlaceholder(binding.photoThree, R.drawable.rect_no_corner_dark3)
                binding.textFour.text = "虚位以待"
                binding.textFour.visibility = View.VISIBLE
            } else if ((liveFeedInfoBean.miai_status ?: 0) == MiaiStatusBean.MIAI_STATUS_MEETING.value) {
                binding.layoutBody.visibility = View.VISIBLE
                FrescoImageLoader.getInstance().setPlaceholder(binding.photoThree, R.drawable.rect_no_corner_dark3)
                binding.textFour.text = "相亲中"
                binding.textFour.visibility = View.VISIBLE
            } else {
                // Any other status hides the whole body block.
                binding.layoutBody.visibility = View.GONE
            }
            // Without a corner icon URL, the type icon for live_type is drawn instead. With one,
            // the type image is hidden and the remote icon is loaded.
            if (TextUtils.isEmpty(liveFeedInfoBean.corner_icon)){
                binding.photoOne.visibility = View.GONE
                setExclusiveTypeIcon(binding.image, liveFeedInfoBean.live_type)
            } else {
                binding.image.visibility = View.GONE
                binding.photoOne.visibility = View.VISIBLE
                FrescoImageLoader.getInstance().loadImage(binding.photoOne, liveFeedInfoBean.corner_icon, "")
            }
        }
    }
    /**
     * Square card for a multi-guest room, showing the matchmaker, a guest count and up to six
     * member avatars.
     */
    class JiaoyouLiveFeedViewHolder(val binding: JiaoyouFeedItemBinding) :
        BaseViewHolder(binding.root) {
        private var feedBean: MultiLiveFeedBean? = null
        private var position: Int = -1
        /**
         * The six member image views in display order; their indexes match those of member_avatar.
         */
        private val memberViews = ArrayList<SimpleDraweeView>()

        init {
            val size = (DisplayUtils.getMinScreenSide() - DisplayUtils.dpToPx(40f)) / 2
            binding.container.layoutParams?.let {
                it.width = size
                it.height = size
            }
            // Exactly MAX_MEMBER_AVATAR_NUM views are added, which the index loops in bind depend
            // on.
            memberViews.add(binding.ivSecondPhoto)
            memberViews.add(binding.ivThirdPhoto)
            memberViews.add(binding.ivPartiesFirst)
            memberViews.add(binding.ivPartiesSecond)
            memberViews.add(binding.ivPartiesThird)
            memberViews.add(binding.ivPartiesFourth)
        }

        /**
         * Same report shape as the live card, built from the dating object.
         */
        fun getReportItem(): ReportItemBean? {
            val data = feedBean ?: return null
            val dating = data.dating ?: return null
            val reportBean = ReportLiveBean(
                live_id = dating.live_id,
                matchmaker_id = dating.matchmaker_info?.uid ?: "",
                live_type = dating.live_type ?: 0,
                miai_status = dating.miai_status ?: 0,
                rec_from = NumberUtils.parseIntOr(feedBean?.rec_from, 0),
                joined = dating.joined
            )
            return ReportItemBean(
                position = position,
                load_at = getAttachTime() / 1000,
                end_at = System.currentTimeMillis() / 1000,
                clicked = false,
                live = reportBean
            )
        }

        /**
         * When matchmaker_info is null, the first photo, avatar and subtitle are not touched on
         * this bind.
         */
        fun bind(feedInfoBean: MultiLiveFeedBean, position: Int) {
            feedBean = feedInfoBean
            this.position = position
            // A null live type becomes 0 for both the avatar and the type icon.
            val liveType = feedInfoBean.dating.live_type ?: 0

            feedInfoBean.dating.matchmaker_info?.let {
                FrescoImageLoader.getInstance().loadImage(
                    binding.ivFirstPhoto,
                    it.avatar.toLargeImageUrl(),
                    UserManager.avatarPlaceholder(it.isMale()),
                    "feeds"
                )
                binding.ivAvatar.setAvatar(
                    UserAvatarBean(
                        it.avatar.toMiddleImageUrl(),
                        it.isMale(),
                        false,
                        liveType,
                        false,
                        it.avatar_frame
                    )
                )
                binding.tvSubTitle.text = it.nickname
            }
            // A missing guest count is shown as 0.
            binding.tvNoMore.text = "${feedInfoBean.dating.guests_number ?: 0L}人"
            setMultipleTypeIcon(binding.tvRefresh, liveType)

            if (feedInfoBean.dating.member_avatar.isNullOrEmpty()) {
                //没有队员头像，六个头像控件都隐藏
                for (i in 0 until MAX_MEMBER_AVATAR_NUM) {
                    memberViews[i].visibility = View.GONE
                }
            } else {
                // Shows at most six avatars and hides the rest, because recycled views may still
                // be visible from the previous bean.
                val avatars = feedInfoBean.dating.member_avatar
                // For example, 8 avatars give 6, and 3 avatars give 3.
                val memberAvatarSize =
                    if (avatars.size > MAX_MEMBER_AVATAR_NUM) MAX_MEMBER_AVATAR_NUM else avatars.size
                // With 3 avatars, views 0 to 2 are shown and loaded, and views 3 to 5 are hidden
                // by the next loop.
                for (i in 0 until memberAvatarSize) {
                    memberViews[i].visibility = View.VISIBLE
                    FrescoImageLoader.getInstance().loadImage(memberViews[i], avatars[i].toMiddleImageUrl(), "multi")
                }
                for (i in memberAvatarSize until MAX_MEMBER_AVATAR_NUM) {
                    memberViews[i].visibility = View.GONE
                }
            }
        }

        companion object {
            /**
             * Must not exceed the number of views in memberViews, or the loops index past the
             * list.
             */
            const val MAX_MEMBER_AVATAR_NUM = 6
        }
    }

    /**
     * Square card for an entertainment room, filled from the matchmaker info and the dating
     * object.
     */
    class YuleFeedViewHolder(val binding: YuleFeedItemBinding) : BaseViewHolder(binding.root) {
        private var feedBean: YuleFeedBean? = null
        private var position: Int = -1

        init {
            val size = (DisplayUtils.getMinScreenSide() - DisplayUtils.dpToPx(40f)) / 2
            binding.constraintLayout1.layoutParams?.let {
                it.width = size
                it.height = size
            }
        }

        /**
         * Returns null until bound or when dating is null; otherwise it builds the same report
         * fields as the other room cards.
         */
        fun getReportItem(): ReportItemBean? {
            val data = feedBean ?: return null
            val dating = data.dating ?: return null
            val reportBean = ReportLiveBean(
                live_id = dating.live_id,
                matchmaker_id = dating.matchmaker_info?.uid ?: "",
                live_type = dating.live_type ?: 0,
                miai_status = dating.miai_status ?: 0,
                rec_from = NumberUtils.parseIntOr(feedBean?.rec_from, 0),
                joined = dating.joined
            )
            return ReportItemBean(
                position = position,
                load_at = getAttachTime() / 1000,
                end_at = System.currentTimeMillis() / 1000,
                clicked = false,
                live = reportBean
            )
        }

        /**
         * Most fields fall back to 0 or an empty value when matchmaker_info is null.
         */
        fun bind(feedInfoBean: YuleFeedBean, position: Int) {
            feedBean = feedInfoBean
            this.position = position
            // The age shown is the matchmaker's, with 0 when it is missing.
            val age: Int = feedInfoBean.dating.matchmaker_info?.age ?: 0
            binding.textView1.text = StringUtils.getString(
                R.string.format_age,
                age
            )
            // Location comes from the dating object itself, not from the matchmaker.
            binding.textView2.text = feedInfoBean.dating.location
            val liveName = feedInfoBean.dating.matchmaker_info?.nickname
            if (!TextUtils.isEmpty(liveName)) {
                binding.textView4.text = liveName
            } else {
                binding.textView4.text = ""
            }
            // Chooses the male or default placeholder while the matchmaker's large avatar loads.
            val isMale: Boolean = (feedInfoBean.dating.matchmaker_info?.gender == Gender.MALE.ordinal)
            FrescoImageLoader.getInstance().loadImage(
                binding.draweeView2,
                feedInfoBean.dating.matchmaker_info?.avatar.toLargeImageUrl(),
                UserManager.avatarPlaceholder(isMale),
                "feeds"
            )
            // The nickname appears in two text views; this one uses an empty-string fallback
            // directly.
            binding.textView3.text = feedInfoBean.dating.matchmaker_info?.nickname ?: ""

            // This block is always shown, with only a dark placeholder set on its image.
            binding.constraintLayout2.visibility = View.VISIBLE
            FrescoImageLoader.getInstance().setPlaceholder(binding.draweeView3, R.drawable.rect_no_corner_dark3)
            // With no matchmaker the avatar view keeps whatever it showed before.
            feedInfoBean.dating.matchmaker_info?.let {
                val mmIsMale = it.gender == Gender.MALE.ordinal
                binding.avatarView.setAvatar(
                    UserAvatarBean(
                        it.avatar.toMiddleImageUrl(),
                        mmIsMale,
                        false,
                        0,
                        false,
                        it.avatar_frame
                    )
                )
            }
        }
    }

    /**
     * Full-width carousel of banner elements, tied to the activity's lifecycle.
     */
    class BannerViewHolder(private val binding: BlindDateBannerBinding, private val activity: FragmentActivity?, private val tag: String?) : BaseViewHolder(binding.root) {
        /**
         * Ensures the lifecycle observer is added once per holder, even though bindBanner runs on
         * every rebind.
         */
        private var observerAdded = false
        /**
         * Clears the top margin only when the root has margin-capable layout params.
         */
        fun resetTopMargin() {
            (binding.root.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin = 0
        }
        /**
         * Each bind installs a new adapter built from the current elements, together with a new
         * circle indicator.
         */
        fun bindBanner(feedInfoBean: BannerFeedBean) {
            // Without this guard, each rebind would register another observer on the same banner.
            if (!observerAdded) {
                binding.banner.addBannerLifecycleObserver(activity)
                observerAdded = true
            }
            // The page tag is handed to the image adapter along with the elements.
            binding.banner.setAdapter(ImageBannerAdapter(feedInfoBean.banner.elements, tag))
                    .setIndicator(CircleIndicator(activity))
        }
    }

    companion object {
        private val TAG = BlindDateFeedAdapter::class.java.simpleName
    }
}
