/*
 * Renders one image feed item in a list: a header for the poster, an optional topic row, up to
 * nine images laid out in three rows, and a footer with counts and actions. bindFeed stores the
 * bean in feedBean, and the image click listeners registered once in init read that field when
 * tapped, so a tap always uses the most recently bound item. One image is sized from its aspect
 * ratio, four images use a 2x2 layout that skips the third slot, and other counts fill slots in
 * order. Header and footer taps go to FeedItemListener, open detail, topic or preview screens, or
 * go to an optional ClickDetailCommentListener.
 */
package com.alvevo.wedding.home.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.facebook.drawee.drawable.RoundedColorDrawable
import com.facebook.drawee.view.SimpleDraweeView
import com.bralefen.baseui.views.adapter.BaseViewHolder
import com.bralefen.imageloader.FrescoImageLoader
import com.bralefen.utils.DisplayUtils
import com.bralefen.utils.UserUtils
import com.alvevo.wedding.toLargeImageUrl
import com.alvevo.wedding.databinding.LayoutFeedImageBinding
import com.alvevo.wedding.dynamic.DynamicDetailActivity
import com.alvevo.wedding.dynamic.MultiImagePreviewActivity
import com.alvevo.wedding.dynamic.model.DynamicPraiseBean
import com.alvevo.wedding.dynamic.ui.ClickDetailCommentListener
import com.alvevo.wedding.live.model.ImageElementBean
import com.alvevo.wedding.live.model.ImageFeedBean
import com.alvevo.wedding.message.msgbean.UserOperatorBean
import com.alvevo.wedding.statistics.EventManager
import com.alvevo.wedding.topic.TopicDetailActivity
import androidx.fragment.app.FragmentActivity

/**
 * showHeaderAction and headerFrom are handed to the header on each bind, showTopic decides whether
 * the topic row can appear, and topicFrom is passed when a topic is opened.
 */
class ImageViewHolder constructor(
    val binding: LayoutFeedImageBinding,
    val feedItemListener: FeedItemListener,
    private val mContext: androidx.fragment.app.FragmentActivity,
    private val showHeaderAction: Boolean,
    private val showTopic: Boolean,
    private val headerFrom:String?,
    private val topicFrom:String?
) : BaseViewHolder(
    binding.root
) {
    /**
     * Stays null until the first bindFeed, so an image tap before then builds no list and opens
     * nothing.
     */
    private var feedBean: ImageFeedBean? = null
    /**
     * When set, openDetail does nothing and the footer's onShareClick hands the feed id to this
     * listener instead.
     */
    private var commentListener: ClickDetailCommentListener? = null

    /**
     * The smaller screen side less a 16dp margin on each side, so the value does not change on
     * rotation.
     */
    private val contentWidth = DisplayUtils.getMinScreenSide() - DisplayUtils.dpToPx(16f) * 2
    /**
     * Three columns with two 8dp gaps. At density 3 on a 1080px side: 1080 - 96 = 984, then (984 -
     * 48) / 3 = 312px.
     */
    private val imageSize = (contentWidth - DisplayUtils.dpToPx(8f) * 2) / 3

    private val maxImageHeight = DisplayUtils.dpToPx(180f)
    /**
     * The lower clamp for both sides of a single image. At density 3 the limits are 540px and
     * 405px.
     */
    private val minImageHeight = (maxImageHeight * 0.75f).toInt()

    /**
     * Slots are kept in the order image1 to image9, so a slot's position in this list is its
     * index.
     */
    private val imageViews = arrayListOf<SimpleDraweeView>()

    init {
        addImageView(binding.image1, 0)
        addImageView(binding.image2, 1)
        addImageView(binding.image3, 2)
        addImageView(binding.image4, 3)
        addImageView(binding.image5, 4)
        addImageView(binding.image6, 5)
        addImageView(binding.image7, 6)
        addImageView(binding.image8, 7)
        addImageView(binding.image9, 8)
    }

    /**
     * The slot index is captured in the click lambda. In the four-image layout slot 2 is hidden
     * and slots 3 and 4 show list items 2 and 3, so the index is reduced by one. For example, slot
     * 4 maps to image 3.
     */
    private fun addImageView(view: SimpleDraweeView, index: Int) {
        imageViews.add(view)
        view.setOnClickListener {
            previewImages(it.context, if (feedBean?.image?.list?.size == 4 && index > 2) index - 1 else index)
        }
    }

    /**
     * Opens the detail screen only when the item has a feed id and no comment listener has been
     * set.
     */
    private fun openDetail(bean: ImageFeedBean) {
        val feedId = bean.feed_id
        if (feedId != null && commentListener == null) {
            DynamicDetailActivity.start(binding.footer.context, feedId)
        }
    }

    /**
     * Visibility and a square imageSize are reapplied on every bind because a recycled holder may
     * have hidden or resized this slot. bgIndex % 8 keeps the colour index in 0..7, so slot 8
     * reuses the colour of slot 0.
     */
    private fun loadImage(view: SimpleDraweeView, image: ImageElementBean, bgIndex: Int) {
        view.visibility = View.VISIBLE
        val params = view.layoutParams
        params.height = imageSize
        params.width = imageSize
        view.hierarchy.setPlaceholderImage(feedBgDrawable(bgIndex % 8))
        FrescoImageLoader.getInstance().loadImage(
            view,
            image.origin.toLargeImageUrl(),
            ""
        )
    }

    /**
     * Builds the preview list from each image's origin and drops nulls. The like and poster data
     * are attached only when the feed id is present and the poster converts to an operator bean.
     * Otherwise a plain preview opens.
     */
    private fun previewImages(context: Context, index: Int) {
        val imageList = feedBean?.image?.list?.map { it.origin }?.filterNotNull()
        if (imageList != null) {
            val praiseBean: DynamicPraiseBean?
            val userOperatorBean: UserOperatorBean?
            if (feedBean?.feed_id != null) {
                praiseBean = DynamicPraiseBean(
                    feedBean?.feed_id!!,
                    feedBean?.image?.liked ?: false,
                    feedBean?.image?.likes ?: 0L,
                    feedBean?.image?.poster?.sixin ?: false
                )
                userOperatorBean = feedBean?.image?.poster?.toOperatorBean()
            } else {
                praiseBean = null
                userOperatorBean = null
            }
            if (praiseBean != null && userOperatorBean != null) {
                MultiImagePreviewActivity.startWithImagesAndPraise(
                    context,
                    index,
                    ArrayList(imageList),
                    praiseBean,
                    userOperatorBean
                )
            } else {
                MultiImagePreviewActivity.startWithImages(context, index, ArrayList(imageList))
            }
        }
    }

    /**
     * The longer side gets maxImageHeight and the shorter side is scaled by the ratio. For
     * example, 1200x600 at max 540 gives a height of 270, which the clamp raises to 405. A missing
     * or zero size leaves a square of maxImageHeight.
     */
    private fun bindSingleImage(bean: ImageElementBean) {
        binding.image1.visibility = View.VISIBLE
        val params = binding.image1.layoutParams
        var width = maxImageHeight
        var height = maxImageHeight
        val imgWidth = bean.width ?: 0
        val imgHeight = bean.height ?: 0
        if (imgWidth > 0 && imgHeight > 0) {
            if (imgWidth > imgHeight) {
                height = (maxImageHeight * (imgHeight * 1.0f / imgWidth)).toInt()
            } else {
                width = (maxImageHeight * (imgWidth * 1.0f / imgHeight)).toInt()
            }
        }
        // keep both sides between minImageHeight and maxImageHeight
        if (height < minImageHeight) {
            height = minImageHeight
        } else if (height > maxImageHeight) {
            height = maxImageHeight
        }
        if (width < minImageHeight) {
            width = minImageHeight
        } else if (width > maxImageHeight) {
            width = maxImageHeight
        }
        params.width = width
        params.height = height
        // Assigning the params back requests a layout pass with the new size. image1 is also a
        // grid slot, and loadImage resets it to imageSize there.
        binding.image1.layoutParams = params
        binding.image1.hierarchy.setPlaceholderImage(feedBgDrawable(0))
        FrescoImageLoader.getInstance().loadImage(
            binding.image1,
            bean.origin.toLargeImageUrl(),
            ""
        )
    }

    fun setClickDetailCommentListener(listener: ClickDetailCommentListener?) {
        commentListener = listener
    }

    /**
     * updateLikeState decides whether a like tap also flips the liked flag and count on the bean
     * and redraws the footer right away.
     */
    fun bindFeed(feedBean: ImageFeedBean, updateLikeState: Boolean) {
        this.feedBean = feedBean
        binding.header.update(
            feedBean.timestamp,
            feedBean.image?.poster,
            feedBean.image?.content,
            showHeaderAction,
            headerFrom
        )
        // A new listener is set on every bind so that it captures this bean rather than the one
        // bound earlier.
        binding.header.setClickListener(object : FeedHeaderClickListener {
            override fun onAvatarClick() {
                feedBean.image?.poster?.let { feedItemListener.onPosterClick(it) }
            }

            override fun onHeaderClick() {
                openDetail(feedBean)
            }

            override fun onFollowClick(onResult: ((Boolean) -> Unit)) {
                feedBean.image?.poster?.let {
                    feedItemListener.onFollowRequest(
                        it.uid,
                        onResult
                    )
                }
            }
        })
        // The three row containers open the detail screen. Taps on the images themselves open the
        // preview instead.
        binding.layout1.setOnClickListener {
            openDetail(feedBean)
        }
        binding.layout2.setOnClickListener {
            openDetail(feedBean)
        }
        binding.layout3.setOnClickListener {
            openDetail(feedBean)
        }
        // The topic row shows only when enabled for this holder and the topic text is non-empty.
        // Otherwise it is collapsed with GONE.
        if (showTopic && !TextUtils.isEmpty(feedBean.image?.topic)) {
            binding.extraLayout.visibility = View.VISIBLE
            binding.contentText.text = "#${feedBean.image?.topic}"
            binding.extraLayout.setOnClickListener {
                openTopic(feedBean)
            }
        } else {
            binding.extraLayout.visibility = View.GONE
        }
        // Row 2 appears for more than three images and row 3 for more than six. With four images,
        // row 2 holds slots 3 and 4.
        val imageList = feedBean.image?.list
        if (imageList != null && imageList.isNotEmpty()) {
            var listSize = imageList.size
            binding.layout1.visibility = View.VISIBLE
            binding.layout2.visibility = if (listSize > 3) View.VISIBLE else View.GONE
            binding.layout3.visibility = if (listSize > 6) View.VISIBLE else View.GONE
            // Only image2 and image3 need hiding here, because slots 3 to 8 sit in rows 2 and 3,
            // which are already gone for a single image.
            if (listSize == 1) {
                bindSingleImage(imageList[0])
                binding.image2.visibility = View.GONE
                binding.image3.visibility = View.GONE
            } else {
                // There are only nine slots, so any images past the ninth are not shown.
                if (listSize > 9) {
                    listSize = 9
                }
                // Each colour index equals the slot index rather than the list index, which keeps
                // the colours tied to grid position.
                if (listSize == 4) {
                    // four images are shown as a 2x2 grid
                    loadImage(imageViews[0], imageList[0], 0)
                    loadImage(imageViews[1], imageList[1], 1)
                    loadImage(imageViews[3], imageList[2], 3)
                    loadImage(imageViews[4], imageList[3], 4)
                    imageViews[2].visibility = View.GONE
                    for (index in 5..8) {
                        imageViews[index].visibility = View.GONE
                    }
                } else {
                    for (index in 0 until listSize) {
                        loadImage(imageViews[index], imageList[index], index)
                    }
                    // Hides slots left visible by a larger item bound earlier to this recycled
                    // holder.
                    if (listSize < 9) {
                        for (index in listSize..8) {
                            imageViews[index].visibility = View.GONE
                        }
                    }
                }
            }
        } else {
            // With no images, all three rows collapse, and the slots keep whatever state they had
            // from before.
            binding.layout1.visibility = View.GONE
            binding.layout2.visibility = View.GONE
            binding.layout3.visibility = View.GONE
        }

        binding.footer.bindData(
            feedBean.image?.comments,
            feedBean.image?.likes,
            feedBean.image?.liked,
            feedBean.image?.location
        )
        binding.footer.setClickListener(object : FeedFooterClickListener {
            // Forwards the bean together with whether the signed-in user's uid matches the
            // poster's uid.
            override fun onLoadMoreClick() {
                feedItemListener.onFeedLikeChanged(
                    feedBean,
                    TextUtils.equals(UserUtils.getUid(), feedBean.image?.poster?.uid)
                )
            }

            // Toggles the like. A liked item calls onUserClick and an unliked one calls
            // onTagClick. With updateLikeState, the count moves by one to match, unless it is
            // null, in which case it is left as is.
            override fun onCommentClick() {
                if (feedBean.feed_id != null) {
                    if (feedBean.image?.liked == true) {
                        feedItemListener.onUserClick(feedBean.feed_id!!)
                        if (updateLikeState) {
                            feedBean.image?.liked = false
                            if (feedBean.image?.likes != null) {
                                feedBean.image?.likes = feedBean.image?.likes!! - 1
                            }
                            binding.footer.bindPraise(feedBean.image?.likes, feedBean.image?.liked)
                        }
                    } else {
                        feedItemListener.onTagClick(feedBean.feed_id!!)
                        if (updateLikeState) {
                            feedBean.image?.liked = true
                            if (feedBean.image?.likes != null) {
                                feedBean.image?.likes = feedBean.image?.likes!! + 1
                            }
                            binding.footer.bindPraise(feedBean.image?.likes, feedBean.image?.liked)
                        }
                    }
                }
            }

            // The comment listener takes priority. Without one, items with comments open the
            // detail screen and items without comments call onFeedShare.
            override fun onShareClick() {
                feedBean.feed_id?.let { feedId ->
                    if (commentListener != null) {
                        commentListener?.onCommentClick(feedId)
                    } else {
                        if ((feedBean.image?.comments ?: 0L) > 0L) {
                            DynamicDetailActivity.start(binding.footer.context, feedId)
                        } else {
                            feedItemListener.onFeedShare(feedId)
                        }
                    }
                }
                // This event is reported even when the feed id is null and nothing else happens.
                EventManager.reportEvent("home_trends_comment_click")
            }
        })
    }

    /**
     * Only the footer is reset here. Image slots and rows keep their state until the next
     * bindFeed.
     */
    fun recycle() {
        binding.footer.hideDividerAndShrink()
    }

    /**
     * Does nothing when the topic is null.
     */
    private fun openTopic(bean: ImageFeedBean) {
        bean.image?.topic?.let {
            TopicDetailActivity.start(binding.footer.context, it,topicFrom)
        }
    }

    companion object {
        fun createViewHolder(
            parent: ViewGroup,
            feedItemListener: FeedItemListener,
            mContext: androidx.fragment.app.FragmentActivity,
            showHeaderAction: Boolean,
            showTopic: Boolean,
            headerFrom:String?,
            topicFrom:String?
        ): ImageViewHolder {
            // Passing parent gives the root its layout params, and false leaves attaching the view
            // to the list.
            val binding: LayoutFeedImageBinding = LayoutFeedImageBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return ImageViewHolder(binding, feedItemListener, mContext,showHeaderAction,showTopic,headerFrom,topicFrom )
        }

        /**
         * An 8dp rounded placeholder in one of the eight feed colours. Each hierarchy gets its own
         * instance, because a drawable keeps the bounds and callback of the view that draws it.
         */
        fun feedBgDrawable(index: Int): Drawable =
            RoundedColorDrawable(DisplayUtils.dpToPx(8f).toFloat(), RelatedAdapter.colors[index])

    }

}
