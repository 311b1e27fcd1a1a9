/*
 * Subscribes to the shared WedChatManager stream, turns each raw custom message into a typed bean
 * by its numeric type code, and forwards it to a WatchMessageListener. Messages arrive only after
 * register and stop after unregister, and this instance is the handle both times. Most codes go
 * through MsgUtil.convertCustomMsg with a bean class, while codes 38, 51 and 52 use each bean's
 * own parser. Code 1002 is forwarded raw, and any other code or a null bean is dropped.
 */
package com.alvevo.wedding.proom.watch

import com.alvevo.wedding.message.MsgUtil
import com.alvevo.wedding.message.WedChatListener
import com.alvevo.wedding.message.WedChatManager
import com.alvevo.wedding.message.msgbean.BaseCustomMsgBean
import com.alvevo.wedding.message.msgbean.MsgAngelCrownBean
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
import com.alvevo.wedding.message.msgbean.MsgPrivateInfoBean
import com.alvevo.wedding.message.msgbean.MsgQuitRoomBean
import com.alvevo.wedding.message.msgbean.MsgQuitSingleHoodBean
import com.alvevo.wedding.message.msgbean.MsgRoomFriendBean
import com.alvevo.wedding.message.msgbean.MsgRoomShareBean
import com.alvevo.wedding.message.msgbean.MsgSayHelloBean
import com.alvevo.wedding.message.msgbean.MsgSwitchLiveTypeBean
import com.alvevo.wedding.message.msgbean.MsgSystemBean
import com.alvevo.wedding.watch.WatchMessageListener

/**
 * Holds no state besides the listener. Every forwarded message goes to
 * listener.onCustomMsgReceived, so the listener has to tell messages apart by the bean's class, or
 * get the raw BaseCustomMsgBean for 1002.
 */
class ProomWatchMessageManager(private val listener: WatchMessageListener) : WedChatListener {

    /**
     * Pair with unregister on the same instance, because WedChatManager is given this object as
     * the listener.
     */
    fun register() {
        WedChatManager.registerListener(this)
    }

    fun unregister() {
        WedChatManager.unregisterListener(this)
    }

    /**
     * A null bean makes bean?.type null, which matches no code and falls to else. Each branch
     * forwards only a non-null result, so when a conversion returns null the listener never hears
     * of that message.
     */
    override fun onCustomMsgReceived(bean: BaseCustomMsgBean?) {
        when (bean?.type) {
            21 -> {
                // Example: a bean with type 21 is converted to MsgEnterRoomBean and passed on. The
                // order of branches does not matter, because each one matches a single exact
                // value.
                val msg = MsgUtil.convertCustomMsg(bean, MsgEnterRoomBean::class.java)
                msg?.let { listener.onCustomMsgReceived(it) }
            }

            22 -> {
                val msg = MsgUtil.convertCustomMsg(bean, MsgQuitRoomBean::class.java)
                msg?.let { listener.onCustomMsgReceived(it) }
            }

            31 -> {
                val msg = MsgUtil.convertCustomMsg(bean, MsgBarrageBean::class.java)
                msg?.let { listener.onCustomMsgReceived(it) }
            }

            37 -> {
                val msg = MsgUtil.convertCustomMsg(bean, MsgSystemBean::class.java)
                msg?.let { listener.onCustomMsgReceived(it) }
            }

            23 -> {
                val msg = MsgUtil.convertCustomMsg(bean, MsgKickRoomBean::class.java)
                msg?.let { listener.onCustomMsgReceived(it) }
            }

            303 -> {
                // Codes 303, 309, 307, 321 and 305 each map to a different Link bean class, and
                // each goes through the generic converter.
                val msg = MsgUtil.convertCustomMsg(bean, MsgLinkInviteBean::class.java)
                msg?.let { listener.onCustomMsgReceived(it) }
            }

            // Code 203 maps to the same MsgLinkInviteBean class as 303, so the listener gets one
            // bean type for both codes.
            203 -> {
                val msg = MsgUtil.convertCustomMsg(bean, MsgLinkInviteBean::class.java)
                msg?.let { listener.onCustomMsgReceived(it) }
            }

            309 -> {
                val msg = MsgUtil.convertCustomMsg(bean, MsgLinkKickBean::class.java)
                msg?.let { listener.onCustomMsgReceived(it) }
            }

            307 -> {
                val msg = MsgUtil.convertCustomMsg(bean, MsgLinkSyncBean::class.java)
                msg?.let { listener.onCustomMsgReceived(it) }
            }

            321 -> {
                val msg = MsgUtil.convertCustomMsg(bean, MsgLinkRejectBean::class.java)
                msg?.let { listener.onCustomMsgReceived(it) }
            }

            305 -> {
                val msg = MsgUtil.convertCustomMsg(bean, MsgLinkUserRejectBean::class.java)
                msg?.let { listener.onCustomMsgReceived(it) }
            }

            25 -> {
                val msg = MsgUtil.convertCustomMsg(bean, MsgSwitchLiveTypeBean::class.java)
                msg?.let { listener.onCustomMsgReceived(it) }
            }

            2 -> {
                val msg = MsgUtil.convertCustomMsg(bean, MsgLiveFinishBean::class.java)
                msg?.let { listener.onCustomMsgReceived(it) }
            }

            33 -> {
                val msg = MsgUtil.convertCustomMsg(bean, MsgSayHelloBean::class.java)
                msg?.let { listener.onCustomMsgReceived(it) }
            }

            34 -> {
                val msg = MsgUtil.convertCustomMsg(bean, MsgLinkSuccessBean::class.java)
                msg?.let { listener.onCustomMsgReceived(it) }
            }

            35 -> {
                val msg =
                    MsgUtil.convertCustomMsg(bean, MsgLinkBalanceNoEnoughBean::class.java)
                msg?.let { listener.onCustomMsgReceived(it) }
            }

            41 -> {
                val msg =
                    MsgUtil.convertCustomMsg(bean, MsgJoinSingleHoodBean::class.java)
                msg?.let { listener.onCustomMsgReceived(it) }
            }


            42 -> {
                val msg =
                    MsgUtil.convertCustomMsg(bean, MsgQuitSingleHoodBean::class.java)
                msg?.let { listener.onCustomMsgReceived(it) }
            }

            32 -> {
                val msg =
                    MsgUtil.convertCustomMsg(bean, MsgRoomFriendBean::class.java)
                msg?.let { listener.onCustomMsgReceived(it) }
            }
            71 -> {
                val msg =
                    MsgUtil.convertCustomMsg(bean, MsgRoomShareBean::class.java)
                msg?.let { listener.onCustomMsgReceived(it) }
            }
            4 -> {
                val msg =
                    MsgUtil.convertCustomMsg(bean, MsgPrivateInfoBean::class.java)
                msg?.let { listener.onCustomMsgReceived(it) }
            }


            38 -> {
                // Code 38 uses the parser on MsgContributionsBean instead of the generic
                // converter, and a null result is dropped like the others.
                val msg = MsgContributionsBean.parseContributions(bean)
                msg?.let { listener.onCustomMsgReceived(it) }
            }

            51 -> {
                // Code 51 is built by MsgGiftBean.fromCustomMsg rather than by MsgUtil.
                val msg = MsgGiftBean.fromCustomMsg(bean)
                msg?.let { listener.onCustomMsgReceived(it) }
            }

            50 -> {
                val msg = MsgUtil.convertCustomMsg(bean, MsgEmotionBean::class.java)
                msg?.let { listener.onCustomMsgReceived(it) }
            }

            52 -> {
                // Code 52 uses MsgAngelCrownBean.parse, another parser made for one type.
                val msg = MsgAngelCrownBean.parse(bean)
                msg?.let { listener.onCustomMsgReceived(it) }
            }
            // Bean is non-null here because its type matched. It reaches the listener unconverted,
            // so the listener must handle a BaseCustomMsgBean for this code.
            1002 -> {
                // passed on without conversion
                listener.onCustomMsgReceived(bean)
            }
            
            else -> {
                // ignore other message
            }
        }
    }
}
