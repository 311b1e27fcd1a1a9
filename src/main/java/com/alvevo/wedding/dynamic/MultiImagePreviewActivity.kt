/*
 * Shows a full-screen, swipeable preview of images and an optional video, with an optional praise
 * and chat bar for the content's author. Callers launch it through the companion start functions,
 * which pack a position, image URLs, a video bean, a praise bean and a user into the Intent. On
 * create, initViews sets up the ViewPager2 and its adapter, then initData reads the extras into
 * one list of PreviewBean with the video, if any, at index 0 and the images after it. Page changes
 * update the "n/total" title, start the video page's player and pause the previously current
 * holder. Praise and chat clicks call services whose success callbacks update the shared
 * praiseBean and redraw the bar.
 */
package com.alvevo.wedding.dynamic

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Animatable
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.imagepipeline.image.ImageInfo
import com.bralefen.album.views.PhotoDraweeView
import com.bralefen.baseui.base.BaseActivity
import com.bralefen.baseui.immerse.ImmerseConfig
import com.bralefen.baseui.views.adapter.BaseViewHolder
import com.bralefen.env.AppEnv
import com.bralefen.imageloader.FrescoImageLoader
import com.bralefen.manager.EventBusManager
import com.bralefen.utils.DisplayUtils
import com.bralefen.utils.NumberUtils
import com.bralefen.utils.ToastUtils
import com.bralefen.utils.UserUtils
import com.alvevo.wedding.R
import com.alvevo.wedding.toMiddleImageUrl
import com.alvevo.wedding.toSmallImageUrl
import com.alvevo.wedding.base.LiveDataBus
import com.alvevo.wedding.baseui.NoDoubleClickListener
import com.alvevo.wedding.cp.CPSayHelloHelper
import com.alvevo.wedding.databinding.ActivityMultiImagePreviewBinding
import com.alvevo.wedding.databinding.LayoutVideoPreviewBinding
import com.alvevo.wedding.dispatch.model.ShowSixinEvent
import com.alvevo.wedding.dynamic.model.DynamicPraiseBean
import com.alvevo.wedding.dynamic.model.DynamicPraiseChangeBean
import com.alvevo.wedding.dynamic.ui.ImageLoadingDrawable
import com.alvevo.wedding.home.model.PraiseService
import com.alvevo.wedding.message.im.openChatActivity
import com.alvevo.wedding.message.im.showDashanChat
import com.alvevo.wedding.message.msgbean.UserOperatorBean
import com.alvevo.wedding.statistics.EventManager
import com.alvevo.wedding.user.UserManager
import com.alvevo.wedding.video.WDVideoListener

class MultiImagePreviewActivity : BaseActivity() {

    /**
     * Assigned in onCreate before initViews and initData run, so every other method relies on it
     * being initialised.
     */
    private lateinit var binding: ActivityMultiImagePreviewBinding
    /**
     * Holds the liked flag, like count and sixin flag that the praise and chat handlers read and
     * rewrite after successful calls; null means the bar is hidden.
     */
    private var praiseBean: DynamicPraiseBean? = null
    private var userOperator: UserOperatorBean? = null
    /**
     * Item count used in the "n/total" title; set from the built list in initData, so it includes
     * the video page.
     */
    private var imageCount = 1
    private var isVideo = false
    private val praiseService = PraiseService()
    private val sayHelloHelper = CPSayHelloHelper(this)
    /**
     * Holder of the last selected page, kept so that onPageSelected can pause it when the user
     * swipes away.
     */
    private var currentHolder: RecyclerView.ViewHolder? = null
    /**
     * Stays -1 unless a video extra was read, in which case the video is always the first page.
     */
    private var videoPageIndex = -1

    /**
     * ViewPager2 hosts its pages in an internal RecyclerView as child 0, so the holder is looked
     * up there. The lookup returns null when that position has no bound holder yet, for example
     * before the first layout pass.
     */
    private fun findViewHolderAt(pos: Int): RecyclerView.ViewHolder? {
        val recycler = binding.multiImagePreviewPager.getChildAt(0) as RecyclerView
        return recycler.findViewHolderForAdapterPosition(pos)
    }

    /**
     * Must run after initViews, because it casts the pager adapter that initViews installs.
     */
    private fun initData() {
        val list = mutableListOf<PreviewBean>()
        // Page to open on; defaults to 0 when no position extra is present.
        var anchor = 0
        intent?.let { intent ->
            if (intent.hasExtra(ARG_POS)) {
                anchor = intent.getIntExtra(ARG_POS, 0)
            }
            if (intent.hasExtra(ARG_PREVIEW_IMAGE)) {
                intent.getParcelableExtra<PreviewVideoBean>(ARG_PREVIEW_IMAGE)?.let {
                    list.add(it)
                    videoPageIndex = 0
                    isVideo = true
                }
            }
            if (intent.hasExtra(ARG_IMAGES)) {
                val images = intent.getStringArrayListExtra(ARG_IMAGES)?.toList()
                images?.forEach {
                    list.add(PreviewImageBean(it))
                }
            }
            if (intent.hasExtra(ARG_PRAISE)) {
                praiseBean = intent.getParcelableExtra(ARG_PRAISE)
            }
            if (intent.hasExtra(ARG_USER)) {
                userOperator = intent.getParcelableExtra(ARG_USER)
            }
            // no praise or chat bar when previewing one's own content
            if (TextUtils.equals(userOperator?.uid, UserUtils.getUid())) {
                praiseBean = null
                userOperator = null
            }
        }
        // With a video and three images the count is 4. An anchor of 2 then gives the title "3/4".
        imageCount = list.size
        (binding.multiImagePreviewPager.adapter as MultiImageAdapter).setItems(list)
        binding.multiImagePreviewPager.setCurrentItem(anchor, false)
        if (imageCount > 1) {
            binding.titleText.visibility = View.VISIBLE
        }
        binding.titleText.text = "${anchor + 1}/${imageCount}"
        // The bar is shown only when both extras survived the own-content check above.
        if (praiseBean != null && userOperator != null) {
            binding.center.visibility = View.VISIBLE
            updatePraiseView(praiseBean?.likes, praiseBean?.liked)
            // CP users always see the chat label. Other users see either the sixin button or the
            // send-message label, depending on the feed's sixin flag.
            if (UserManager.isCpUser()) {
                binding.viewProfileTxt2.setText(R.string.label_chat)
            } else {
                if (praiseBean?.sixin == true) {
                    showSixinButton()
                } else {
                    binding.viewProfileTxt2.setText(R.string.user_send_msg)
                }
            }
            binding.viewProfile.setOnClickListener(object : NoDoubleClickListener() {
                override fun onNoDoubleClick(view: View?) {
                    // The click toggles praise: a liked feed is un-praised, otherwise the click is
                    // reported with a source that depends on whether a video is shown, and then
                    // the feed is praised.
                    praiseBean?.let {
                        if (it.liked) {
                            cancelPraise(it.feed_id)
                        } else {
                            if (isVideo) {
                                EventManager.reportEventFrom("home_trends_praise_click", "动态视频")
                            } else {
                                EventManager.reportEventFrom("home_trends_praise_click", "zhaopian")
                            }
                            praise(it.feed_id)
                        }
                    }
                }
            })
            binding.toolbar.setOnClickListener(object : NoDoubleClickListener() {
                override fun onNoDoubleClick(view: View?) {
                    onChatClick()
                }
            })
        }
    }

    /**
     * Installs the adapter and page callback that initData later depends on.
     */
    private fun initViews() {
        binding.avatar.setOnClickListener {
            finish()
        }
        binding.multiImagePreviewPager.apply {
            offscreenPageLimit = 2
            orientation = ViewPager2.ORIENTATION_HORIZONTAL
            isUserInputEnabled = true
            adapter = MultiImageAdapter()
            // Plays the newly selected page before pausing the old holder, then records the new
            // holder. When findViewHolderAt returns null, nothing plays and currentHolder becomes
            // null.
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    binding.titleText.text = "${position + 1}/${imageCount}"
                    val holder = findViewHolderAt(position)
                    if (position == videoPageIndex && holder is MultiImageVideoViewHolder) {
                        holder.play()
                    }
                    val old = currentHolder
                    if (old is MultiImageVideoViewHolder) {
                        old.pause()
                    }
                    currentHolder = holder
                }
            })
        }
        binding.indicator.apply {
            indicatorConfig.apply {
                normalColor = AppEnv.getContext().resources.getColor(R.color.wdSecondaryText)
                selectedColor = AppEnv.getContext().resources.getColor(R.color.wdPrimaryText)
                // Normal and selected dots share the same 5dp width, so only the colour marks the
                // selected page.
                val dp5 = DisplayUtils.dpToPx(5f)
                normalWidth = dp5
                selectedWidth = dp5
                selectedWidth = dp5
            }
        }
    }

    /**
     * The first branch of either, the failure case, does nothing. On success the new like count is
     * published under "praise_num_changed" for any observer of that key, copied into praiseBean
     * and drawn into the bar.
     */
    private fun praise(feedId: String) {
        praiseService.praise(feedId) {
            it.either({ }) { num ->
                ToastUtils.showShortToast(AppEnv.getContext(), "点赞成功")
                LiveDataBus.getInstance().getLiveData(
                    "praise_num_changed", DynamicPraiseChangeBean::class.java
                ).postValue(
                    DynamicPraiseChangeBean(feedId, num, true)
                )
                praiseBean?.liked = true
                praiseBean?.likes = num
                updatePraiseView(num, true)
            }
        }
    }

    /**
     * Replaces the second button's label and puts the sixin icon on its left. This view is used
     * both at start-up and after a successful say-hello.
     */
    private fun showSixinButton() {
        binding.viewProfileTxt2.text = getString(R.string.sixin_chat)
        binding.viewProfileTxt2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_white_sixin, 0, 0, 0)
    }

    /**
     * Mirrors praise with liked set to false. The count comes from the service result, not from
     * decrementing the old value.
     */
    private fun cancelPraise(feedId: String) {
        praiseService.cancelPraise(feedId) {
            it.either({ }) { num ->
                ToastUtils.showShortToast(AppEnv.getContext(), "取消点赞成功")
                LiveDataBus.getInstance().getLiveData(
                    "praise_num_changed", DynamicPraiseChangeBean::class.java
                ).postValue(
                    DynamicPraiseChangeBean(feedId, num, false)
                )
                praiseBean?.liked = false
                praiseBean?.likes = num
                updatePraiseView(num, false)
            }
        }
    }

    /**
     * Does nothing without a user. CP users open the dashan dialog. For others, an existing sixin
     * flag opens the chat screen directly. Otherwise the code tries to say hello, and on a true
     * result it sets sixin, swaps the button and posts ShowSixinEvent with the feed id.
     */
    private fun onChatClick() {
        val theUserOperator = userOperator ?: return
        if (UserManager.isCpUser()) {
            if (isVideo) {
                EventManager.reportEventFrom("dashan_click", "动态视频")
            } else {
                EventManager.reportEventFrom("dashan_click", "dongtai_zhaopian")
            }
            showDashanChat(supportFragmentManager, theUserOperator, true)
        } else {
            if (praiseBean?.sixin == true) {
                openChatActivity(theUserOperator.uid, theUserOperator.nickname ?: "", theUserOperator)
            } else {
                EventManager.reportEventFrom("dazhaohu_click", "dongtai_zhaopian")
                sayHelloHelper.checkAndSayHello(userOperator?.uid!!, "invest_dashan_dongtai_image") {
                    if (it) {
                        praiseBean?.sixin = true
                        showSixinButton()
                        if (praiseBean != null) {
                            EventBusManager.getInstance().eventBus.post(ShowSixinEvent(praiseBean?.feed_id!!))
                        }
                    }
                }
            }
        }
    }

    /**
     * A null count becomes 0, which shows the fallback label instead of a number; a null liked
     * becomes false. Both views take the liked state through isSelected, so their selector
     * drawables reflect it.
     */
    fun updatePraiseView(count: Long?, liked: Boolean?) {
        val countWt = count ?: 0L
        val liked = liked == true
        binding.viewProfileTxt3.text = if (countWt > 0) NumberUtils.formatShort(countWt) else "赞"
        binding.viewProfileTxt3.isSelected = liked
        binding.zhuxu.isSelected = liked
    }

    /**
     * Chooses between the video and photo layouts from each bean's type, which the adapter
     * compares against PreviewType.TYPE_VIDEO.ordinal.
     */
    inner class MultiImageAdapter : RecyclerView.Adapter<BaseViewHolder>() {
        private var items: MutableList<PreviewBean> = mutableListOf()

        @SuppressLint("NotifyDataSetChanged")
        fun setItems(images: List<PreviewBean>) {
            // An empty list leaves the current items untouched and sends no notification.
            if (images.isNotEmpty()) {
                items.clear()
                items.addAll(images)
                notifyDataSetChanged()
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            return if (viewType == PreviewType.TYPE_VIDEO.ordinal) {
                val itemBinding = LayoutVideoPreviewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return MultiImageVideoViewHolder(itemBinding)
            } else {
                val pv = PhotoDraweeView(parent.context)
                MultiImageViewHolder(pv)
            }
        }

        override fun getItemCount(): Int {
            return items.size
        }

        override fun getItemViewType(position: Int): Int {
            return items[position].type
        }

        override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
            val bean = items[position]
            // Binding happens only when the holder kind and bean kind match. A mismatch leaves the
            // page as it was.
            if (holder is MultiImageVideoViewHolder && bean is PreviewVideoBean) {
                holder.bindVideo(bean)
            } else if (holder is MultiImageViewHolder && bean is PreviewImageBean) {
                holder.loadImage(bean.url)
            }
        }
    }

    /**
     * The click toggles playback. The player listener keeps the cover image (draweeView) and the
     * play icon (imageView) in step with the player state. The icon's selected state is true only
     * while the video is playing.
     */
    inner class MultiImageVideoViewHolder(val binding: LayoutVideoPreviewBinding) : BaseViewHolder(binding.root) {
        private var video: PreviewVideoBean? = null

        init {
            // Pages in a ViewPager2 must fill the pager, so the inflated root gets MATCH_PARENT in
            // both directions.
            binding.root.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            )
            binding.root.setOnClickListener {
                if (binding.videoPlayView.isPlaying()) {
                    binding.videoPlayView.pause()
                } else {
                    binding.imageView.visibility = View.VISIBLE
                    binding.imageView.isSelected = false
                    binding.videoPlayView.play()
                }
            }
            binding.videoPlayView.setListener(object : WDVideoListener {
                override fun onPause() {
                    binding.imageView.visibility = View.VISIBLE
                    binding.imageView.isSelected = false
                }

                override fun onStart() {
                    binding.draweeView.visibility = View.INVISIBLE
                    binding.imageView.visibility = View.INVISIBLE
                    binding.imageView.isSelected = true
                }

                override fun onStop() {
                    binding.draweeView.visibility = View.VISIBLE
                    binding.imageView.visibility = View.VISIBLE
                    binding.imageView.isSelected = false
                }

                override fun onProgress(time: Int, total: Int) {
                }
            })
        }

        fun play() {
            binding.videoPlayView.play()
        }

        /**
         * Delegates to release on the player view; onPageSelected calls this for the page being
         * left.
         */
        fun pause() {
            binding.videoPlayView.release()
        }

        /**
         * Resets the cover to visible and the icon to not-selected before setting the source, so a
         * rebound holder starts from the stopped look. The thumbnail loads only when the bean has
         * a preview URL, and it loads at small size.
         */
        fun bindVideo(video: PreviewVideoBean) {
            this.video = video
            binding.draweeView.visibility = View.VISIBLE
            binding.imageView.isSelected = false
            binding.videoPlayView.setDataSource(video.url)
            video.preview?.let {
                val src = it.toSmallImageUrl()
                FrescoImageLoader.getInstance().loadImage(binding.draweeView, src, "")
            }
        }
    }

    /**
     * Each photo page is a bare PhotoDraweeView sized to fill the pager. It has an empty tap
     * listener.
     */
    inner class MultiImageViewHolder(val photoView: PhotoDraweeView) : BaseViewHolder(photoView) {
        init {
            photoView.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            )
            photoView.setOnViewTapListener { view, x, y -> }
        }

        /**
         * Loads the middle-size variant of the URL, with a drawn circular progress indicator and
         * white percentage text while it downloads. The call returns early without touching the
         * view when that variant is empty.
         */
        fun loadImage(src: String) {
            val middleImageUrl = src.toMiddleImageUrl()
            if (TextUtils.isEmpty(middleImageUrl)) {
                return
            }
            val loadingDrawable = ImageLoadingDrawable().setRadius(DisplayUtils.dpToPx(80f))
                .setStrokeWidth(DisplayUtils.dpToPx(4f)).setShowText(true).setTextSize(DisplayUtils.dpToPx(18f))
                .setTextColor(Color.WHITE).build()
            photoView.hierarchy.setProgressBarImage(loadingDrawable)

            val builder = Fresco.newDraweeControllerBuilder()
            builder.setUri(Uri.parse(middleImageUrl))
            // Passing the old controller lets Fresco reuse it when the holder is recycled for
            // another URL.
            builder.setOldController(photoView.controller)
            builder.setControllerListener(object : BaseControllerListener<ImageInfo>() {
                override fun onFinalImageSet(id: String, imageInfo: ImageInfo?, animatable: Animatable?) {
                    super.onFinalImageSet(id, imageInfo, animatable)
                    // Gives the decoded width and height to the photo view's update, so its zoom
                    // and scale work from the real image size.
                    imageInfo?.let {
                        photoView.update(it.width, it.height)
                    }
                }
            })
            photoView.controller = builder.build()
        }
    }

    override fun getImmerseConfig(): ImmerseConfig {
        return ImmerseConfig(true, false, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fullscreen window flag is set before the content view is installed.
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        binding = ActivityMultiImagePreviewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Order matters: initData casts the adapter that initViews creates.
        initViews()
        initData()
    }

    companion object {
        private const val ARG_POS = "arg_pos"
        private const val ARG_IMAGES = "arg_images"
        /**
         * The key name says images, but it carries the single PreviewVideoBean read in initData.
         */
        private const val ARG_PREVIEW_IMAGE = "arg_preview_images"
        private const val ARG_PRAISE = "arg_praise"
        private const val ARG_USER = "arg_user"

        fun startWithImages(ctx: Context, pos: Int, images: ArrayList<String>) {
            val intent = Intent(ctx, MultiImagePreviewActivity::class.java).apply {
                putExtra(ARG_POS, pos)
                putExtra(ARG_IMAGES, images)
            }
            ctx.startActivity(intent)
        }

        fun startWithImagesAndPraise(
            ctx: Context,
            pos: Int,
            images: ArrayList<String>,
            praise: DynamicPraiseBean,
            user: UserOperatorBean
        ) {
            val intent = Intent(ctx, MultiImagePreviewActivity::class.java).apply {
                putExtra(ARG_POS, pos)
                putExtra(ARG_IMAGES, images)
                putExtra(ARG_PRAISE, praise)
                // The cast selects the Parcelable overload of putExtra, which matches the
                // getParcelableExtra read in initData.
                putExtra(ARG_USER, user as Parcelable)
            }
            ctx.startActivity(intent)
        }

        fun startWithVideo(ctx: Context, video: PreviewVideoBean) {
            val intent = Intent(ctx, MultiImagePreviewActivity::class.java).apply {
                putExtra(ARG_PREVIEW_IMAGE, video)
            }
            ctx.startActivity(intent)
        }

        /**
         * A null video adds only the praise and user extras. The item list then stays empty, and
         * setItems keeps the adapter unchanged.
         */
        fun startWithVideoAndPraise(
            ctx: Context,
            video: PreviewVideoBean?,
            praise: DynamicPraiseBean,
            user: UserOperatorBean
        ) {
            val intent = Intent(ctx, MultiImagePreviewActivity::class.java).apply {
                video?.let {
                    putExtra(ARG_PREVIEW_IMAGE, video)
                }
                putExtra(ARG_PRAISE, praise)
                putExtra(ARG_USER, user as Parcelable)
            }
            ctx.startActivity(intent)
        }
    }
}
