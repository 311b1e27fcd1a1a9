/*
 * Backs a feed list by picking a view holder for each item type, binding image, video, topic and
 * banner feeds, and serving as the listener those holders call back into. Holder callbacks lead to
 * praise and cancel-praise requests, a comment input dialog, poster taps into live rooms or
 * profiles, topic detail pages and a say-hello request. Request results arrive through either()
 * callbacks: failures toast their message, praise counts are posted on the LiveDataBus key
 * "praise_num_changed", and a successful delete removes the feed locally and posts
 * DynamicDeleteResult. The public update methods change fields of matching items in place and
 * refresh the whole list only when something matched.
 */
package com.alvevo.wedding.home.ui

import android.app.Activity
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.bralefen.baseui.feed.AdapterLoadingView
import com.bralefen.baseui.feed.ListAdapter
import com.bralefen.baseui.views.adapter.BaseViewHolder
import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Failure
import com.bralefen.manager.EventBusManager
import com.bralefen.utils.DisplayUtils
import com.bralefen.utils.StringUtils
import com.bralefen.utils.ToastUtils
import com.bralefen.utils.UserUtils
import com.alvevo.wedding.R
import com.alvevo.wedding.base.CustomBottomDialog
import com.alvevo.wedding.base.CustomBottomDialogItem
import com.alvevo.wedding.base.CustomBottomDialogListener
import com.alvevo.wedding.base.LiveDataBus
import com.alvevo.wedding.comment.model.CommentService
import com.alvevo.wedding.cp.CPSayHelloHelper
import com.alvevo.wedding.databinding.BlindDateBannerBinding
import com.alvevo.wedding.databinding.LayoutDynamicTopicItemBinding
import com.alvevo.wedding.dynamic.model.DynamicPraiseChangeBean
import com.alvevo.wedding.home.model.DynamicDeleteService
import com.alvevo.wedding.home.model.PraiseService
import com.alvevo.wedding.input.InputDialogFragment
import com.alvevo.wedding.input.InputDialogListener
import com.alvevo.wedding.live.model.BannerFeedBean
import com.alvevo.wedding.live.model.DynamicTopicElementBean
import com.alvevo.wedding.live.model.FeedBean
import com.alvevo.wedding.live.model.FeedPosterBean
import com.alvevo.wedding.live.model.FeedType
import com.alvevo.wedding.live.model.ImageFeedBean
import com.alvevo.wedding.live.model.TopicFeedBean
import com.alvevo.wedding.live.model.VideoFeedBean
import com.alvevo.wedding.statistics.EventManager
import com.alvevo.wedding.topic.TopicDetailActivity
import com.alvevo.wedding.topic.ui.TopicFeedClickListener
import com.alvevo.wedding.topic.ui.TopicFeedViewHolder
import com.alvevo.wedding.user.ProfileListManager
import com.alvevo.wedding.user.ProfileType
import com.alvevo.wedding.user.UserProfileActivity
import com.alvevo.wedding.user.model.RelatedType
import com.alvevo.wedding.user.model.ViolationFrom
import com.alvevo.wedding.user.ui.DialogViolation
import com.alvevo.wedding.watch.EnterLiveHelper

/**
 * 动态页的Adapter
 */
class DynamicAdapter(
    loadingClickListener: AdapterLoadingView.Listener,
    private val context: FragmentActivity,
    private val mSourcePage: String?,
    private val mSourceRelateId: String?,
    private val mTopicSourcePage: String?,
    private val adapterListener: DynamicAdapterListener
) : ListAdapter<FeedBean>(loadingClickListener, context),
    FeedItemListener,
    TopicFeedClickListener {

    /**
     * Holds the comment dialog last created by showCommentInput. Keeping it lets the next call
     * detach its listener before replacing it, and lets the dialog dismiss itself after a submit.
     */
    private var inputDialogFragment: InputDialogFragment? = null

    /**
     * Both helpers are built once from the host activity and reused: enterLiveHelper by
     * onPosterClick and cpSayHelloHelper by onFollowRequest.
     */
    private var enterLiveHelper: EnterLiveHelper = EnterLiveHelper(context as FragmentActivity)
    private var cpSayHelloHelper: CPSayHelloHelper = CPSayHelloHelper(context as FragmentActivity)

    /**
     * Each service call takes a callback instead of returning a result, so all follow-up work
     * happens inside those callbacks.
     */
    private val praiseService: PraiseService = PraiseService()
    private val dynamicDeleteService: DynamicDeleteService = DynamicDeleteService()
    private val commentService: CommentService = CommentService()

    /**
     * These flags are read only when createItem builds image and video holders. A holder keeps the
     * values it was built with, so changing a flag later reaches only holders created afterwards.
     */
    var showFeedActions = true

    var showPosterInfo = true

    /**
     * The item's type field is the view type that createItem compares against the FeedType values.
     */
    override fun getItemType(position: Int): Int {
        return items[position].type
    }

    /**
     * Dispatches on the item's class and casts the holder to match. This relies on createItem
     * having built that holder from the same item's type value. An item of any other class leaves
     * the holder unbound.
     */
    override fun bindItem(holder: BaseViewHolder, position: Int) {
        val item = items?.get(position) ?: return
        if (item is ImageFeedBean) {
            (holder as ImageViewHolder).bindFeed(item, false)
        } else if (item is BannerFeedBean) {
            (holder as BlindDateFeedAdapter.BannerViewHolder).bindBanner(item)
        } else if (item is TopicFeedBean) {
            (holder as TopicFeedViewHolder).updateTopics(item.topic_info.elements)
        } else if (item is VideoFeedBean) {
            (holder as VideoViewHolder).bind(item, false)
        }
    }

    /**
     * Image and video holders receive this adapter as their listener, along with the display flags
     * and source ids. The topic holder gets an inflated topic layout and this adapter. An unknown
     * type falls back to a plain BaseViewHolder.
     */
    override fun createItem(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when {
            viewType == FeedType.FEED_TYPE_IMAGE.value -> {
                ImageViewHolder.createViewHolder(
                    parent, this, context as FragmentActivity,
                    showFeedActions, showPosterInfo, mSourceRelateId, mTopicSourcePage
                )
            }
            viewType == FeedType.FEED_TYPE_VIDEO.value -> {
                VideoViewHolder.create(
                    parent, this, context as FragmentActivity,
                    showFeedActions, showPosterInfo, mSourceRelateId, mTopicSourcePage
                )
            }
            viewType == FeedType.FEED_TYPE_TOPIC.value -> {
                TopicFeedViewHolder(
                    LayoutDynamicTopicItemBinding.inflate(
                        LayoutInflater.from(
                            parent.context
                        ), parent, false
                    ), this
                )
            }
            viewType == FeedType.FEED_TYPE_BANNER.value -> {
                val bannerBinding = BlindDateBannerBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                // 16dp in pixels, used for the banner's left and right margins.
                val padding = DisplayUtils.dpToPx(16F)
                // The inflated root's params are reused when they are already staggered-grid
                // params. Otherwise they are replaced with match-parent width and wrap-content
                // height, so that isFullSpan can be set.
                val layoutParams: StaggeredGridLayoutManager.LayoutParams =
                    if (bannerBinding.root.layoutParams is StaggeredGridLayoutManager.LayoutParams) {
                        bannerBinding.root.layoutParams as StaggeredGridLayoutManager.LayoutParams
                    } else {
                        val params = StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        bannerBinding.root.layoutParams = params
                        params
                    }
                // Full span makes the banner take every column of the staggered grid instead of a
                // single column.
                layoutParams.isFullSpan = true
                layoutParams.leftMargin = padding
                layoutParams.rightMargin = padding
                BlindDateFeedAdapter.BannerViewHolder(
                    bannerBinding,
                    context as FragmentActivity,
                    mSourcePage
                )
            }
            else -> {
                BaseViewHolder(parent)
            }
        }
    }

    /**
     * On success the returned count is posted with liked=false: if the service returns 4,
     * observers receive DynamicPraiseChangeBean(feedId, 4, false). postValue delivers on the main
     * thread, and if two results arrive before delivery, only the latest reaches observers.
     */
    private fun cancelPraise(feedId: String) {
        praiseService.cancelPraise(feedId) {
            it.either({ failureCodeMsg: Failure.FailureCodeMsg ->
                ToastUtils.showShortToast(
                    AppEnv.getContext(),
                    failureCodeMsg.message
                )
            }, { count: Long ->
                ToastUtils.showShortToast(AppEnv.getContext(), "取消点赞成功")
                LiveDataBus.getInstance()
                    .getLiveData(
                        "praise_num_changed",
                        DynamicPraiseChangeBean::class.java
                    )
                    .postValue(
                        DynamicPraiseChangeBean(feedId, count, false)
                    )
            })
        }
    }

    /**
     * Same flow as cancelPraise but with liked=true. The adapter does not change the item here; it
     * only posts the count for observers.
     */
    private fun praise(feedId: String) {
        praiseService.praise(feedId) {
            it.either({ failureCodeMsg: Failure.FailureCodeMsg ->
                ToastUtils.showShortToast(
                    AppEnv.getContext(),
                    failureCodeMsg.message
                )
            }, { count: Long ->
                ToastUtils.showShortToast(AppEnv.getContext(), "点赞成功")
                LiveDataBus.getInstance().getLiveData(
                    "praise_num_changed", DynamicPraiseChangeBean::class.java
                ).postValue(
                    DynamicPraiseChangeBean(feedId, count, true)
                )
            })
        }
    }

    /**
     * 添加feed(多条)
     */
    override fun appendItems(list: List<FeedBean>?) {
        // A null page is ignored.
        if (list == null) return
        // Only the feeds returned by mergeFeedsUnique, computed against the current list, are
        // appended.
        val compareFeeds = mergeFeedsUnique(items, list)
        // The old size is read before replaceItems so the insert range starts right after the
        // existing rows. For example, 10 current items plus 3 returned feeds notifies an insert of
        // 3 at position 10.
        val startPos = items.size
        replaceItems(items + compareFeeds)
        notifyItemRangeInserted(startPos, compareFeeds.size)
    }

    /**
     * Scans every item, so when several share the id, the last match is the bean passed to minus.
     * An id with no match changes nothing.
     */
    fun removeFeed(relateId: String) {
        var removeFeedBean: FeedBean? = null
        for (feedBean in items) {
            if (TextUtils.equals(feedBean.feed_id, relateId)) {
                removeFeedBean = feedBean
            }
        }
        if (removeFeedBean != null) {
            replaceItems(items?.minus(removeFeedBean))
            // A removal refreshes the whole list rather than notifying a single position.
            notifyDataSetChanged()
        }
    }

    private fun showCommentInput(feedId: String) {
        // The previous dialog's listener is detached before the reference is overwritten by the
        // new dialog.
        inputDialogFragment?.detachListener()
        inputDialogFragment =
            InputDialogFragment(object : InputDialogListener {
                override fun onDismiss() {
                    inputDialogFragment?.detachListener()
                }

                // Empty text is ignored and the dialog stays open. Non-empty text is sent as a
                // comment on feedId and the dialog is then dismissed. The comment request's result
                // is not observed here.
                override fun onTextSubmit(msg: String) {
                    // 发送评论
                    if (!TextUtils.isEmpty(msg)) {
                        commentService.addComment(feedId, msg, null, null, 0, true)
                        inputDialogFragment?.dismiss()
                    }
                }

                override fun onTypeChanged(inputType: Int) {
                }
            }, false, StringUtils.getString(R.string.say_something)
            )
        val fragmentManager =
            (context as FragmentActivity).supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        // Any fragment already under this tag is removed in the same transaction that shows the
        // new dialog, so the older one is replaced rather than stacked.
        val prev =
            fragmentManager.findFragmentByTag("dialog_comment_input")
        if (prev != null) {
            transaction.remove(prev)
        }
        inputDialogFragment?.show(transaction, "dialog_comment_input")
    }

    /**
     * onFeedLikeChanged passes the poster's uid as targetId and the feed id as extraId. The enum
     * ordinals mark the report as a dynamic reported from a dynamic.
     */
    private fun showViolationDialog(targetId: String, extraId: String) {
        // When context is not a FragmentActivity, no dialog is shown.
        if (context is FragmentActivity) {
            val violationDialog = DialogViolation(
                targetId,
                extraId,
                null,
                RelatedType.Related_Type_Dynamic.ordinal,
                ViolationFrom.Report_From_Dynamic.ordinal
            )
            val fragmentManager =
                (context as FragmentActivity).supportFragmentManager
            val transaction = fragmentManager.beginTransaction()
            // Uses the same tag-replacement pattern as the comment dialog, so a previous report
            // dialog is removed first.
            val prev = fragmentManager.findFragmentByTag("dialog_dynamic_violation")
            if (prev != null) {
                transaction.remove(prev)
            }
            violationDialog.show(transaction, "dialog_dynamic_violation")
        }
    }

    /**
     * Returns the listener passed to the constructor; nothing is assigned.
     */
    fun setAdapterListener(): DynamicAdapterListener {
        return adapterListener
    }

    /**
     * A user click from a holder cancels the praise on the given feed.
     */
    override fun onUserClick(feedId: String) {
        cancelPraise(feedId)
    }

    /**
     * Sets sixin on the poster of every image or video feed with this id. A null poster is skipped
     * but still counts as a change, so the list is still refreshed.
     */
    fun markSixinPosters(feedId: String) {
        var changed = false
        for (bean in items) {
            if (bean is ImageFeedBean && TextUtils.equals(feedId, bean.feed_id)) {
                bean.image.poster?.sixin = true
                changed = true
                continue
            }
            if (bean is VideoFeedBean && TextUtils.equals(feedId, bean.feed_id)) {
                bean.video.poster?.sixin = true
                changed = true
            }
        }
        if (changed) {
            notifyDataSetChanged()
        }
    }

    /**
     * Negative counts are rejected before the scan. Only image feeds are updated; a video feed
     * with the same id keeps its old count.
     */
    fun updateCommentCount(relateId: String, count: Long) {
        if (count < 0) {
            return
        }
        var changed = false
        for (bean in items) {
            if (bean is ImageFeedBean && TextUtils.equals(relateId, bean.feed_id)) {
                bean.image.comments = count
                changed = true
            }
        }
        if (changed) {
            notifyDataSetChanged()
        }
    }

    /**
     * Matches by the poster's uid rather than the feed id, so every image feed from that poster
     * gets the same is_liked value.
     */
    fun updateLikedState(uid: String, liked: Boolean) {
        var changed = false
        for (bean in items) {
            if (bean is ImageFeedBean && TextUtils.equals(uid, bean.image.poster?.uid)) {
                val poster = bean.image.poster
                poster?.is_liked = liked
                changed = true
            }
        }
        if (changed) {
            notifyDataSetChanged()
        }
    }

    /**
     * 更新点赞数
     */
    fun updateLikeState(relateId: String, likes: Long, liked: Boolean) {
        // Negative like counts are ignored. Otherwise each image or video item with this id gets
        // both values; for example, (id, 12, true) sets likes to 12 and liked to true on every
        // match. Other item types are untouched.
        if (likes < 0) {
            return
        }
        var changed = false
        for (bean in items) {
            if (TextUtils.equals(relateId, bean.feed_id)) {
                when (bean) {
                    is ImageFeedBean -> {
                        bean.image.likes = likes
                        bean.image.liked = liked
                        changed = true
                    }
                    is VideoFeedBean -> {
                        bean.video.likes = likes
                        bean.video.liked = liked
                        changed = true
                    }
                }
            }
        }
        if (changed) {
            notifyDataSetChanged()
        }
    }

    /**
     * With a non-empty live_id, the tap goes through enterLiveHelper into the live room; otherwise
     * a profile page opens.
     */
    override fun onPosterClick(posterBean: FeedPosterBean) {
        if (!TextUtils.isEmpty(posterBean.live_id)) {
            enterLiveHelper.checkAndEnterLive(
                posterBean.live_id!!,
                posterBean.live_type, mSourcePage, null, posterBean.uid, null
            )
        } else {
            // 去个人页面
            if (TextUtils.equals(posterBean.uid, UserUtils.getUid())) {
                // The current user's own uid opens a plain profile page. Any other uid opens in
                // the sliding list, which is then reloaded for that uid.
                UserProfileActivity.start(context, posterBean.uid)
            } else {
                UserProfileActivity.startInList(context, posterBean.uid, true)
                ProfileListManager.reload(ProfileType.SLIDING_TYPE_RECOMMEND_FEED.ordinal, posterBean.uid)
            }
            // The profile event is reported only on the profile branch, not when entering a live
            // room.
            EventManager.reportEventValue("enter_personal", mSourcePage)
        }
    }

    /**
     * A tag click sends a praise request and reports the click event right away, before the
     * request result arrives.
     */
    override fun onTagClick(feedId: String) {
        praise(feedId)
        EventManager.reportEventFrom("home_trends_praise_click", "trends_feed_givelike")
    }

    /**
     * isMine picks the sheet: the owner gets delete and cancel, others get report and cancel. In
     * both sheets pos 0 is the action, and pos 1 does nothing when chosen.
     */
    override fun onFeedLikeChanged(feedBean: FeedBean, isMine: Boolean) {
        if (isMine) {
            val dialog = CustomBottomDialog(context as Activity, object : CustomBottomDialogListener {
                override fun onItemSelected(item: CustomBottomDialogItem) {
                    // The delete request is sent only when the feed id is non-null.
                    if (item.pos == 0 && feedBean.feed_id != null) {
                        // 删除动态
                        dynamicDeleteService.deleteDynamic(feedBean.feed_id!!) {
                            it.either({ failureCodeMsg: Failure.FailureCodeMsg ->
                                ToastUtils.showShortToast(
                                    AppEnv.getContext(),
                                    failureCodeMsg.message
                                )
                            }, {
                                // On success the feed is removed locally, the list is refreshed,
                                // and DynamicDeleteResult is posted. onDataChanged is called only
                                // when the list has become empty.
                                replaceItems(items?.minus(feedBean))
                                notifyDataSetChanged()
                                EventBusManager.getInstance().eventBus.post(DynamicDeleteResult())
                                if (items.isEmpty()) {
                                    adapterListener.onDataChanged()
                                }
                            })
                        }
                    }
                }
            })

            val list = ArrayList<CustomBottomDialogItem>()
            val deleteItem = CustomBottomDialogItem(0, "删除", true, true, false)
            list.add(deleteItem)
            val cancelItem = CustomBottomDialogItem(1, "取消", false, true, false)
            list.add(cancelItem)
            dialog.populateItems(list)
            dialog.show()
        } else {
            val dialog = CustomBottomDialog(context as Activity, object : CustomBottomDialogListener {
                override fun onItemSelected(item: CustomBottomDialogItem) {
                    if (item.pos == 0) {
                        val feedId = feedBean.feed_id
                        // The reported uid comes from the image or video poster. For any other
                        // feed type it stays null and no report opens.
                        val uid = when {
                            feedBean is ImageFeedBean -> feedBean.image.poster?.uid
                            feedBean is VideoFeedBean -> feedBean.video.poster?.uid
                            else -> null
                        }
                        // Both the uid and the feed id must be non-empty before the violation
                        // dialog is shown.
                        if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(feedId)) {
                            this@DynamicAdapter.showViolationDialog(uid!!, feedId!!)
                        }
                    }
                }
            })

            val list = ArrayList<CustomBottomDialogItem>()
            val reportItem = CustomBottomDialogItem(0, "举报", true, true, false)
            list.add(reportItem)
            val cancelItem = CustomBottomDialogItem(1, "取消", false, true, false)
            list.add(cancelItem)
            dialog.populateItems(list)
            dialog.show()
        }
    }

    override fun onTopicElementClick(topicElement: DynamicTopicElementBean) {
        // Opens the detail page for the tapped element, tagged with the topic source page given to
        // the constructor.
        TopicDetailActivity.startWithElement(context, topicElement, mTopicSourcePage)
    }

    override fun onFeedShare(feedId: String) {
        // A share callback opens the comment input for that feed.
        showCommentInput(feedId)
    }

    override fun onFollowRequest(uid: String, onResult: (Boolean) -> Unit) {
        // The say-hello request is tagged with a fixed source string, and its result goes straight
        // to the holder's onResult.
        cpSayHelloHelper.checkAndSayHello(uid, "invest_dashan_shouye_feed", onResult)
    }
}
