/*
 * Turns raw custom chat messages into typed message beans and hands them to a single
 * WatchMessageListener. register gives this instance to WedChatManager, which then calls
 * onCustomMsgReceived with each BaseCustomMsgBean. That method picks a bean class from the numeric
 * type, converts the message, and forwards any non-null result to the listener passed to the
 * constructor. Several link codes are forwarded only when the converted bean's live_type passes
 * isMeetOrYuleType. register and unregister should be called as a pair over the life of whatever
 * owns the listener.
 */
package com.alvevo.wedding.meetroom.watch

import com.alvevo.wedding.message.MsgUtil
import com.alvevo.wedding.message.WedChatListener
import com.alvevo.wedding.message.WedChatManager
import com.alvevo.wedding.message.msgbean.BaseCustomMsgBean
import com.alvevo.wedding.message.msgbean.MsgBarrageBean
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
import com.alvevo.wedding.message.msgbean.MsgMeetGameSyncBean
import com.alvevo.wedding.message.msgbean.MsgMeetNoticeBean
import com.alvevo.wedding.message.msgbean.MsgMeetPromoteBean
import com.alvevo.wedding.message.msgbean.MsgPrivateInfoBean
import com.alvevo.wedding.message.msgbean.MsgQuitRoomBean
import com.alvevo.wedding.message.msgbean.MsgQuitSingleHoodBean
import com.alvevo.wedding.message.msgbean.MsgRoomFriendBean
import com.alvevo.wedding.message.msgbean.MsgRoomShareBean
import com.alvevo.wedding.message.msgbean.MsgSayHelloBean
import com.alvevo.wedding.message.msgbean.MsgSwitchLiveTypeBean
import com.alvevo.wedding.message.msgbean.MsgSystemBean
import com.alvevo.wedding.utils.isMeetOrYuleType
import com.alvevo.wedding.watch.WatchMessageListener

/**
 * Keeps no state beyond the listener, so each message is handled on its own, and nothing depends
 * on the order in which messages arrive.
 */
class MeetRoomWatchMessageManager(private val listener: WatchMessageListener) :
    WedChatListener {

    /**
     * Hands this instance to WedChatManager so that it can call onCustomMsgReceived; pair every
     * call with unregister.
     */
    fun register() {
        WedChatManager.registerListener(this)
    }

    /**
     * Removes this instance from WedChatManager so messages stop being routed to the listener.
     */
    fun unregister() {
        WedChatManager.unregisterListener(this)
    }

    /**
     * A null message gives a null type, which matches no branch, and so does any code not listed,
     * so both are dropped without effect. Every converting branch forwards only a non-null result,
     * so a message that fails to convert is dropped too. For example, type 503 becomes a
     * MsgLinkInviteBean and reaches the listener only if isMeetOrYuleType accepts its live_type.
     * Type 203 becomes the same class but is always forwarded.
     */
    override fun onCustomMsgReceived(baseCustomMsgBean: BaseCustomMsgBean?) {
        // Dispatch by the custom message type code
        when (baseCustomMsgBean?.type) {
            21 -> {
                // convertCustomMsg builds an instance of the requested bean class from the raw
                // message, and the ?.let skips the listener when it returns null.
                MsgUtil.convertCustomMsg(baseCustomMsgBean, MsgEnterRoomBean::class.java)?.let {
                    listener.onCustomMsgReceived(it)
                }
            }
            22 -> {
                MsgUtil.convertCustomMsg(baseCustomMsgBean, MsgQuitRoomBean::class.java)?.let {
                    listener.onCustomMsgReceived(it)
                }
            }
            31 -> {
                MsgUtil.convertCustomMsg(baseCustomMsgBean, MsgBarrageBean::class.java)?.let {
                    listener.onCustomMsgReceived(it)
                }
            }
            37 -> {
                MsgUtil.convertCustomMsg(baseCustomMsgBean, MsgSystemBean::class.java)?.let {
                    listener.onCustomMsgReceived(it)
                }
            }
            23 -> {
                MsgUtil.convertCustomMsg(baseCustomMsgBean, MsgKickRoomBean::class.java)?.let {
                    listener.onCustomMsgReceived(it)
                }
            }
            // Unlike the plain branches, this one also checks the converted bean's live_type, so
            // link invites for other live types never reach the listener.
            503 -> {
                MsgUtil.convertCustomMsg(baseCustomMsgBean, MsgLinkInviteBean::class.java)?.let {
                    if (isMeetOrYuleType(it.live_type)) {
                        listener.onCustomMsgReceived(it)
                    }
                }
            }
            // Same bean class as 503 but with no live_type check, so a change to the filtering
            // rule must be made in both places on purpose.
            203 -> {
                MsgUtil.convertCustomMsg(baseCustomMsgBean, MsgLinkInviteBean::class.java)?.let {
                    listener.onCustomMsgReceived(it)
                }
            }
            // Codes 505, 521, 507 and 509 follow the same convert-then-filter pattern as 503, each
            // with its own bean class.
            505 -> {
                MsgUtil.convertCustomMsg(baseCustomMsgBean, MsgLinkUserRejectBean::class.java)?.let {
                    if (isMeetOrYuleType(it.live_type)) {
                        listener.onCustomMsgReceived(it)
                    }
                }
            }
            521 -> {
                MsgUtil.convertCustomMsg(baseCustomMsgBean, MsgLinkRejectBean::class.java)?.let {
                    if (isMeetOrYuleType(it.live_type)) {
                        listener.onCustomMsgReceived(it)
                    }
                }
            }
            507 -> {
                MsgUtil.convertCustomMsg(baseCustomMsgBean, MsgLinkSyncBean::class.java)?.let {
                    if (isMeetOrYuleType(it.live_type)) {
                        listener.onCustomMsgReceived(it)
                    }
                }
            }
            509 -> {
                MsgUtil.convertCustomMsg(baseCustomMsgBean, MsgLinkKickBean::class.java)?.let {
                    if (isMeetOrYuleType(it.live_type)) {
                        listener.onCustomMsgReceived(it)
                    }
                }
            }
            74 -> {
                MsgUtil.convertCustomMsg(baseCustomMsgBean, MsgMeetGameSyncBean::class.java)?.let {
                    listener.onCustomMsgReceived(it)
                }
            }
            2 -> {
                MsgUtil.convertCustomMsg(baseCustomMsgBean, MsgLiveFinishBean::class.java)?.let {
                    listener.onCustomMsgReceived(it)
                }
            }
            // Conversion goes through MsgGiftBean's own fromCustomMsg factory instead of MsgUtil.
            // A null result is still dropped by the ?.let.
            51 -> {
                MsgGiftBean.fromCustomMsg(baseCustomMsgBean)?.let {
                    listener.onCustomMsgReceived(it)
                }
            }
            50 -> {
                MsgUtil.convertCustomMsg(baseCustomMsgBean, MsgEmotionBean::class.java)?.let {
                    listener.onCustomMsgReceived(it)
                }
            }
            25 -> {
                MsgUtil.convertCustomMsg(baseCustomMsgBean, MsgSwitchLiveTypeBean::class.java)?.let {
                    listener.onCustomMsgReceived(it)
                }
            }
            4 -> {
                MsgUtil.convertCustomMsg(baseCustomMsgBean, MsgPrivateInfoBean::class.java)?.let {
                    listener.onCustomMsgReceived(it)
                }
            }
            33 -> {
                MsgUtil.convertCustomMsg(baseCustomMsgBean, MsgSayHelloBean::class.java)?.let {
                    listener.onCustomMsgReceived(it)
                }
            }
            34 -> {
                MsgUtil.convertCustomMsg(baseCustomMsgBean, MsgLinkSuccessBean::class.java)?.let {
                    listener.onCustomMsgReceived(it)
                }
            }
            35 -> {
                MsgUtil.convertCustomMsg(baseCustomMsgBean, MsgLinkBalanceNoEnoughBean::class.java)?.let {
                    listener.onCustomMsgReceived(it)
                }
            }
            41 -> {
                MsgUtil.convertCustomMsg(baseCustomMsgBean, MsgJoinSingleHoodBean::class.java)?.let {
                    listener.onCustomMsgReceived(it)
                }
            }
            42 -> {
                MsgUtil.convertCustomMsg(baseCustomMsgBean, MsgQuitSingleHoodBean::class.java)?.let {
                    listener.onCustomMsgReceived(it)
                }
            }
            32 -> {
                MsgUtil.convertCustomMsg(baseCustomMsgBean, MsgRoomFriendBean::class.java)?.let {
                    listener.onCustomMsgReceived(it)
                }
            }
            71 -> {
                MsgUtil.convertCustomMsg(baseCustomMsgBean, MsgRoomShareBean::class.java)?.let {
                    listener.onCustomMsgReceived(it)
                }
            }
            6 -> {
                MsgUtil.convertCustomMsg(baseCustomMsgBean, MsgMeetNoticeBean::class.java)?.let {
                    listener.onCustomMsgReceived(it)
                }
            }
            // Like the gift branch, this code uses the bean's own fromCustomMsg factory rather
            // than convertCustomMsg.
            75 -> {
                MsgMeetPromoteBean.fromCustomMsg(baseCustomMsgBean)?.let {
                    listener.onCustomMsgReceived(it)
                }
            }
            // The base bean is forwarded unconverted, so the listener receives a plain
            // BaseCustomMsgBean for this code and must handle that type itself. It cannot be null
            // here, because a null message yields a null type that matches no branch.
            1002 -> {
                listener.onCustomMsgReceived(baseCustomMsgBean)
            }
        }
    }
}
