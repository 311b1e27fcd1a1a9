/*
 * Shows one user's feed list on a profile tab. The uid from the fragment arguments goes to the
 * view model, and the list uses a DynamicAdapter with video auto-play driven by scrolling.
 * Comment, praise and delete updates arrive through LiveDataBus, while like and publish results
 * arrive through EventBus, which is registered on attach and unregistered on detach.
 * showActionDialog leads to a storage permission request and then to a photo or video picker.
 * onActivityResult turns that picker's result into a DynamicPublishActivity launch, and the
 * publish result comes back as an event that prepends the new feed.
 */
package com.alvevo.wedding.user.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.bralefen.album.beans.PhotoItem
import com.bralefen.baseui.feed.rlw.MvvmRlwFragment
import com.bralefen.baseui.permission.PermissionManager
import com.bralefen.manager.EventBusManager
import com.bralefen.utils.UserUtils
import com.alvevo.wedding.R
import com.alvevo.wedding.base.LiveDataBus
import com.alvevo.wedding.comment.model.CommentNumChangedBean
import com.alvevo.wedding.dynamic.DynamicPublishActivity
import com.alvevo.wedding.dynamic.model.DynamicDetailDeleteBean
import com.alvevo.wedding.dynamic.model.DynamicPraiseChangeBean
import com.alvevo.wedding.dynamic.model.DynamicPublishResult
import com.alvevo.wedding.dynamic.ui.DynamicActionDialog
import com.alvevo.wedding.dynamic.ui.DynamicActionListener
import com.alvevo.wedding.friends.model.FriendLikeResult
import com.alvevo.wedding.home.ui.DynamicAdapter
import com.alvevo.wedding.home.ui.DynamicAdapterListener
import com.alvevo.wedding.home.ui.VideoAutoPlayController
import com.alvevo.wedding.live.model.FeedBean
import com.alvevo.wedding.statistics.EventManager
import com.alvevo.wedding.user.model.UserProfileDynamicsViewModel
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 个人主页-动态 Tab，展示指定 uid 的动态列表。
 */
class UserProfileDynamicsFragment :
    MvvmRlwFragment<FeedBean, DynamicAdapter, LinearLayoutManager, UserProfileDynamicsViewModel>() {

    /**
     * Profile owner's uid; it stays null if the arguments carry no arg_uid.
     */
    private var uid: String? = null
    /**
     * Set to true in onViewCreated when the uid matches the logged-in user.
     */
    private var isSelfProfile = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val eventBusManager = EventBusManager.getInstance()
        // The isRegistered check avoids a second registration, which EventBus rejects with an
        // exception, if onAttach runs again before onDetach.
        if (!eventBusManager.eventBus.isRegistered(this)) {
            EventBusManager.getInstance().eventBus.register(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Read before super.onCreate so uid is already set if the base class builds the view model
        // during its own onCreate; createViewModel hands it on.
        uid = arguments?.getString("arg_uid")
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dynamic_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rlw.swipeLayout.background = null
        // The empty text depends on whether this is the user's own profile; TextUtils.equals also
        // counts two nulls as equal.
        if (TextUtils.equals(uid, UserUtils.getUid())) {
            rlw.emptyView.setEmptyText("暂未发布动态")
            isSelfProfile = true
        } else {
            rlw.emptyView.setEmptyText("TA还未发布动态")
        }

        // 监听动态相关事件（评论数 / 点赞数变化、删除）。
        LiveDataBus.getInstance()
            .getLiveData("comment_num_changed", CommentNumChangedBean::class.java)
            .observe(this, Observer { commentNumChangedBean ->
                mAdapter.updateCommentCount(commentNumChangedBean.relateId, commentNumChangedBean.size)
            })
        // Each observer is bound to the fragment's lifecycle and patches matching rows in the
        // adapter by relateId instead of reloading the list.
        LiveDataBus.getInstance()
            .getLiveData("dynamic_detail_delete", DynamicDetailDeleteBean::class.java)
            .observe(this, Observer { dynamicDetailDeleteBean ->
                mAdapter.removeFeed(dynamicDetailDeleteBean.relateId)
            })
        // Passes both the new count and the praised flag so a row's number and state change
        // together.
        LiveDataBus.getInstance()
            .getLiveData("praise_num_changed", DynamicPraiseChangeBean::class.java)
            .observe(this, Observer { dynamicPraiseChangeBean ->
                mAdapter.updateLikeState(
                    dynamicPraiseChangeBean.relateId,
                    dynamicPraiseChangeBean.num,
                    dynamicPraiseChangeBean.praised
                )
            })
    }

    override fun createViewModel(): UserProfileDynamicsViewModel {
        // The view model is scoped to this fragment; setUserId gives it the uid read in onCreate.
        val vm = ViewModelProviders.of(this).get(UserProfileDynamicsViewModel::class.java)
        vm.setUserId(uid)
        return vm
    }

    override fun createAdapter(): DynamicAdapter {
        // activity!! throws if the fragment is not attached when the adapter is built.
        val dynamicAdapter = DynamicAdapter(
            rlw,
            activity!!,
            "动态个人页",
            null,
            "个人主页",
            object : DynamicAdapterListener {
                // Every data-change callback from the adapter calls rlw.showEmpty.
                override fun onDataChanged() {
                    rlw.showEmpty()
                }
            }
        )
        dynamicAdapter.showFeedActions = false
        return dynamicAdapter
    }

    override fun createLayoutManager(): LinearLayoutManager {
        return LinearLayoutManager(activity)
    }

    override fun setupRecyclerView(recyclerView: RecyclerView) {
        super.setupRecyclerView(recyclerView)
        // The controller gets the list's own layout manager and is notified on each scroll.
        recyclerView.addOnScrollListener(VideoAutoPlayController(mLayoutManager))
    }

    fun showActionDialog(activity: Activity) {
        EventManager.reportPublishClick("personal_trends_send")

        // The dialog's like callback opens the video picker and its comment callback opens the
        // photo picker.
        val dialog = DynamicActionDialog(activity, object : DynamicActionListener {
            override fun onDynamicLike() {
                openVideoPicker()
            }

            override fun onDynamicComment() {
                openPhotoPicker()
            }
        })
        dialog.show()
    }

    /**
     * Runs on the main thread because it touches the adapter; rows are matched by user id, not by
     * relateId.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(friendLikeResult: FriendLikeResult) {
        // 同步点赞状态。
        mAdapter.updateLikedState(friendLikeResult.userId, friendLikeResult.liked)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(publishResult: DynamicPublishResult) {
        // An image result wins: the return means a result that carries both beans only prepends
        // the image bean.
        val imageBean = publishResult.imageBean
        if (imageBean != null) {
            viewModel.prependFeed(imageBean)
            // Jumps to the top so the newly prepended item is visible.
            mLayoutManager.scrollToPositionWithOffset(0, 0)
            return
        }
        val videoBean = publishResult.videoBean
        if (videoBean != null) {
            viewModel.prependFeed(videoBean)
            mLayoutManager.scrollToPositionWithOffset(0, 0)
        }
    }

    private fun openPhotoPicker() {
        // The picker opens only after storage permission is granted; a denial does nothing.
        PermissionManager().requestStoragePermissionWithDialog(
            context,
            object : PermissionManager.PermissionRequstCallBack() {
                override fun onGranted() {
                    // A request code needs an Activity, so nothing opens when the context is not
                    // one; 10001 and the limit of 9 photos pair with the photo branch of
                    // onActivityResult.
                    if (context is Activity) {
                        ARouter.getInstance().build("/localvideo/PhotoPickActivity")
                            .withString("INTENT_TYPE_SHOW", "INTENT_SHOW_PIC")
                            .withInt("INTENT_LIMIT_PHOTO_NUM", 9)
                            .navigation(context as Activity, 10001)
                    }
                }

                override fun onDenied() {}
            })
    }

    private fun openVideoPicker() {
        PermissionManager().requestStoragePermissionWithDialog(
            context,
            object : PermissionManager.PermissionRequstCallBack() {
                override fun onGranted() {
                    if (context is Activity) {
                        // Same flow as the photo picker, but with a limit of one video and request
                        // code 10004.
                        ARouter.getInstance().build("/localvideo/PhotoPickActivity")
                            .withString("INTENT_TYPE_SHOW", "INTENT_SHOW_VIDEO")
                            .withInt("INTENT_LIMIT_PHOTO_NUM", 1)
                            .navigation(context as Activity, 10004)
                    }
                }

                override fun onDenied() {}
            })
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 10001：图片选择返回，10004：视频选择返回
        when (requestCode) {
            // Forwards only on RESULT_OK with at least one photo; a missing or empty list is
            // ignored, and a missing bucket position defaults to 0.
            10001 -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    val selectBuckets = data.getStringExtra("selected_buckets")
                    val selectedPosition = data.getIntExtra("selected_bucket_position", 0)
                    val list = data.getParcelableArrayListExtra<PhotoItem>("pending_publish")
                    if (list != null && list.size > 0) {
                        DynamicPublishActivity.startFromAlbum(activity!!, list, selectBuckets, selectedPosition, "个人主页")
                    }
                }

            }
            10004 -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // Needs RESULT_OK and a non-null video item; anything else is ignored.
                    val photoItem = data.getParcelableExtra<PhotoItem>("pending_publish_video")
                    if (photoItem != null) {
                        DynamicPublishActivity.startFromVideo(activity!!, photoItem, "个人主页")
                    }
                }
            }
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Pairs with the registration in onAttach, so the bus holds no reference to the fragment
        // after detach.
        if (EventBusManager.getInstance().eventBus.isRegistered(this)) {
            EventBusManager.getInstance().eventBus.unregister(this)
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(uid: String): UserProfileDynamicsFragment {
            val fragment = UserProfileDynamicsFragment()
            val bundle = Bundle()
            // This key must match the one read in onCreate.
            bundle.putString("arg_uid", uid)
            fragment.arguments = bundle
            return fragment
        }
    }
}
