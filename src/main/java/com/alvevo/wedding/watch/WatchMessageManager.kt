/*
 * Bridges the shared chat manager to one live room's listener. After register, each custom message
 * that WedChatManager hands to onCustomMsgReceived is matched by its numeric type to a bean class,
 * converted, and forwarded to the WatchMessageListener given at construction. Most types go
 * through MsgUtil.convertCustomMsg, gifts and contributions use their own parsers, and type 1002
 * is forwarded unconverted. A message whose type matches no branch, or whose conversion yields
 * null, is dropped silently. unregister undoes register on the same WedChatManager instance.
 */
package com.alvevo.wedding.watch

import com.alvevo.wedding.message.MsgUtil
import com.alvevo.wedding.message.WedChatListener
import com.alvevo.wedding.message.WedChatManager
import com.alvevo.wedding.message.msgbean.BaseCustomMsgBean
import com.alvevo.wedding.message.msgbean.MsgBarrageBean
import com.alvevo.wedding.message.msgbean.MsgContributionsBean
import com.alvevo.wedding.message.msgbean.MsgEmotionBean
import com.alvevo.wedding.message.msgbean.MsgEnterRoomBean
import com.alvevo.wedding.message.msgbean.MsgGiftBean
import com.alvevo.wedding.message.msgbean.MsgJoinSingleHoodBean
import com.alvevo.wedding.message.msgbean.MsgKickRoomBean
import com.alvevo.wedding.message.msgbean.MsgLinkBalanceNoEnoughBean
import com.alvevo.wedding.message.msgbean.MsgLinkInviteBean
import com.alvevo.wedding.message.msgbean.MsgLinkKickBean
import com.alvevo.wedding.message.msgbean.MsgLinkRejectBean
import com.alvevo.wedding.message.msgbean.MsgLinkSuccessBean
import com.alvevo.wedding.message.msgbean.MsgLinkSyncBean
import com.alvevo.wedding.message.msgbean.MsgLinkUserRejectBean
import com.alvevo.wedding.message.msgbean.MsgLiveFinishBean
import com.alvevo.wedding.message.msgbean.MsgPKBean
import com.alvevo.wedding.message.msgbean.MsgPrivateInfoBean
import com.alvevo.wedding.message.msgbean.MsgQuitSingleHoodBean
import com.alvevo.wedding.message.msgbean.MsgRoomFriendBean
import com.alvevo.wedding.message.msgbean.MsgRoomShareBean
import com.alvevo.wedding.message.msgbean.MsgSayHelloBean
import com.alvevo.wedding.message.msgbean.MsgSwitchLiveTypeBean
import com.alvevo.wedding.message.msgbean.MsgSystemBean

/**
 * 直播间消息管理
 */
class WatchMessageManager constructor(private val listener: WatchMessageListener) : WedChatListener {

    /**
     * Inside run the receiver is the manager, so this@WatchMessageManager is needed to pass this
     * object rather than the manager itself.
     */
    fun register() {
        WedChatManager.instance.run {
            registerListener(this@WatchMessageManager)
        }
    }

    /**
     * Removes this object from the same WedChatManager instance that register added it to.
     */
    fun unregister() {
        WedChatManager.instance.run {
            unregisterListener(this@WatchMessageManager)
        }
    }

    /**
     * A null msg makes msg?.type null, which matches no branch, so nothing is forwarded.
     */
    override fun onCustomMsgReceived(msg: BaseCustomMsgBean?) {
        when (msg?.type) {
            // Each branch names the bean class for its type code; for example, type 31 is
            // converted to MsgBarrageBean, and the listener runs only if convertCustomMsg returns
            // non-null.
            31 -> MsgUtil.instance.convertCustomMsg(msg, MsgBarrageBean::class.java)?.let { result ->
                listener.onCustomMsgReceived(result)
            }
            21 -> MsgUtil.instance.convertCustomMsg(msg, MsgEnterRoomBean::class.java)?.let { result ->
                listener.onCustomMsgReceived(result)
            }
            23 -> MsgUtil.instance.convertCustomMsg(msg, MsgKickRoomBean::class.java)?.let { result ->
                listener.onCustomMsgReceived(result)
            }
            25 -> MsgUtil.instance.convertCustomMsg(msg, MsgSwitchLiveTypeBean::class.java)?.let { result ->
                listener.onCustomMsgReceived(result)
            }
            // Both 203 and 303 are converted to the same MsgLinkInviteBean class.
            203, 303 -> MsgUtil.instance.convertCustomMsg(msg, MsgLinkInviteBean::class.java)?.let { result ->
                listener.onCustomMsgReceived(result)
            }
            221 -> MsgUtil.instance.convertCustomMsg(msg, MsgLinkRejectBean::class.java)?.let { result ->
                listener.onCustomMsgReceived(result)
            }
            207 -> MsgUtil.instance.convertCustomMsg(msg, MsgLinkSyncBean::class.java)?.let { result ->
                listener.onCustomMsgReceived(result)
            }
            209 -> MsgUtil.instance.convertCustomMsg(msg, MsgLinkKickBean::class.java)?.let { result ->
                listener.onCustomMsgReceived(result)
            }
            34 -> MsgUtil.instance.convertCustomMsg(msg, MsgLinkSuccessBean::class.java)?.let { result ->
                listener.onCustomMsgReceived(result)
            }
            35 -> MsgUtil.instance.convertCustomMsg(msg, MsgLinkBalanceNoEnoughBean::class.java)?.let { result ->
                listener.onCustomMsgReceived(result)
            }
            205 -> MsgUtil.instance.convertCustomMsg(msg, MsgLinkUserRejectBean::class.java)?.let { result ->
                listener.onCustomMsgReceived(result)
            }
            2 -> MsgUtil.instance.convertCustomMsg(msg, MsgLiveFinishBean::class.java)?.let { result ->
                listener.onCustomMsgReceived(result)
            }
            // Gifts skip MsgUtil and use MsgGiftBean.fromCustomMsg. The when result is unused, so
            // also here behaves like the let calls in the other branches.
            51 -> MsgGiftBean.fromCustomMsg(msg)?.also {
                listener.onCustomMsgReceived(it)
            }
            50 -> MsgUtil.instance.convertCustomMsg(msg, MsgEmotionBean::class.java)?.let { result ->
                listener.onCustomMsgReceived(result)
            }
            4 -> MsgUtil.instance.convertCustomMsg(msg, MsgPrivateInfoBean::class.java)?.let { result ->
                listener.onCustomMsgReceived(result)
            }
            33 -> MsgUtil.instance.convertCustomMsg(msg, MsgSayHelloBean::class.java)?.let { result ->
                listener.onCustomMsgReceived(result)
            }
            37 -> MsgUtil.instance.convertCustomMsg(msg, MsgSystemBean::class.java)?.let { result ->
                listener.onCustomMsgReceived(result)
            }
            41 -> MsgUtil.instance.convertCustomMsg(msg, MsgJoinSingleHoodBean::class.java)?.let { result ->
                listener.onCustomMsgReceived(result)
            }
            42 -> MsgUtil.instance.convertCustomMsg(msg, MsgQuitSingleHoodBean::class.java)?.let { result ->
                listener.onCustomMsgReceived(result)
            }
            32 -> MsgUtil.instance.convertCustomMsg(msg, MsgRoomFriendBean::class.java)?.let { result ->
                listener.onCustomMsgReceived(result)
            }
            71 -> MsgUtil.instance.convertCustomMsg(msg, MsgRoomShareBean::class.java)?.let { result ->
                listener.onCustomMsgReceived(result)
            }
            // Codes 430, 431 and 432 all become MsgPKBean.
            430, 431, 432 -> MsgUtil.instance.convertCustomMsg(msg, MsgPKBean::class.java)?.let { result ->
                listener.onCustomMsgReceived(result)
            }
            // Contributions are built by MsgContributionsBean.parseContributions, and a null
            // result is dropped like in the other branches.
            38 -> msg?.let { MsgContributionsBean.parseContributions(it) }?.let { result ->
                listener.onCustomMsgReceived(result)
            }
            // Type 1002 is forwarded as the raw BaseCustomMsgBean with no conversion; msg cannot
            // be null here, because a null msg gives a null type, which cannot match 1002.
            1002 -> msg.let { result ->
                listener.onCustomMsgReceived(result)
            }
        }
    }
}
