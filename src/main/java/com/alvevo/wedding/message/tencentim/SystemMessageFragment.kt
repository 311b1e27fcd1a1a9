/*
 * Shows the system message chat, whose ChatInfo2 comes from MsgUtil.getGroupId360(), in a
 * RecyclerView. Once the view exists, it creates the adapter, starts the first history load
 * through fetchChatMessages and registers with IMManager so live messages arrive through
 * onNewMessage. Loaded and live messages all go to the same MessageListAdapter. The two atomic
 * flags are shared with fetchChatMessages across loads.
 */
package com.alvevo.wedding.message.tencentim

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bralefen.env.AppEnv
import com.bralefen.utils.ThreadUtils
import com.bralefen.utils.ToastUtils
import com.alvevo.wedding.databinding.FragmentSystemMessageBinding
import com.alvevo.wedding.message.MsgUtil
import com.alvevo.wedding.message.im.ChatMessageListener
import com.alvevo.wedding.message.im.IMManager
import com.alvevo.wedding.message.im.LoadMessageListener
import com.alvevo.wedding.message.im.addMessage2
import com.alvevo.wedding.message.im.fetchChatMessages
import com.alvevo.wedding.message.model.ChatInfo2
import com.alvevo.wedding.message.model.MessageInfo2
import com.alvevo.wedding.message.tencentim.chat.MessageListAdapter
import com.bralefen.baseui.base.BaseFragment
import com.tencent.imsdk.v2.V2TIMMessage
import java.util.concurrent.atomic.AtomicBoolean

class SystemMessageFragment : BaseFragment(), ChatMessageListener {
    private var binding: FragmentSystemMessageBinding? = null

    companion object {
        private val TAG = SystemMessageFragment::class.java.simpleName
    }

    /**
     * Stays null if the fragment has no activity when the view is created, which turns every
     * adapter call below into a no-op.
     */
    private var messageAdapter: MessageListAdapter? = null
    private val chatInfo: ChatInfo2 = ChatInfo2(MsgUtil.getGroupId360())
    /**
     * Passed by reference, so fetchChatMessages can track an ongoing load and whether more
     * messages remain from one call to the next.
     */
    private val isLoading = AtomicBoolean(false)
    private val hasMoreMessages = AtomicBoolean(true)

    override fun onNewMessage(msg: V2TIMMessage) {
        messageAdapter?.addMessages(addMessage2(msg, chatInfo))
    }

    /**
     * A null info starts the first load, and each callback routes its result to the adapter.
     */
    fun loadChatMessages(info: MessageInfo2?) {
        fetchChatMessages(info, chatInfo, isLoading, hasMoreMessages, object : LoadMessageListener {
            override fun onMessageAdded(message: MessageInfo2) {
                messageAdapter?.addMessage(message)
            }

            override fun onMessageUpdated(message: MessageInfo2) {
                messageAdapter?.updateMessage(message)
            }

            override fun onError(module: String, code: Int, errMsg: String) {
                // The toast and the list change are moved onto the main thread before they run.
                ThreadUtils.runOnMainThread {
                    ToastUtils.showLongToast(AppEnv.getContext(), errMsg)
                    // A failed first load leaves the list empty
                    if (info == null) {
                        messageAdapter?.clearMessages()
                    }
                }
            }

            override fun onMessagesLoaded(
                msgs: List<MessageInfo2>, hasMore: Boolean
            ) {
                messageAdapter?.insertMessages(msgs, hasMore)
            }

            override fun onSuccess() {
                ThreadUtils.runOnMainThread {
                    messageAdapter?.notifyDataSetChanged()
                    messageAdapter?.scrollToBottom()
                }
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {

        binding = FragmentSystemMessageBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unregistering here stops onNewMessage from reaching the adapter after the view is gone,
        // and clearing binding lets the old view go.
        IMManager.removeListener(this)
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is attached before the first load so the load callbacks find it, and the IM
        // listener is added last.
        messageAdapter = activity?.let { MessageListAdapter(it) }
        binding?.recyclerView?.adapter = messageAdapter
        loadChatMessages(null)
        IMManager.addListener(this)
    }
}
