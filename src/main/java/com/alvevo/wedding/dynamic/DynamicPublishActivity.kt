/*
 * Lets the user compose and send a dynamic. A picture or a video content area is attached inside
 * contentLayout, chosen from the launch intent and later from picker results. Text, location,
 * topic and the content type go into DynamicPublishViewModel, whose LiveData drives the views
 * back. publish asks the attached content to collect its selection and then hands off to the view
 * model. The result re-enables sending and, on success, is posted on the event bus before the
 * screen closes.
 */
package com.alvevo.wedding.dynamic

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.bralefen.album.beans.PhotoItem
import com.bralefen.env.AppEnv
import com.bralefen.manager.EventBusManager
import com.bralefen.utils.ToastUtils
import com.alvevo.wedding.R
import com.alvevo.wedding.base.SnackBarActivity
import com.alvevo.wedding.databinding.ActivityDynamicPublishBinding
import com.alvevo.wedding.dynamic.model.DynamicPublishViewModel
import com.alvevo.wedding.dynamic.ui.ContentPublish
import com.alvevo.wedding.dynamic.ui.ContentPublishPicture
import com.alvevo.wedding.dynamic.ui.ContentPublishVideo
import com.alvevo.wedding.dynamic.ui.DynamicTopicSelectDialog
import com.alvevo.wedding.dynamic.ui.PublishContentType
import com.alvevo.wedding.dynamic.ui.TopicSelectListener
import com.alvevo.wedding.live.model.DynamicTopicElementBean

/**
 * Writes a dynamic: text, pictures or one video, an optional topic and location. The content
 * area holds a ContentPublishPicture or a ContentPublishVideo; the view model uploads and sends,
 * and a successful result is posted on the event bus for the lists that show it.
 */
class DynamicPublishActivity : SnackBarActivity() {
    private lateinit var binding: ActivityDynamicPublishBinding
    private lateinit var viewModel: DynamicPublishViewModel
    /**
     * Both content areas live as long as the activity; currentContent is whichever one is attached
     * now, and it is null until showContent first runs.
     */
    private val pictureContent = ContentPublishPicture()
    private val videoContent = ContentPublishVideo()
    private var currentContent: ContentPublish? = null
    /**
     * Guards against a second send. It is set from viewModel.publish()'s return value and cleared
     * when any publishResult arrives.
     */
    private var publishing = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDynamicPublishBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel = ViewModelProviders.of(this).get(DynamicPublishViewModel::class.java)

        binding.topbar.setTitle(getString(R.string.dynamic_publish_title))
        binding.topbar.setLeftClickListener(View.OnClickListener { finish() })
        binding.topbar.setRightText(getString(R.string.dynamic_publish_send))
        binding.topbar.setRightClickListener(View.OnClickListener { publish() })

        binding.contentCount.text = getString(R.string.dynamic_publish_count, 0, MAX_CONTENT)
        binding.contentEdt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Each edit is copied to the view model, so the text sent is always the latest
                // typed; a 12-character text gives the arguments 12 and 500 for the counter.
                viewModel.content.value = s?.toString()
                binding.contentCount.text = getString(R.string.dynamic_publish_count, s?.length ?: 0, MAX_CONTENT)
            }
        })

        binding.tvReg.setOnClickListener {
            // Flips the flag, with null counting as off, so the first tap turns location on.
            viewModel.locationEnabled.value = viewModel.locationEnabled.value != true
        }
        viewModel.locationEnabled.observe(this, Observer { enabled ->
            binding.tvReg.isSelected = enabled == true
        })

        binding.addImg.setOnClickListener { showTopicDialog() }
        binding.tvTopTitle.setOnClickListener { showTopicDialog() }
        binding.deleteImg.setOnClickListener {
            // Both the id and the name are cleared; the name observer then restores the default
            // label and hides the delete icon.
            viewModel.topicId.value = null
            viewModel.topicName.value = null
        }
        viewModel.topicName.observe(this, Observer { name ->
            binding.tvTopTitle.text = name ?: getString(R.string.dynamic_publish_topic)
            binding.deleteImg.visibility = if (name == null) View.GONE else View.VISIBLE
        })
        // Any value other than true, null included, hides the topic row.
        viewModel.hasTopic.observe(this, Observer { has ->
            binding.imgLayout.visibility = if (has == true) View.VISIBLE else View.GONE
        })
        // The value is a PublishContentType ordinal, and null falls back to pictures; setting the
        // type that is already shown makes showContent return at once.
        viewModel.uploadProgress.observe(this, Observer { type ->
            showContent(type ?: PublishContentType.TYPE_IMAGE.ordinal)
        })
        viewModel.publishResult.observe(this, Observer { result ->
            publishing = false
            if (result.success) {
                ToastUtils.showShortResToast(AppEnv.getContext(), R.string.dynamic_publish_success)
                // The result object itself is posted, for subscribers that show the new dynamic.
                EventBusManager.getInstance().eventBus.post(result)
                finish()
            } else {
                ToastUtils.showShortResToast(AppEnv.getContext(), R.string.dynamic_publish_failed)
            }
        })

        val fromType = intent.getStringExtra(ARG_FROM_TYPE).orEmpty()
        // Any from_type other than FROM_VIDEO, a missing one included, starts with pictures.
        val type = if (fromType == FROM_VIDEO) {
            PublishContentType.TYPE_VIDEO.ordinal
        } else {
            PublishContentType.TYPE_IMAGE.ordinal
        }
        // Attached now, as the observer only runs once the screen has started.
        showContent(type)
        // When the observer later runs with this same type, showContent returns early, because the
        // content is already current.
        viewModel.uploadProgress.value = type
        // Passes the launch intent, carrying the extras put by startFromAlbum or startFromVideo,
        // to the content that was just attached.
        currentContent?.handleIntent(this, intent, fromType)
        viewModel.loadTopicConfig()
    }

    /**
     * TYPE_VIDEO's ordinal picks the video area and any other value picks the picture area;
     * choosing the area already shown does nothing.
     */
    private fun showContent(type: Int) {
        val content = if (type == PublishContentType.TYPE_VIDEO.ordinal) videoContent else pictureContent
        if (content === currentContent) {
            return
        }
        // The old area is released before the new one is attached to the same layout.
        currentContent?.release()
        currentContent = content
        content.attach(this, layoutInflater, binding.contentLayout)
    }

    private fun showTopicDialog() {
        // A chosen topic sets both its id and its name; the topicName observer then updates the
        // label and shows the delete icon.
        DynamicTopicSelectDialog(object : TopicSelectListener {
            override fun onTopicSelected(topic: DynamicTopicElementBean) {
                viewModel.topicId.value = topic.topic_id
                viewModel.topicName.value = topic.title
            }
        }).show(supportFragmentManager, "topic_select")
    }

    private fun publish() {
        if (publishing) {
            return
        }
        // The attached content hands over its selection before the view model sends.
        currentContent?.collectSelection()
        // False means no send started, so the button stays usable.
        publishing = viewModel.publish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick or a result with no data leaves everything as it was.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return
        }
        when (requestCode) {
            REQUEST_PICTURE -> {
                // A picture result switches to the picture area, releasing a video area if one was
                // shown; when the result has no from_type it is treated as coming from the album.
                showContent(PublishContentType.TYPE_IMAGE.ordinal)
                pictureContent.handleIntent(this, data, data.getStringExtra(ARG_FROM_TYPE) ?: FROM_ALBUM)
            }
            REQUEST_VIDEO -> {
                showContent(PublishContentType.TYPE_VIDEO.ordinal)
                videoContent.handleIntent(this, data, FROM_VIDEO)
            }
        }
    }

    /**
     * The attached content is released while the activity is still intact.
     */
    override fun onDestroy() {
        currentContent?.release()
        super.onDestroy()
    }

    companion object {
        private const val MAX_CONTENT = 500
        private const val REQUEST_PICTURE = 10001
        private const val REQUEST_VIDEO = 10004
        private const val ARG_FROM_TYPE = "from_type"
        private const val ARG_FROM = "from"
        private const val FROM_ALBUM = "from_album"
        private const val FROM_VIDEO = "from_video"

        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, DynamicPublishActivity::class.java))
        }

        /**
         * Photos travel under "pending_publish", together with the album bucket and position that
         * were selected.
         */
        fun startFromAlbum(
            activity: Activity,
            photos: ArrayList<PhotoItem>,
            selectedBuckets: String?,
            selectedPosition: Int,
            from: String
        ) {
            val intent = Intent(activity, DynamicPublishActivity::class.java)
            intent.putExtra(ARG_FROM_TYPE, FROM_ALBUM)
            intent.putExtra(ARG_FROM, from)
            intent.putParcelableArrayListExtra("pending_publish", photos)
            intent.putExtra("selected_buckets", selectedBuckets)
            intent.putExtra("selected_bucket_position", selectedPosition)
            activity.startActivity(intent)
        }

        /**
         * Exactly one video is passed, under "pending_publish_video".
         */
        fun startFromVideo(activity: Activity, video: PhotoItem, from: String) {
            val intent = Intent(activity, DynamicPublishActivity::class.java)
            intent.putExtra(ARG_FROM_TYPE, FROM_VIDEO)
            intent.putExtra(ARG_FROM, from)
            intent.putExtra("pending_publish_video", video)
            activity.startActivity(intent)
        }
    }
}
