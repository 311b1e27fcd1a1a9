/*
 * Shows the system message conversation as a scrolling list. onCreate gets the view model and
 * points its chatUserId at the group id from MsgUtil. onViewCreated wires the list,
 * pull-to-refresh and the observers, then starts the first load and registers for incoming IM
 * messages, which onNewMessage forwards to the view model. Each newMessageState emission replaces
 * the adapter's list with viewModel.messages, may turn off refreshing, and may scroll to the last
 * item. onDestroyView unregisters the listener and drops the binding.
 */
package com.alvevo.wedding.message2.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bralefen.utils.ThreadUtils
import com.alvevo.wedding.databinding.FragmentSystemMessage2Binding
import com.alvevo.wedding.message.MsgUtil
import com.alvevo.wedding.message.im.ChatMessageListener
import com.alvevo.wedding.message.im.IMManager
import com.bralefen.baseui.base.BaseFragment
import com.alvevo.wedding.message2.model.MessageViewModel
import com.tencent.imsdk.v2.V2TIMMessage

class SystemMessageFragment2 : BaseFragment(), ChatMessageListener {

    private var _binding: FragmentSystemMessage2Binding? = null
    private lateinit var viewModel: MessageViewModel

    /**
     * Created with the fragment rather than the view, so the same adapter is reattached each time
     * onViewCreated runs.
     */
    private var adapter: MessageAdapter = MessageAdapter()

    /**
     * Only reached while registered, between onViewCreated and onDestroyView, so viewModel is
     * already set by onCreate.
     */
    override fun onNewMessage(message: V2TIMMessage) {
        viewModel.onNewMessage(message)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(MessageViewModel::class.java)
        // Must be set before loadMessages runs in onViewCreated, which comes after onCreate.
        viewModel.chatUserId = MsgUtil.getGroupId360()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        _binding = FragmentSystemMessage2Binding.inflate(inflater, container, false)
        return _binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unregisters before the binding is cleared, so no further messages are forwarded once the
        // view is gone.
        IMManager.removeListener(this)
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val linearLayoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        _binding?.recyclerView?.apply {
            layoutManager = linearLayoutManager
            addItemDecoration(MessageItemDecoration())
            adapter = this@SystemMessageFragment2.adapter
        }

        // Each pull calls loadMessages again, until hasMore turns false and refreshing is disabled
        // below.
        _binding?.swipeLayout?.setOnRefreshListener {
            viewModel.loadMessages()
        }

        // Observers are tied to the view's lifecycle. The binding is reached with
        // ?. because it can already be null here.
        viewModel.loadingState.observe(viewLifecycleOwner) {
            _binding?.swipeLayout?.setRefreshing(it)
        }

        viewModel.newMessageState.observe(viewLifecycleOwner) {
            adapter.setMessageList(viewModel.messages)
            // Nothing in this fragment turns refreshing back on for the same view.
            if (!viewModel.hasMore) {
                // nothing older left to load
                _binding?.swipeLayout?.setRefreshEnabled(false)
            }
            // The size check keeps the target index from being -1. With 15 messages, the list
            // scrolls to position 14.
            if (viewModel.scrollToBottom && viewModel.messages.size > 0) {
                ThreadUtils.postMainDelayedSafe({
                    // The binding is read again inside the delayed task, because the view may be
                    // destroyed during the 200 ms wait.
                    _binding?.recyclerView?.scrollToPosition(viewModel.messages.size - 1)
                }, 200)
            }
        }

        viewModel.loadMessages()
        IMManager.addListener(this)
    }

    companion object
}
