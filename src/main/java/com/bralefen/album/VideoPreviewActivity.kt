/*
 * Shows the videos of one album bucket in a horizontally swiped pager, starting at the video
 * passed in the launching intent, and returns the chosen video as the activity result. onCreate
 * builds the pager and its adapter first, then initData looks up the bucket through
 * PhotoSelectManager, fills the adapter and jumps to the start position. Each page is a
 * MultiVideoViewHolder that shows a Fresco still until playback starts. The page-change callback
 * stops the previous page's player and keeps the duration label current. On confirm, the item must
 * pass isValidVideo's duration and aspect-ratio checks before it is returned.
 */
package com.bralefen.album

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Animatable
import android.media.MediaMetadataRetriever
import android.os.Bundle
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
import com.bralefen.album.beans.PhotoItem
import com.bralefen.album.databinding.ActivityVideoPreviewBinding
import com.bralefen.album.databinding.ItemVideoPreviewBinding
import com.bralefen.album.manager.PhotoSelectManager
import com.bralefen.album.views.SystemVideoListener
import com.bralefen.baseui.base.BaseActivity
import com.bralefen.baseui.views.adapter.BaseViewHolder
import com.bralefen.env.AppEnv
import com.bralefen.utils.StringUtils
import com.bralefen.utils.ToastUtils

class VideoPreviewActivity : BaseActivity() {
    private lateinit var binding: ActivityVideoPreviewBinding
    private val photoManager = PhotoSelectManager.getInstance()

    private var photoList: List<PhotoItem>? = null
    private var previewItem: PhotoItem? = null
    private var startIndex = 0
    /**
     * Bounds are in the same unit as PhotoItem.duration, which is divided by 1000 for display as
     * seconds; both limits are inclusive, so 61000 passes and 61001 fails.
     */
    private var minDuration = 5000L
    private var maxDuration = 61000L

    /**
     * The page whose player is stopped when another page is selected; it is only replaced when the
     * new position's holder can be found.
     */
    private var currentHolder: MultiVideoViewHolder? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fullscreen is requested before setContentView so the layout is measured without the
        // status bar.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        binding = ActivityVideoPreviewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // initListeners must run before initData, because initData casts the adapter that
        // initListeners installs.
        initListeners()
        initData()
    }

    private fun initListeners() {
        binding.backButton.setOnClickListener { finish() }
        binding.confirmButton.setOnClickListener { confirmSelection() }

        binding.multiVideoPager.apply {
            // Keeps up to two pages on each side of the current one bound, so their stills are
            // already loaded when swiped to.
            offscreenPageLimit = 2
            orientation = ViewPager2.ORIENTATION_HORIZONTAL
            isUserInputEnabled = true
            adapter = MultiVideoAdapter()
        }

        binding.multiVideoPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // This can be null if the page has not been laid out yet; null differs from any
                // held holder, so the old page is still stopped while currentHolder keeps pointing
                // at it.
                val holder = findViewHolderAt(position)
                if (currentHolder != holder) {
                    currentHolder?.stopPlayback()
                }
                if (holder is MultiVideoViewHolder) {
                    currentHolder = holder
                }
                // The label shows whole seconds, e.g. 7500 becomes 7 before formatting.
                photoList?.get(position)?.let { photo ->
                    val seconds = photo.duration / 1000
                    binding.videoTime.text = "时长：${AlbumUtils.formatDuration(seconds)}"
                }
            }
        })
    }

    private fun findViewHolderAt(pos: Int): RecyclerView.ViewHolder? {
        // Relies on the pager's first child being its internal RecyclerView; the cast throws if it
        // is not.
        val recyclerView: RecyclerView = binding.multiVideoPager.getChildAt(0) as RecyclerView
        return recyclerView.findViewHolderForAdapterPosition(pos)
    }

    private fun confirmSelection() {
        val curItem = binding.multiVideoPager.currentItem
        // A missing list counts as a failed selection and closes the screen without a result.
        val video = photoList?.get(curItem) ?: run {
            ToastUtils.showShortToast(AppEnv.getContext(), "选择视频失败")
            finish()
            return
        }
        if (isValidVideo(video)) {
            // Reuses the launching intent, so its "preview_video" extra is overwritten with the
            // confirmed item.
            val intent = intent ?: Intent()
            intent.putExtra("preview_video", video)
            setResult(RESULT_OK, intent)
            finish()
        }
    }

    private fun isValidVideo(mPhotoItem: PhotoItem): Boolean {
        val duration = mPhotoItem.duration
        if (duration > maxDuration) {
            ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString(R.string.video_duration_too_long))
            return false
        }
        if (duration < minDuration) {
            ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString(R.string.video_duration_too_short))
            return false
        }
        // Both sizes are 0 gives NaN, and a height of 0 with a positive width gives Infinity; both
        // are rejected by the range check below.
        var aspectRatio = 1.0f * mPhotoItem.videoWidth / mPhotoItem.videoHeight
        // sizeAdjust makes the frame probe run at most once per PhotoItem, and the probed size is
        // written back into that same object.
        if (!mPhotoItem.sizeAdjust) {
            // Read the real frame size once, the stored one may be wrong
            val retriever = MediaMetadataRetriever()
            try {
                retriever.setDataSource(AppEnv.getContext(), mPhotoItem.imageUri)
                val bitmap: Bitmap? = retriever.getFrameAtTime(0)
                if (bitmap != null) {
                    val width: Int = bitmap.width
                    val height: Int = bitmap.height
                    if (width > 0 && height > 0) {
                        aspectRatio = 1.0f * width / height
                    }
                    // A frame with a 0 side is still stored, though it does not change
                    // aspectRatio.
                    mPhotoItem.videoWidth = width
                    mPhotoItem.videoHeight = height
                    bitmap.recycle()
                }
            } catch (e: RuntimeException) {
                // The frame could not be read; the stored size is kept.
            } finally {
                retriever.release()
            }
            // Set even when the probe threw, so a failed read is not retried on the next confirm.
            mPhotoItem.sizeAdjust = true
        }
        // Accepts ratios from 0.5625 to 1.78 inclusive; for example 1080x1920 gives 0.5625 and
        // passes, while 1000x2000 gives 0.5 and fails.
        if (aspectRatio.isNaN() || aspectRatio < 0.5625f || aspectRatio > 1.78f) {
            ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString(R.string.video_ratio_unsupported))
            return false
        }
        return true
    }

    private fun initData() {
        val intent = intent
        previewItem = intent?.getParcelableExtra("preview_video")

        val bucketId = previewItem?.bucketID
        val imageId = previewItem?.imageId
        if (bucketId != null && imageId != null) {
            val photoBucket = photoManager.getBucket(bucketId)
            if (photoBucket != null) {
                photoList = photoBucket.items
                photoList?.let {
                    // startIndex stays 0 when the bucket exists but holds no item with this id.
                    startIndex = findPositionById(it, imageId)
                }
            }
        }

        if (photoList?.isNotEmpty() == true) {
            val adapter = binding.multiVideoPager.adapter as MultiVideoAdapter
            adapter.setItems(photoList!!)

            // Jumping here fires onPageSelected, but the label is also set directly below, because
            // a holder may not exist yet for that callback.
            binding.multiVideoPager.currentItem = startIndex
            photoList?.get(startIndex)?.let { photo ->
                val seconds = photo.duration / 1000
                binding.videoTime.text = "时长：${AlbumUtils.formatDuration(seconds)}"
            }
        } else {
            ToastUtils.showShortToast(this, StringUtils.getString(R.string.video_load_failed))
            finish()
        }
    }

    private fun findPositionById(previewPhotos: List<PhotoItem>, beginPositionId: String): Int {
        // The loop variable shadows this one, so the function returns 0 when no item matches.
        val index = 0
        for (index in previewPhotos.indices) {
            val photoItem = previewPhotos[index]
            if (TextUtils.equals(photoItem.imageId, beginPositionId)) {
                return index
            }
        }
        return index
    }

    inner class MultiVideoAdapter : RecyclerView.Adapter<MultiVideoViewHolder>() {
        private val items = ArrayList<PhotoItem>()

        fun setItems(list: List<PhotoItem>) {
            // An empty list is ignored and the previous items stay shown.
            if (list.isNotEmpty()) {
                items.clear()
                items.addAll(list)
                notifyDataSetChanged()
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MultiVideoViewHolder {
            val binding = ItemVideoPreviewBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return MultiVideoViewHolder(binding)
        }

        override fun getItemCount(): Int = items.size

        override fun onBindViewHolder(holder: MultiVideoViewHolder, position: Int) {
            holder.bind(items[position])
        }
    }

    inner class MultiVideoViewHolder(private val binding: ItemVideoPreviewBinding) :
        BaseViewHolder(binding.root) {
        private var photoItem: PhotoItem? = null

        init {
            // Pages in ViewPager2 must fill the pager, so the inflated root is forced to
            // match_parent in both directions.
            binding.root.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )

            binding.videoPreviewView.setAutoAdjustSize(true)

            // Tapping a page toggles play and pause; the status view is shown until the player's
            // onStart hides it.
            binding.root.setOnClickListener {
                if (binding.videoPlayView.isPlaying()) {
                    binding.videoPlayView.pause()
                } else {
                    binding.videoStatus.visibility = View.VISIBLE
                    binding.videoPlayView.play()
                }
            }

            binding.videoPlayView.setLooping(false)
            binding.videoPlayView.setVideoListener(object : SystemVideoListener {
                override fun onStart() {
                    binding.videoStatus.visibility = View.GONE
                    binding.videoPreviewView.visibility = View.GONE
                }

                // On completion and on stop, the still and status return, so the page looks as it
                // did before playing.
                override fun onComplete() {
                    binding.videoStatus.visibility = View.VISIBLE
                    binding.videoPreviewView.visibility = View.VISIBLE
                }

                override fun onPause() {
                    binding.videoStatus.visibility = View.VISIBLE
                }

                override fun onStop() {
                    binding.videoStatus.visibility = View.VISIBLE
                    binding.videoPreviewView.visibility = View.VISIBLE
                }
            })
        }

        fun getBinding(): ItemVideoPreviewBinding = binding

        /**
         * The same holder can be rebound to another item, so both overlays are reset to visible
         * before the new video is loaded.
         */
        fun bind(video: PhotoItem) {
            photoItem = video
            binding.videoPreviewView.visibility = View.VISIBLE
            binding.videoStatus.visibility = View.VISIBLE
            binding.videoPlayView.setVideoUri(video.imageUri)

            val controller = Fresco.newDraweeControllerBuilder().apply {
                setUri(video.imageUri)
                // Passing the old controller lets Fresco reuse it when this holder is recycled.
                setOldController(binding.videoPreviewView.controller)

                setControllerListener(object : BaseControllerListener<ImageInfo>() {
                    override fun onFinalImageSet(
                        id: String,
                        imageInfo: ImageInfo?,
                        animatable: Animatable?
                    ) {
                        super.onFinalImageSet(id, imageInfo, animatable)
                        // Resizes the preview to the decoded image's size, which fits the still to
                        // the video frame's shape.
                        imageInfo ?: return
                        binding.videoPreviewView.update(imageInfo.width, imageInfo.height)
                    }
                })
            }.build()
            binding.videoPreviewView.controller = controller
        }

        fun stopPlayback() {
            // Called by the page-change callback on the page being left.
            binding.videoPlayView.stop()
        }
    }

    companion object {
        fun start(context: Activity, video: PhotoItem) {
            val intent = Intent().apply {
                putExtra("preview_video", video)
                setClass(context, VideoPreviewActivity::class.java)
            }
            // The result comes back to the caller's onActivityResult with the chosen item under
            // "preview_video".
            context.startActivityForResult(intent, 3)
        }
    }
}
