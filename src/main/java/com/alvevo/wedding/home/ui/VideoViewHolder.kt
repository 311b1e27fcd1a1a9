/*
 * Binds one video feed item into a list row. It sizes and loads the video cover, fills the header
 * and footer views, and sends their clicks to the detail, topic and preview screens or to
 * FeedItemListener callbacks. bind stores feedBean for the click handlers set once in init, and
 * installs new header and footer listeners that capture the bound item. Playback starts and pauses
 * from outside through play and pause, and the player listener hides the cover images while video
 * runs.
 */
package com.alvevo.wedding.home.ui

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.bralefen.baseui.views.adapter.BaseViewHolder
import com.bralefen.imageloader.FrescoImageLoader
import com.bralefen.utils.DisplayUtils
import com.bralefen.utils.UserUtils
import com.alvevo.wedding.toLargeImageUrl
import com.alvevo.wedding.databinding.LayoutFeedVideoBinding
import com.alvevo.wedding.dynamic.DynamicDetailActivity
import com.alvevo.wedding.dynamic.MultiImagePreviewActivity
import com.alvevo.wedding.dynamic.PreviewVideoBean
import com.alvevo.wedding.dynamic.model.DynamicPraiseBean
import com.alvevo.wedding.dynamic.ui.ClickDetailCommentListener
import com.alvevo.wedding.live.model.VideoFeedBean
import com.alvevo.wedding.message.msgbean.UserOperatorBean
import com.alvevo.wedding.setting.model.VideoElementBean
import com.alvevo.wedding.statistics.EventManager
import com.alvevo.wedding.topic.TopicDetailActivity
import com.alvevo.wedding.video.WDVideoListener

class VideoViewHolder(
    val binding: LayoutFeedVideoBinding,
    val feedItemListener: FeedItemListener,
    private val mContext: FragmentActivity,
    private val isFullWidth: Boolean,
    private val showTopic: Boolean,
    private val pageTag: String?,
    private val source: String?
) :
    BaseViewHolder(
        binding.root
    ) {

    /**
     * Set by bind; the bottom and overlay click handlers read it at click time, so they act on the
     * latest bound item and do nothing before the first bind.
     */
    private var feedBean: VideoFeedBean? = null

    /**
     * When set, openDynamicDetail opens nothing, and onShareClick hands the feed id to it instead
     * of opening the detail screen.
     */
    var commentListener: ClickDetailCommentListener? = null

    /**
     * Base sizes for the video frame chosen in bindVideo; 180 by 240 dp matches the 0.75
     * width-to-height threshold used there.
     */
    private var coverWidth = DisplayUtils.dpToPx(180F)
    private var coverHeight = DisplayUtils.dpToPx(240F)

    companion object {
        // Inflates the row layout without attaching it to parent, leaving that to the
        // RecyclerView.
        fun create(
            parent: ViewGroup,
            feedItemListener: FeedItemListener,
            mContext: FragmentActivity,
            isFullWidth: Boolean,
            showTopic: Boolean,
            pageTag: String?,
            source: String?
        ): VideoViewHolder {
            val binding = LayoutFeedVideoBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return VideoViewHolder(binding, feedItemListener, mContext, isFullWidth, showTopic, pageTag, source)
        }
    }

    init {
        binding.bottomLayout.setOnClickListener {
            feedBean?.let { openDynamicDetail(it) }
        }

        // 打开视频预览
        binding.overlayLayout.setOnClickListener {
            openVideoPreview(it.context)
        }

        // Starts muted; nothing in this class turns the sound on.
        binding.videoPlayer.setMute(true)
                binding.videoPlayer.setBackgroundColor(Color.TRANSPARENT)
        binding.videoPlayer.setListener(object : WDVideoListener {
            override fun onProgress(first: Int, second: Int) {
            }
            override fun onStart() {
                setCoverVisibility(false)
            }

            override fun onStop() {
                setCoverVisibility(true)
            }

            override fun onPause() {

            }
        })
    }

    private fun openVideoPreview(context: Context) {
        EventManager.reportEventFrom("home_trends_video_click", source)
        feedBean?.let { feedBean ->
            val videoBean = feedBean.video.item ?: return
            var praiseBean: DynamicPraiseBean? = null
            var userOperatorBean: UserOperatorBean? = null
            // Like and poster data go to the preview only when a feed id exists and the poster
            // yields an operator bean; otherwise a plain video preview opens.
            if (feedBean.feed_id != null) {
                praiseBean = DynamicPraiseBean(
                    feedBean.feed_id!!,
                    feedBean.video.liked ?: false,
                    feedBean.video.likes ?: 0L,
                    feedBean.video.poster?.sixin ?: false
                )
                userOperatorBean = feedBean.video.poster?.toOperatorBean()
            }
            val previewVideoBean = PreviewVideoBean(
                videoBean.url, videoBean.thumbnail,
                videoBean.duration
            )
            if (praiseBean != null && userOperatorBean != null) {
                MultiImagePreviewActivity.startWithVideoAndPraise(
                    context,
                    previewVideoBean,
                    praiseBean,
                    userOperatorBean
                )
            } else {
                MultiImagePreviewActivity.startWithVideo(
                    context,
                    previewVideoBean
                )
            }
        }
    }

    private fun openDynamicDetail(bean: VideoFeedBean) {
        val feedId = bean.feed_id ?: return
        // Opens the detail screen only when no commentListener is set; with a listener, header and
        // bottom clicks do nothing here.
        if (commentListener == null) {
            val context = binding.footerView.context
            DynamicDetailActivity.start(context, feedId)
        }
    }

    private fun openTopicDetail(bean: VideoFeedBean) {
        bean.video.topic?.let {topic->
            val context = binding.footerView.context
            TopicDetailActivity.start(context, topic, source)
        }
    }

    private fun bindVideo(bean: VideoElementBean) {
        binding.videoPlayer.setDataSource(bean.url)
        val width = bean.width ?: 0
        val height = bean.height ?: 0
        val showWidth: Int
        val showHeight: Int
        // A missing or zero size falls back to a 180x180 dp square; the same square is used below
        // when both sides are equal.
        if (width == 0 || height == 0) {
            showWidth = coverWidth
            showHeight = coverWidth
        } else {
            if (width < height) {
                val max = width * 1F / height
                // Portrait video narrower than 3:4, e.g. 720x1280 (0.5625), is capped at 180x240
                // dp. Wider portrait video, e.g. 900x1000 (0.9), keeps width 180 and gets height
                // 180/0.9 = 200, truncated to an Int.
                if (max < 0.75F) {
                    showWidth = coverWidth
                    showHeight = coverHeight
                } else {
                    showWidth = coverWidth
                    showHeight = (showWidth / max).toInt()
                }
            } else {
                // Landscape video takes the 240 dp side as its width and scales the height, e.g.
                // 1920x1080 gives 1080*240/1920 = 135 dp.
                if (width > height) {
                    showWidth = coverHeight
                    showHeight = (height * 1F * showWidth / width).toInt()
                } else {
                    showWidth = coverWidth
                    showHeight = coverWidth
                }
            }
        }
        val params: ViewGroup.LayoutParams = binding.overlayLayout.layoutParams
        params.width = showWidth
        params.height = showHeight
        // Assigning the params back makes the view request a new layout with the new size.
        binding.overlayLayout.layoutParams = params

        FrescoImageLoader.getInstance().loadImage(
            binding.avatarImage, bean.thumbnail.toLargeImageUrl(), ""
        )
    }

    /**
     * true shows avatarImage and coverImage, and false hides them with GONE; the player's onStart
     * and onStop callbacks drive it.
     */
    private fun setCoverVisibility(visibility: Boolean) {
        if (visibility) {
            binding.avatarImage.visibility = View.VISIBLE
            binding.coverImage.visibility = View.VISIBLE
        } else {
            binding.avatarImage.visibility = View.GONE
            binding.coverImage.visibility = View.GONE
        }
    }

    fun resetFooter() {
        binding.footerView.hideDividerAndShrink()
    }

    fun play() {
        binding.videoPlayer.play()
    }

    fun pause() {
        binding.videoPlayer.pause()
    }

    /**
     * updateLikes decides whether a like tap also flips liked and the count locally and redraws
     * the praise, or leaves that to the listener.
     */
    fun bind(feedBean: VideoFeedBean, updateLikes: Boolean) {
        this.feedBean = feedBean
        bindVideo(feedBean.video.item)
        binding.headerView.update(
            feedBean.timestamp,
            feedBean.video.poster,
            feedBean.video.content,
            isFullWidth,
            source
        )
        binding.headerView.setClickListener(
            object : FeedHeaderClickListener {
                override fun onHeaderClick() {
                    openDynamicDetail(feedBean)
                }

                override fun onFollowClick(onResult: (Boolean) -> Unit) {
                    // FeedItemListener reports the follow result through onResult; with no poster
                    // nothing is called, so onResult never runs.
                    feedBean.video.poster?.let { feedItemListener.onFollowRequest(it.uid, onResult) }
                }

                override fun onAvatarClick() {
                    feedBean.video.poster?.let { feedItemListener.onPosterClick(it) }
                }
            }
        )
        // The topic row shows only when showTopic is set and the topic is non-empty; otherwise it
        // is GONE and takes no clicks.
        if (showTopic && !TextUtils.isEmpty(feedBean.video.topic)) {
            binding.actionLayout.visibility = View.VISIBLE
            binding.durationText.text = "#" + feedBean.video.topic
            binding.actionLayout.setOnClickListener {
                openTopicDetail(feedBean)
            }
        } else {
            binding.actionLayout.visibility = View.GONE
        }
        binding.footerView.bindData(
            feedBean.video.comments,
            feedBean.video.likes,
            feedBean.video.liked,
            feedBean.video.location
        )
        binding.footerView.setClickListener(object : FeedFooterClickListener {
            override fun onLoadMoreClick() {
                // Passes the item to onFeedLikeChanged along with whether the signed-in uid equals
                // the poster's uid.
                feedBean?.let { feedItemListener.onFeedLikeChanged(it, TextUtils.equals(UserUtils.getUid(), it.video.poster?.uid)) }
            }

            override fun onCommentClick() {
                // Does nothing without a feed id. Liked items go to onUserClick and others to
                // onTagClick. With updateLikes the state flips locally, e.g. liked with 5 likes
                // becomes not liked with 4, and a null count stays null.
                if (feedBean.feed_id != null) {
                    // liked时点击，表示取消点赞，未liked时点击，表示点赞
                    if (feedBean.video.liked == true) {
                        feedItemListener.onUserClick(feedBean.feed_id!!)
                        if (updateLikes) {
                            feedBean.video.liked = false
                            if (feedBean.video.likes != null) {
                                feedBean.video.likes = feedBean.video.likes!! - 1
                            }
                            binding.footerView.bindPraise(feedBean.video.likes, feedBean.video.liked)
                        }
                    } else {
                        feedItemListener.onTagClick(feedBean.feed_id!!)
                        if (updateLikes) {
                            feedBean.video.liked = true
                            if (feedBean.video.likes != null) {
                                feedBean.video.likes = feedBean.video.likes!! + 1
                            }
                            binding.footerView.bindPraise(feedBean.video.likes, feedBean.video.liked)
                        }
                    }
                }
            }

            override fun onShareClick() {
                // Without a feed id, only the event below is reported. Otherwise a set
                // commentListener takes the id; if none is set, an item with comments opens the
                // detail screen, and one with zero or a null count goes to onFeedShare.
                if (feedBean.feed_id != null) {
                    if (commentListener != null) {
                        commentListener?.onCommentClick(feedBean.feed_id!!)
                    } else {
                        val comments = feedBean.video.comments ?: 0L
                        if (comments > 0) {
                            val context = binding.footerView.context
                            DynamicDetailActivity.start(context, feedBean.feed_id!!)
                        } else {
                            feedItemListener.onFeedShare(feedBean.feed_id!!)
                        }
                    }
                }
                // Reported on every tap, whichever branch ran.
                EventManager.reportEvent("home_trends_comment_click")
            }
        })
    }
}
