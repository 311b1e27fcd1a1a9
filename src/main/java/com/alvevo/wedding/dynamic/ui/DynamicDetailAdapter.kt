/*
 * Shows one dynamic's detail page as a single list: the post (image or video), recently liked
 * users, a title row, comments and an empty-comments row, each picked by the bean's type. The
 * adapter also acts as the FeedItemListener for the post holders and handles praise,
 * cancel-praise, poster clicks, delete or report menus and follow requests. Two comment listeners
 * share reply state through the view model: one resets it to a top-level reply on the post, the
 * other points it at a given comment. After a praise change succeeds, the new count is posted on
 * LiveDataBus and the view model refreshes.
 */
package com.alvevo.wedding.dynamic.ui

import android.app.Activity
import android.text.TextUtils
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.bralefen.baseui.feed.AdapterLoadingView
import com.bralefen.baseui.feed.ListAdapter
import com.bralefen.baseui.views.adapter.BaseViewHolder
import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure.FailureCodeMsg
import com.bralefen.utils.DisplayUtils
import com.bralefen.utils.ToastUtils
import com.alvevo.wedding.R
import com.alvevo.wedding.base.CustomBottomDialog
import com.alvevo.wedding.base.CustomBottomDialogItem
import com.alvevo.wedding.base.CustomBottomDialogListener
import com.alvevo.wedding.base.LiveDataBus
import com.alvevo.wedding.cp.CPSayHelloHelper
import com.alvevo.wedding.dynamic.model.CommentDetailBean
import com.alvevo.wedding.dynamic.model.CommentsTiledBean
import com.alvevo.wedding.dynamic.model.DynamicDetailDeleteBean
import com.alvevo.wedding.dynamic.model.DynamicDetailViewModel
import com.alvevo.wedding.dynamic.model.DynamicPraiseChangeBean
import com.alvevo.wedding.dynamic.model.RecentlyLikedWrapperBean
import com.alvevo.wedding.home.model.DynamicDeleteService
import com.alvevo.wedding.home.model.PraiseService
import com.alvevo.wedding.home.ui.FeedItemListener
import com.alvevo.wedding.home.ui.ImageViewHolder
import com.alvevo.wedding.home.ui.VideoViewHolder
import com.alvevo.wedding.live.model.FeedBean
import com.alvevo.wedding.live.model.FeedPosterBean
import com.alvevo.wedding.live.model.FeedType
import com.alvevo.wedding.live.model.ImageFeedBean
import com.alvevo.wedding.live.model.TitleFeedBean
import com.alvevo.wedding.live.model.VideoFeedBean
import com.alvevo.wedding.statistics.EventManager
import com.alvevo.wedding.user.UserProfileActivity
import com.alvevo.wedding.user.model.RelatedType
import com.alvevo.wedding.user.model.ViolationFrom
import com.alvevo.wedding.user.ui.DialogViolation
import com.alvevo.wedding.watch.EnterLiveHelper

class DynamicDetailAdapter(
    loadingClickListener: AdapterLoadingView.Listener,
    context: FragmentActivity,
    viewModel: DynamicDetailViewModel,
    from: String
) : ListAdapter<FeedBean>(loadingClickListener, context),
    FeedItemListener {
    /**
     * The same object as the constructor's context; it is given to the image and video holders and
     * to the say-hello helper.
     */
    private val activity = context
    val viewModel = viewModel
    val from: String
    private var enterLiveHelper = EnterLiveHelper(context)
    private var sayHelloHelper = CPSayHelloHelper(activity)
    private val praiseService = PraiseService()
    private val deleteService = DynamicDeleteService()
    /**
     * Set once in init and handed to every comment holder, so all comment rows lay out against the
     * same width.
     */
    private var contentWidth: Int = 0
    /**
     * Given to the post's image or video holder, so a comment tap on the post clears any reply
     * target: position 0, no parent, no reply-to id, no hint, input enabled.
     */
    private val detailCommentListener = object: ClickDetailCommentListener {
        override fun onCommentClick(relateId: String) {
            viewModel.commentPosition = 0
            viewModel.parentCommentId = null
            viewModel.replyToId = null
            viewModel.replyHint.value = null
            viewModel.replyEnabled.value = true
        }
    }

    /**
     * 动态评论监听器
     */
    private val dynamicCommentListener = object: ClickDynamicCommentListener {
        override fun onCommentReply(liveId: String, liveType: Int?, liveState: String?) {
            // The caller's from is passed through as the entry source for the live room; the
            // holders hand the commenter's uid as the third argument, whose profile opens on code 102.
            enterLiveHelper.checkAndEnterLive(liveId, liveType, from, null, liveState, null)
        }

        // Stores the reply target in the view model, and nickName becomes the reply hint. A later
        // tap on the post's own comment action clears these fields again through
        // detailCommentListener.
        override fun onCommentAction(
            nickName: String,
            parentCommentId: String?,
            replyToId: String?,
            commentPosition: Int
        ) {
            viewModel.commentPosition = commentPosition
            viewModel.parentCommentId = parentCommentId
            viewModel.replyToId = replyToId
            viewModel.replyHint.value = nickName
            viewModel.replyEnabled.value = true
        }

        // A null subExpand counts as collapsed, so the first tap sets it to true. Replies are
        // fetched only when the list is null or empty; otherwise the row is just rebound with the
        // flipped flag.
        override fun onSubCommentClick(dataBean: CommentDetailBean, position: Int) {
            val subExpand: Boolean = dataBean.subExpand ?: false
            dataBean.subExpand = !subExpand
            val subComments = dataBean.commentReplies
            if ((subComments?.size ?: 0) < 1) { // 数据不够，加载更多
                // comment_id must be non-null here, or the !! throws before any request is made.
                viewModel.loadQuoteComments(dataBean.comment_id!!, { data: Either<FailureCodeMsg, CommentsTiledBean> ->
                    data.either({
                        // On failure the row goes back to collapsed, so it does not show an open
                        // but empty reply area.
                        dataBean.subExpand = false
                        notifyItemChanged(position)
                    }, { lists: CommentsTiledBean ->
                        dataBean.commentReplies = lists.comments
                        notifyItemChanged(position)
                    })
                })
            } else {
                notifyItemChanged(position)
            }
        }

        // The size check skips positions that are no longer in the list, for example after a
        // refresh shrank it.
        override fun onCommentMore(position: Int) {
            if (items.size > position) {
                notifyItemChanged(position)
            }
        }
    }

    /**
     * contentWidth is the narrower screen side minus a 60dp offset and the dp_12 dimension. For
     * example, 1080 px at density 3, with dp_12 at 36 px, gives 1080 - 180 - 36 = 864 px.
     */
    init {
        this.from = from
        val xOffset = DisplayUtils.dpToPx(60f)
        val dp12 = AppEnv.getContext().resources.getDimensionPixelOffset(R.dimen.dp_12)
        contentWidth = DisplayUtils.getMinScreenSide() - xOffset - dp12
    }

    /**
     * Returns the bean's own type, which createItem matches against the FeedType values.
     */
    override fun getItemType(position: Int): Int {
        val dataBean = items[position]
        return dataBean.type
    }

    /**
     * Each branch needs both the holder class and the bean class to match. A mismatched pair binds
     * nothing and leaves the holder's old content in place.
     */
    override fun bindItem(holder: BaseViewHolder, position: Int) {
        val dataBean: FeedBean = items[position]
        val count = items.count()
        if (holder is ImageViewHolder && dataBean is ImageFeedBean) {
            // Reused image holders are cleared before the listener and new data are set.
            holder.recycle()
            holder.setClickDetailCommentListener(detailCommentListener)
            holder.bindFeed(dataBean, false)
        } else if (holder is VideoViewHolder && dataBean is VideoFeedBean) {
            holder.resetFooter()
            holder.commentListener = detailCommentListener
            holder.bind(dataBean, false)
        } else if (holder is DynamicLikedViewHolder && dataBean is RecentlyLikedWrapperBean) {
            holder.bindLikedUsers(dataBean.recently_liked)
        } else if (holder is DynamicTitleViewHolder && dataBean is TitleFeedBean) {
            holder.bindTitle(dataBean)
        } else if (holder is DynamicCommentViewHolder && dataBean is CommentDetailBean) {
            holder.setListener(dynamicCommentListener)
            // The flag is true only for the last row. With 5 items, only position 4 gets true.
            holder.bind(dataBean, contentWidth, position == count - 1, position)
        } else if (holder is CommentEmptyViewHolder) {

        }
    }

    /**
     * The image and video holders get this adapter as their FeedItemListener and the activity. Any
     * unknown view type falls back to the empty-comment holder, so this never returns null.
     */
    override fun createItem(parent: ViewGroup, viewType: Int): BaseViewHolder {
        if (viewType == FeedType.FEED_TYPE_IMAGE.value) {
            return ImageViewHolder.createViewHolder(
                parent,
                this,
                activity,
                true,
                true,
                "动态详情页",
                "动态详情页"
            )
        } else if (viewType == FeedType.FEED_TYPE_VIDEO.value) {
            return VideoViewHolder.create(
                parent,
                this,
                activity,
                true,
                true,
                "动态详情页",
                "动态详情页"
            )
        } else if (viewType == FeedType.FEED_TYPE_RECENT_LIKED.value) {
            return DynamicLikedViewHolder.create(parent)
        } else if (viewType == FeedType.FEED_TYPE_TITLE.value) {
            return DynamicTitleViewHolder.create(parent)
        } else if (viewType == FeedType.FEED_TYPE_COMMENT.value) {
            return DynamicCommentViewHolder.create(parent, viewModel)
        } else if (viewType == FeedType.FEED_TYPE_COMMENT_EMPTY.value) {
            return CommentEmptyViewHolder.create(parent)
        }
        return CommentEmptyViewHolder.create(parent)
    }

    /**
     * position must lie within items. Rows that are not comments are ignored.
     */
    public fun addReply(position: Int, reply: CommentDetailBean) {
        val bean = items[position]
        if (bean is CommentDetailBean) {
            // When the server reports replies but none have been loaded, subExpand is forced to
            // false so that onSubCommentClick flips it to true and loads the list. The reply
            // argument itself is not added in this branch.
            if ((bean.replies_total ?: 0) > 0 && bean.commentReplies == null) { // 展开
                bean.subExpand = false
                dynamicCommentListener.onSubCommentClick(bean, position)
            } else { // 追加
                // The new reply goes first. With two loaded replies the list becomes [reply, r1,
                // r2] and replies_total is set to 3, the loaded count, not the old total plus one.
                val newArrays = ArrayList<CommentDetailBean>()
                newArrays.add(reply)
                if (bean.commentReplies != null) {
                    newArrays.addAll(bean.commentReplies!!)
                }
                bean.commentReplies = newArrays
                bean.replies_total = newArrays.size.toLong()
                bean.subExpand = true
                notifyItemChanged(position)
            }
        }
    }

    /**
     * Routed to cancelPraise with the given feed id.
     */
    override fun onUserClick(feedId: String) {
        cancelPraise(feedId)
    }

    /**
     * Runs only with more than two items. The first item's comment count is updated only when it
     * is an image feed.
     */
    public fun updateCommentCount(count: Long) {
        if (items.size > 2) {
            val bean = items[0]
            if (bean is ImageFeedBean) {
                bean.image?.comments = count
            }
            for (item in items) {
                // Only the first title row is renamed. For example, a count of 7 gives "全部评论(7)".
                if (item is TitleFeedBean) {
                    item.title = "全部评论(" + count + ")"
                    break
                }
            }
            notifyDataSetChanged()
        }
    }

    /**
     * Checks only row 0 and only for an image feed whose poster uid matches. TextUtils.equals
     * treats two nulls as equal.
     */
    public fun updatePosterLiked(uid: String, liked: Boolean) {
        if (items.isNotEmpty()) {
            val bean = items[0]
            if (bean is ImageFeedBean && TextUtils.equals(uid, bean.image.poster?.uid)) {
                bean.image.poster?.is_liked = liked
                notifyItemChanged(0)
            }
        }
    }

    /**
     * A poster with a live_id enters that live room. Otherwise the poster's profile opens and
     * "enter_personal" is reported with this adapter's from.
     */
    override fun onPosterClick(posterBean: FeedPosterBean) {
        if (!TextUtils.isEmpty(posterBean.live_id)) {
            enterLiveHelper.checkAndEnterLive(posterBean.live_id!!, posterBean.live_type, from)
        } else { // 进入个人详情页
            UserProfileActivity.start(context, posterBean.uid)
            EventManager.reportEventValue("enter_personal", from)
        }
    }

    /**
     * Sends a praise request and reports the click event straight away, whatever the request's
     * result.
     */
    override fun onTagClick(feedId: String) {
        praise(feedId)
        EventManager.reportEventFrom("home_trends_praise_click", "trends_feed_givelike")
    }

    override fun onFeedShare(feedId: String) {

    }

    /**
     * Your own post gets a delete-or-cancel menu. Anyone else's post gets a report-or-cancel menu.
     */
    override fun onFeedLikeChanged(feedBean: FeedBean, isSelf: Boolean) {
        if (isSelf) {
            // context must be an Activity here, or the cast throws.
            val dialog = CustomBottomDialog(context as Activity, object : CustomBottomDialogListener {
                override fun onItemSelected(item: CustomBottomDialogItem) {
                    // pos 0 matches the delete item built below. A null feed_id makes the tap do
                    // nothing.
                    if (item.pos == 0 && feedBean.feed_id != null) {
                        deleteService.deleteDynamic(feedBean.feed_id!!) { data: Either<FailureCodeMsg, Boolean> ->
                            data.either({ error: FailureCodeMsg ->
                                ToastUtils.showShortToast(
                                    AppEnv.getContext(),
                                    error.message
                                )
                            }, { success: Boolean ->
                                LiveDataBus.getInstance()
                                    .getLiveData("dynamic_detail_delete", DynamicDetailDeleteBean::class.java)
                                    .postValue(DynamicDetailDeleteBean(feedBean.feed_id!!))
                                // The finish is skipped when the activity is already finishing, so
                                // it is not called twice.
                                if (context != null && context is Activity) {
                                    if (!(context as Activity).isFinishing) {
                                        (context as Activity).finish()
                                    }
                                }
                            })
                        }
                    }
                }
            })
            // This local list hides the adapter's items property inside this block. Each item's
            // first argument is the pos that onItemSelected checks.
            val items = arrayListOf(
                CustomBottomDialogItem(0, "删除", true, true, false),
                CustomBottomDialogItem(1, "取消", false, true, false)
            )
            dialog.populateItems(items)
            dialog.show()
        } else {
            val dialog = CustomBottomDialog(context as Activity, object : CustomBottomDialogListener {
                override fun onItemSelected(item: CustomBottomDialogItem) {
                    when(item.pos) {
                        0 -> { // 举报某条动态
                            val feedId = feedBean.feed_id
                            // This local from hides the adapter's from property. It holds the
                            // poster's uid and becomes the report target, with the feed id as the
                            // extra id.
                            val from = if (feedBean is ImageFeedBean) {
                                feedBean.image.poster?.uid
                            } else if (feedBean is VideoFeedBean) {
                                feedBean.video.poster?.uid
                            } else {
                                null
                            }
                            // The report dialog opens only when both the poster uid and the feed
                            // id are non-empty. Other feed types yield null and show nothing.
                            if (!TextUtils.isEmpty(from) && !TextUtils.isEmpty(feedId)) {
                                showViolationDialog(from!!, feedId!!)
                            }
                        }

                        else -> { // 取消
                        }
                    }
                }
            })
            dialog.populateItems(
                arrayListOf(
                    CustomBottomDialogItem(0, "举报", true, true, false),
                    CustomBottomDialogItem(1, "取消", false, true, false)
                )
            )
            dialog.show()
        }
    }

    /**
     * Passes onResult through unchanged, so the caller learns the outcome from the helper's
     * callback.
     */
    override fun onFollowRequest(uid: String, onResult: (Boolean) -> Unit) {
        sayHelloHelper.checkAndSayHello(uid, "invest_dashan_shouye_feed", onResult)
    }

    /**
     * 取消点赞
     */
    private fun cancelPraise(feedId: String) {
        // On success the service's returned count is posted with false on "praise_num_changed" and
        // the view model refreshes. On failure only the error message is shown.
        praiseService.cancelPraise(feedId) { data: Either<FailureCodeMsg, Long> ->
            data.either({ error: FailureCodeMsg ->
                ToastUtils.showShortToast(AppEnv.getContext(), error.message)
            }, { count: Long ->
                ToastUtils.showShortToast(AppEnv.getContext(), "取消点赞成功")
                LiveDataBus.getInstance()
                    .getLiveData("praise_num_changed", DynamicPraiseChangeBean::class.java)
                    .postValue(DynamicPraiseChangeBean(feedId, count, false))
                viewModel.refresh()
            })
        }
    }

    /**
     * 点赞
     */
    private fun praise(feedId: String) {
        // Mirrors cancelPraise, but posts true on success.
        praiseService.praise(feedId) { data: Either<FailureCodeMsg, Long> ->
            data.either({ error: FailureCodeMsg ->
                ToastUtils.showShortToast(AppEnv.getContext(), error.message)
            }, { count: Long ->
                ToastUtils.showShortToast(AppEnv.getContext(), "点赞成功")
                LiveDataBus.getInstance().getLiveData("praise_num_changed", DynamicPraiseChangeBean::class.java)
                    .postValue(DynamicPraiseChangeBean(feedId, count, true))
                viewModel.refresh()
            })
        }
    }

    /**
     * 违规举报
     */
    private fun showViolationDialog(targetId: String, extraId: String) {
        // The enum ordinals are passed as plain ints.
        if (context is FragmentActivity) {
            val dialogSelectGender =
                DialogViolation(targetId, extraId, null, RelatedType.Related_Type_Dynamic.ordinal,
                    ViolationFrom.Report_From_Dynamic.ordinal)
            val transaction = (context as FragmentActivity).supportFragmentManager.beginTransaction()
            // Any dialog already attached under this tag is removed in the same transaction that
            // shows the new one, so repeated reports don't stack dialogs.
            val prev =
                (context as FragmentActivity).supportFragmentManager.findFragmentByTag("dialog_dynamic_violation")
            if (prev != null) {
                transaction.remove(prev)
            }
            dialogSelectGender.show(transaction, "dialog_dynamic_violation")
        }
    }
}
