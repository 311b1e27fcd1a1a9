/*
 * Shows one topic's dynamics in a refreshable list and lets the user publish a new one into it.
 * The topic text comes from the arguments and goes to the adapter. The topic id can arrive before
 * or after onCreate, so it is kept in a field and handed to the view model whenever one exists.
 * Pictures or a video picked here start the publish screen. Each publish result posted on the
 * event bus while the fragment is attached is put at the top of the list, which scrolls back to
 * the top.
 */
package com.alvevo.wedding.topic.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.bralefen.album.beans.PhotoItem
import com.bralefen.baseui.feed.rlw.MvvmRlwFragment
import com.bralefen.baseui.permission.PermissionManager
import com.bralefen.manager.EventBusManager
import com.alvevo.wedding.R
import com.alvevo.wedding.dynamic.DynamicPublishActivity
import com.alvevo.wedding.dynamic.model.DynamicPublishResult
import com.alvevo.wedding.dynamic.ui.DynamicActionDialog
import com.alvevo.wedding.dynamic.ui.DynamicActionListener
import com.alvevo.wedding.home.ui.DynamicAdapter
import com.alvevo.wedding.home.ui.DynamicAdapterListener
import com.alvevo.wedding.home.ui.VideoAutoPlayController
import com.alvevo.wedding.live.model.FeedBean
import com.alvevo.wedding.topic.model.TopicDynamicsViewModel
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The dynamics of one topic. The list loads once the topic's id is known (setSelectedTopic), and
 * a dynamic published from here is put at its top.
 */
class TopicDynamicsFragment :
    MvvmRlwFragment<FeedBean, DynamicAdapter, LinearLayoutManager, TopicDynamicsViewModel>() {

    /**
     * Topic text from the arguments; the adapter gets it when it is built.
     */
    private var topic: String? = null
    /**
     * Kept so an id set before the view model exists can be applied in onCreate.
     */
    private var topicId: String? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The isRegistered check keeps a second attach from registering twice, which EventBus
        // rejects with an exception.
        if (!EventBusManager.getInstance().eventBus.isRegistered(this)) {
            EventBusManager.getInstance().eventBus.register(this)
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Pairs with the registration in onAttach, so no publish events are handled while
        // detached.
        if (EventBusManager.getInstance().eventBus.isRegistered(this)) {
            EventBusManager.getInstance().eventBus.unregister(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Read before super.onCreate, so topic is already set if the base class calls
        // createAdapter during its own onCreate.
        topic = arguments?.getString(ARG_TOPIC)
        super.onCreate(savedInstanceState)
        // Applies an id that setSelectedTopic stored before the fragment reached CREATED; no
        // refresh is started here.
        topicId?.let { viewModel.topicId = it }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dynamic_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rlw.emptyView.setEmptyText(getString(R.string.topic_dynamics_empty))
    }

    override fun createViewModel(): TopicDynamicsViewModel {
        return ViewModelProviders.of(this).get(TopicDynamicsViewModel::class.java)
    }

    override fun createAdapter(): DynamicAdapter {
        // activity!! requires the fragment to be attached whenever the adapter is built.
        return DynamicAdapter(
            rlw,
            activity!!,
            "动态话题页",
            topic,
            "话题页",
            object : DynamicAdapterListener {
                override fun onDataChanged() {
                    // Each data change the adapter reports is passed on to rlw.showEmpty.
                    rlw.showEmpty()
                }
            }
        )
    }

    override fun createLayoutManager(): LinearLayoutManager {
        return LinearLayoutManager(activity)
    }

    override fun setupRecyclerView(recyclerView: RecyclerView) {
        super.setupRecyclerView(recyclerView)
        // The auto-play controller shares this layout manager, so it works from the same visible
        // positions as the list.
        recyclerView.addOnScrollListener(VideoAutoPlayController(mLayoutManager))
    }

    /** An id that comes before onCreate waits there; the first resume loads the list. */
    fun setSelectedTopic(topicId: String) {
        this.topicId = topicId
        // Until onCreate has returned, the id is only stored and onCreate applies it; from then on
        // it goes straight to the view model and the list reloads.
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) return
        viewModel.topicId = topicId
        viewModel.refresh()
    }

    fun showActionDialog(activity: Activity) {
        DynamicActionDialog(activity, object : DynamicActionListener {
            override fun onDynamicLike() {
                // onDynamicLike opens the picker in video mode with a limit of one item.
                openPicker("INTENT_SHOW_VIDEO", 1, REQUEST_VIDEO)
            }

            override fun onDynamicComment() {
                // onDynamicComment opens the picker in picture mode with up to nine items.
                openPicker("INTENT_SHOW_PIC", 9, REQUEST_PICTURE)
            }
        }).show()
    }

    private fun openPicker(showType: String, limit: Int, requestCode: Int) {
        PermissionManager().requestStoragePermissionWithDialog(
            context,
            object : PermissionManager.PermissionRequstCallBack() {
                override fun onGranted() {
                    // Storage permission can be granted after the fragment has left its activity;
                    // then nothing is opened.
                    val host = activity ?: return
                    ARouter.getInstance().build("/localvideo/PhotoPickActivity")
                        .withString("INTENT_TYPE_SHOW", showType)
                        .withInt("INTENT_LIMIT_PHOTO_NUM", limit)
                        .navigation(host, requestCode)
                }

                override fun onDenied() {}
            })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Nothing is done without a host activity, on any result other than RESULT_OK, or when no
        // data came back.
        val host = activity ?: return
        if (resultCode != Activity.RESULT_OK || data == null) {
            return
        }
        when (requestCode) {
            REQUEST_PICTURE -> {
                val list = data.getParcelableArrayListExtra<PhotoItem>("pending_publish")
                // An empty or missing selection starts nothing; the bucket position defaults to 0
                // when absent.
                if (list != null && list.size > 0) {
                    DynamicPublishActivity.startFromAlbum(
                        host, list, data.getStringExtra("selected_buckets"),
                        data.getIntExtra("selected_bucket_position", 0), "话题页"
                    )
                }
            }
            REQUEST_VIDEO -> {
                // A single video is read; when it is missing, no publish screen opens.
                data.getParcelableExtra<PhotoItem>("pending_publish_video")?.let {
                    DynamicPublishActivity.startFromVideo(host, it, "话题页")
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(publishResult: DynamicPublishResult) {
        // The image result is preferred over the video one; when both are null the event is
        // ignored.
        val feed: FeedBean = publishResult.imageBean ?: publishResult.videoBean ?: return
        viewModel.prependFeed(feed)
        // Brings the newly prepended feed into view at the very top.
        mLayoutManager.scrollToPositionWithOffset(0, 0)
    }

    companion object {
        private const val ARG_TOPIC = "arg_topic"
        private const val REQUEST_PICTURE = 10001
        private const val REQUEST_VIDEO = 10004

        /**
         * Only the topic text is passed this way; the id comes later through setSelectedTopic.
         */
        fun newInstance(topic: String): TopicDynamicsFragment {
            return TopicDynamicsFragment().apply {
                arguments = Bundle().apply { putString(ARG_TOPIC, topic) }
            }
        }
    }
}
