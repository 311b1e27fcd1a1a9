/*
 * Shows one feed post with its comments in a list and lets the user post comments or replies
 * through a bottom input layout. onCreate connects the view model's LiveData to toasts, the reply
 * hint, keyboard visibility and list reloads. onViewCreated later sets the input layout and mask
 * that those observers use, so the observers reach them through safe calls. A layout-change
 * listener on the input decides whether the keyboard is open: while it is, the mask shows and the
 * list scrolls to the targeted comment, and when it closes with no text the reply target is
 * cleared. Sent text goes to the view model, whose callback either inserts a reply or reloads the
 * list.
 */
package com.alvevo.wedding.dynamic.ui

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bralefen.baseui.feed.rlw.MvvmRlwFragment
import com.bralefen.baseui.views.widget.TopBar
import com.bralefen.env.AppEnv
import com.bralefen.manager.EventBusManager
import com.bralefen.utils.DisplayUtils
import com.bralefen.utils.StringUtils
import com.bralefen.utils.ToastUtils
import androidx.lifecycle.ViewModelProviders
import com.alvevo.wedding.R
import com.alvevo.wedding.base.LiveDataBus
import com.alvevo.wedding.comment.model.CommentNumChangedBean
import com.alvevo.wedding.dynamic.model.DynamicDetailViewModel
import com.alvevo.wedding.friends.model.FriendLikeResult
import com.alvevo.wedding.home.ui.VideoAutoPlayController
import com.alvevo.wedding.live.model.FeedBean
import com.alvevo.wedding.message.tencentim.chat.input.InputLayoutSimple
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DynamicDetailFragment :
    MvvmRlwFragment<FeedBean, DynamicDetailAdapter, LinearLayoutManager, DynamicDetailViewModel>() {

    private var inputLayout: InputLayoutSimple? = null
    private var maskView: View? = null

    /**
     * An input layout taller than this many pixels is treated as having the keyboard or panel
     * open.
     */
    private val minKeyboardHeight = DisplayUtils.dpToPx(80f)
    private val topBarHeight = DisplayUtils.dpToPx(48f)
    /**
     * This is the longest screen side in pixels, so in portrait it is the screen height.
     */
    private val screenHeight = DisplayUtils.getMaxScreenSide()

    // 输入框底部小于这个值则认为键盘处于弹出状态
    private val keyboardBottomLimit = screenHeight - topBarHeight

    override fun getLayoutResId(): Int = R.layout.fragment_dynamic_detail

    override fun createViewModel(): DynamicDetailViewModel =
        ViewModelProviders.of(this).get(DynamicDetailViewModel::class.java)

    override fun createAdapter(): DynamicDetailAdapter {
        // The page label string is passed to the adapter, and activity!! throws if the fragment is
        // not attached when the adapter is built.
        return DynamicDetailAdapter(rlw, activity!!, viewModel, "动态详情页")
    }

    override fun createLayoutManager(): LinearLayoutManager {
        return LinearLayoutManager(activity)
    }

    override fun setupRecyclerView(recyclerView: RecyclerView) {
        super.setupRecyclerView(recyclerView)
        // The auto-play controller is attached to scroll events and built with the layout manager
        // so it can follow which items are visible.
        recyclerView.addOnScrollListener(VideoAutoPlayController(mLayoutManager))
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // greenrobot EventBus throws if the same subscriber registers twice, so registration is
        // checked first, and onDetach mirrors the check when unregistering.
        if (!EventBusManager.getInstance().eventBus.isRegistered(this)) {
            EventBusManager.getInstance().eventBus.register(this)
        }
    }

    override fun onDetach() {
        super.onDetach()
        if (EventBusManager.getInstance().eventBus.isRegistered(this)) {
            EventBusManager.getInstance().eventBus.unregister(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(friendLikeResult: FriendLikeResult) {
        // This keeps the poster's like state in the list in step with like changes posted on the
        // bus, and it runs on the main thread so the adapter can be updated directly.
        mAdapter.updatePosterLiked(friendLikeResult.userId, friendLikeResult.liked)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // This reads the id that newInstance stored; a missing key leaves feedId as an empty
            // string.
            viewModel.feedId = it.getString("relate_id").orEmpty()
        }
        viewModel.observeData(this)
        // Any error closes the whole screen after the toast, not just the request that failed.
        viewModel.errorData.observe(this, Observer { error ->
            ToastUtils.showShortToast(AppEnv.getContext(), error.message)
            activity?.finish()
        })
        // A null value counts as false, and mAdapter is reached through a safe call in case it has
        // not been created yet.
        viewModel.hasMoreComments.observe(this, Observer { hasMore ->
            mAdapter?.setTextVisible(hasMore ?: false)
        })
        // An empty or null hint restores the default prompt; otherwise the hint is passed as the
        // format argument of the reply template.
        viewModel.replyHint.observe(this, Observer { hint ->
            if (TextUtils.isEmpty(hint)) {
                inputLayout?.inputText?.hint = StringUtils.getString(R.string.live_input_hint1)
            } else {
                inputLayout?.inputText?.hint = StringUtils.getString(R.string.dynamic_hint_reply, hint)
            }
        })

        viewModel.replyEnabled.observe(this, Observer {
            if (it) inputLayout?.showSoftInput() else inputLayout?.hideSoftInput()
        })

        // Every emission reloads the whole list, whatever value it carries.
        viewModel.commentLoading.observe(this, Observer {
            viewModel.refresh()
        })
    }

    private fun scrollToCurrentPosition() {
        // This brings the targeted comment row into view while the keyboard is up; a position of 0
        // means the top of the list.
        mLayoutManager?.scrollToPosition(viewModel.commentPosition)
    }

    companion object {
        @JvmStatic
        fun newInstance(relateId: String): DynamicDetailFragment {
            val bundle = Bundle()
            bundle.putString("relate_id", relateId)
            return DynamicDetailFragment().apply {
                arguments = bundle
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val topBar = view.findViewById<TopBar>(R.id.topbar)
        topBar.setTitle("动态")

        // Comment count changes from other screens arrive here, and events for other feeds are
        // ignored by comparing relateId with feedId.
        LiveDataBus.getInstance()
            .getLiveData("comment_num_changed", CommentNumChangedBean::class.java)
            .observe(this, Observer {
                if (TextUtils.equals(it.relateId, viewModel.feedId)) {
                    viewModel.commentCount = it.size
                    mAdapter.updateCommentCount(it.size)
                }
            })

        inputLayout = view.findViewById(R.id.input_layout)
        inputLayout?.let {
            it.setFragment(this)

            val textView = it.inputText
            textView.hint = StringUtils.getString(R.string.live_input_hint1)

            // The fifth lambda parameter is the view's new bottom edge, so offset is the layout's
            // own height. Example at 3x density: 80dp is 240px, so a layout 300px tall counts as
            // open. Otherwise, on a 2400px screen the limit is 2400 - 144 = 2256, so a bottom edge
            // at 1500px means the keyboard has pushed the layout up.
            it.addOnLayoutChangeListener { _, _, top, _, height, _, _, _, _ ->
                val offset = height - top
                if (offset > minKeyboardHeight) {
                    maskView?.visibility = View.VISIBLE
                    scrollToCurrentPosition()
                } else if (height < keyboardBottomLimit) {
                    maskView?.visibility = View.VISIBLE
                    scrollToCurrentPosition()
                } else {
                    maskView?.visibility = View.GONE
                    val hint = it.inputText.text?.toString()?.trim()
                    if (TextUtils.isEmpty(hint)) {
                        viewModel.commentPosition = 0
                        viewModel.parentCommentId = null
                        viewModel.replyToId = null
                        viewModel.replyHint.value = null
                    }
                }
            }

            it.setMessageHandler(object : InputLayoutSimple.MessageHandler {
                override fun sendMessage(msg: String?) {
                    // Empty text only shows a toast, and nothing is sent.
                    if (TextUtils.isEmpty(msg)) {
                        ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString(R.string.dynamic_toast_empty_comment))
                    } else {
                        // The callback receives the list position of the new item. Above 1, the
                        // item is inserted in place as a reply; at 0 or 1 the list reloads. The
                        // reply state is reset in either case.
                        viewModel.postComment(msg!!, viewModel.commentPosition) { position, data ->
                            if (position > 1) {
                                mAdapter.addReply(position, data)
                            } else {
                                viewModel.refresh()
                            }
                            viewModel.resetReplyState()
                        }
                    }
                }
            })
        }

        // The mask covers the list while the keyboard is open. Tapping it closes the keyboard,
        // which the layout listener then detects, and it hides the mask.
        maskView = view.findViewById(R.id.mask)
        maskView?.setOnClickListener {
            inputLayout?.hideSoftInput()
        }
    }
}
