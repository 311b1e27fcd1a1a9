/*
 * Hosts the interaction notice list and receives live messages from IMManager, registering in
 * onViewCreated and unregistering in onDestroyView. Each message from the MsgUtil.getGroupId364
 * conversation that is not deleted and has an element is wrapped in a MessageInfo2, parsed from
 * its custom element and prepended to the adapter. Type 155 and 156 beans add an id to the view
 * model and emit an event. The observers then pass a copy of the collected ids to the adapter's
 * removal methods, which delete the matching messages through the IM SDK.
 */
package com.alvevo.wedding.message.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.bralefen.baseui.feed.rlw.MvvmRlwFragment
import com.bralefen.manager.LogManager
import com.alvevo.wedding.message.MsgUtil
import com.alvevo.wedding.message.im.ChatMessageListener
import com.alvevo.wedding.message.im.IMManager
import com.alvevo.wedding.message.im.markUserMessagesRead
import com.alvevo.wedding.message.model.InteractMessageViewModel
import com.alvevo.wedding.message.model.MessageInfo2
import com.alvevo.wedding.message.msgbean.MsgIMBean
import com.alvevo.wedding.message.msgbean.MsgIMInteractBean
import com.alvevo.wedding.message.msgbean.getMsgIMBean
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage

class InteractMessageFragment : MvvmRlwFragment<MessageInfo2, InteractMessageAdapter, LinearLayoutManager, InteractMessageViewModel>(), ChatMessageListener {

    /**
     * Messages from other conversations are ignored. For this conversation, the messages are
     * marked read even when the message is skipped or fails to parse.
     */
    override fun onNewMessage(timMessage: V2TIMMessage) {
        if (TextUtils.equals(timMessage.userID, MsgUtil.getGroupId364())) {
            if ((timMessage.status != V2TIMMessage.V2TIM_MSG_STATUS_HAS_DELETED) && timMessage.elemType != V2TIMMessage.V2TIM_ELEM_TYPE_NONE) {
                val messageInfo2 = MessageInfo2()
                val sender = timMessage.sender
                messageInfo2.apply {
                    imMessage = timMessage
                    messageId = timMessage.msgID
                    this.isRevoked = timMessage.status == V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_REVOKED
                    this.sender = sender
                    this.timestamp = timMessage.timestamp
                    this.isSelfMessage = sender == V2TIMManager.getInstance().loginUser
                    // An exception from parsing is only logged, and a null result from
                    // parseCustomMsgNoLog or getMsgIMBean drops the message without a log.
                    try {
                        val customElem = timMessage.customElem
                        MsgUtil.parseCustomMsgNoLog(customElem?.data)
                            ?.let { imBaseBean ->
                                getMsgIMBean(imBaseBean)?.let { iMBean ->
                                    msgBean = iMBean
                                    // The bean is shown before handleInteractMessage runs, so a
                                    // type 155 or 156 notice is itself added to the list, and the
                                    // removal filters skip that type.
                                    mAdapter.addMessage(this)
                                    handleInteractMessage(iMBean)
                                }
                            }
                    } catch (e: Exception) {
                        LogManager.getInstance().log("ChatHelper", "processHistoryMsgs parse imbean failed")
                    }
                }
            }
            markUserMessagesRead(timMessage.userID)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        IMManager.removeListener(this)
    }

    private fun handleInteractMessage(imBean: MsgIMBean) {
        if (imBean.type == 155) {
            // queue the unique id so matching messages get removed
            val messageBean = imBean as? MsgIMInteractBean
            if (!TextUtils.isEmpty(messageBean?.unique_id)) {
                // The isEmpty check is false only when the cast succeeded and unique_id is
                // non-null and non-empty, which backs both !! operators.
                viewModel.addPendingUid(messageBean!!.unique_id!!)
                viewModel.emitRefreshEvent()
            }
        } else if (imBean.type == 156) {
            // queue the feed id so matching messages get removed
            val messageBean = imBean as? MsgIMInteractBean
            if (!TextUtils.isEmpty(messageBean?.feed_id)) {
                // Feed ids go through addSelectedUid and finishEvent, which the observer below
                // routes to removeMessagesByFeedId.
                viewModel.addSelectedUid(messageBean!!.feed_id!!)
                viewModel.emitFinishEvent()
            }
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rlw.getSwipeLayout().background = null
        IMManager.addListener(this)
        // Only a true value triggers removal, and the collected ids are copied with toMutableList
        // before being handed to the adapter.
        viewModel.refreshEvent.observe(this, Observer {
            if (it) {
                mAdapter.removeMessagesByUniqueId(viewModel.pendingUids.toMutableList())
            }
        })
        viewModel.finishEvent.observe(this, Observer {
            if (it) {
                mAdapter.removeMessagesByFeedId(viewModel.selectedUids.toMutableList())
            }
        })
    }

    override fun createViewModel(): InteractMessageViewModel {
        return ViewModelProviders.of(this)[InteractMessageViewModel::class.java]
    }

    override fun createAdapter(): InteractMessageAdapter {
        // rlw serves as the adapter's loading click listener. activity!! throws if the fragment is
        // not attached, and the adapter later casts this context to FragmentActivity to show its
        // dialog.
        return InteractMessageAdapter(rlw, activity!!)
    }

    override fun createLayoutManager(): LinearLayoutManager {
        return LinearLayoutManager(activity)
    }
}
