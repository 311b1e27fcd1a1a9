/*
 * Receives custom chat messages from WedChatManager, converts each one by its numeric type code
 * into a typed message bean and forwards it to a WatchMessageListener. Control runs from register,
 * which adds this instance to WedChatManager, through onCustomMsgReceived for every incoming
 * message, to the listener's own onCustomMsgReceived with the converted bean; unregister removes
 * the instance again. Most types are converted with MsgUtil.convertCustomMsg and a target bean
 * class, gifts use MsgGiftBean.fromCustomMsg, and several link types are forwarded only when their
 * live_type passes isGroupType. Apart from the listener, the class holds no state.
 */
package com.alvevo.wedding.party

import com.alvevo.wedding.message.MsgUtil
import com.alvevo.wedding.message.WedChatListener
import com.alvevo.wedding.message.WedChatManager
import com.alvevo.wedding.message.msgbean.BaseCustomMsgBean
import com.alvevo.wedding.message.msgbean.MsgBarrageBean
import com.alvevo.wedding.message.msgbean.MsgEmojiBarrageBean
import com.alvevo.wedding.message.msgbean.MsgEmotionBean
import com.alvevo.wedding.message.msgbean.MsgEnterRoomBean
import com.alvevo.wedding.message.msgbean.MsgGiftBean
import com.alvevo.wedding.message.msgbean.MsgGroupApplyChangedBean
import com.alvevo.wedding.message.msgbean.MsgGroupChatDeleteBean
import com.alvevo.wedding.message.msgbean.MsgGroupFreeMicBean
import com.alvevo.wedding.message.msgbean.MsgGroupSilenceBean
import com.alvevo.wedding.message.msgbean.MsgInviteChatResultBean
import com.alvevo.wedding.message.msgbean.MsgKickOutBean
import com.alvevo.wedding.message.msgbean.MsgLinkApplyBean
import com.alvevo.wedding.message.msgbean.MsgLinkInviteBean
import com.alvevo.wedding.message.msgbean.MsgLinkKickBean
import com.alvevo.wedding.message.msgbean.MsgLinkMuteBean
import com.alvevo.wedding.message.msgbean.MsgLinkRejectBean
import com.alvevo.wedding.message.msgbean.MsgLinkSuccessBean
import com.alvevo.wedding.message.msgbean.MsgLinkSyncBean
import com.alvevo.wedding.message.msgbean.MsgLinkUserCancelBean
import com.alvevo.wedding.message.msgbean.MsgLinkUserRejectBean
import com.alvevo.wedding.message.msgbean.MsgLiveFinishBean
import com.alvevo.wedding.message.msgbean.MsgMeetNoticeBean
import com.alvevo.wedding.message.msgbean.MsgPrivateInfoBean
import com.alvevo.wedding.message.msgbean.MsgQuitRoomBean
import com.alvevo.wedding.message.msgbean.MsgRedPackageBean
import com.alvevo.wedding.message.msgbean.MsgRoomFriendBean
import com.alvevo.wedding.message.msgbean.MsgRoomShareBean
import com.alvevo.wedding.message.msgbean.MsgSelfKickOutBean
import com.alvevo.wedding.message.msgbean.MsgSelfSilenceBean
import com.alvevo.wedding.message.msgbean.MsgSystemBean
import com.alvevo.wedding.message.msgbean.MsgWelcomeBean
import com.alvevo.wedding.utils.isGroupType
import com.alvevo.wedding.watch.WatchMessageListener

/**
 * Implements WedChatListener so that WedChatManager can call it; the WatchMessageListener given at
 * construction receives every bean this class forwards.
 */
class PartyMessageManager(
    private val listener: WatchMessageListener
): WedChatListener {

    /**
     * No message reaches this instance until this runs. Pair each call with unregister once the
     * caller is done, so WedChatManager stops calling into this object and the listener it holds.
     */
    fun register() {
        WedChatManager.registerListener(this)
    }

    /**
     * Counterpart of register; it passes the same instance to WedChatManager.unregisterListener.
     */
    fun unregister() {
        WedChatManager.unregisterListener(this)
    }

    /**
     * Dispatches on the raw type code. Each branch converts the message to one bean class and
     * forwards only a non-null result, so when the converter returns null the message is dropped
     * and the listener is not called.
     */
    override fun onCustomMsgReceived(msgBean: BaseCustomMsgBean?) {
        // A null msgBean makes the subject null, which matches no branch. Because the when has no
        // else, null messages and every type code not listed here are ignored silently; a message
        // with type 999, for example, produces no listener call.
        when (msgBean?.type) {
            // Each type code appears in exactly one branch, so branch order does not affect the
            // result, and a new type can be added anywhere in the when.
            452 -> {
                MsgUtil
                    .convertCustomMsg(msgBean, MsgKickOutBean::class.java)?.let {
                        listener.onCustomMsgReceived(it)
                    }
            }
            451 -> {
                MsgUtil
                    .convertCustomMsg(msgBean, MsgEnterRoomBean::class.java)?.let {
                        listener.onCustomMsgReceived(it)
                    }
            }
            450 -> {
                MsgUtil
                    .convertCustomMsg(msgBean, MsgWelcomeBean::class.java)?.let {
                        listener.onCustomMsgReceived(it)
                    }
            }
            22 -> {
                MsgUtil
                    .convertCustomMsg(msgBean, MsgQuitRoomBean::class.java)?.let {
                        listener.onCustomMsgReceived(it)
                    }
            }
            31 -> {
                MsgUtil
                    .convertCustomMsg(msgBean, MsgBarrageBean::class.java)?.let {
                        listener.onCustomMsgReceived(it)
                    }
            }
            50 -> {
                MsgUtil
                    .convertCustomMsg(msgBean, MsgEmotionBean::class.java)?.let {
                        listener.onCustomMsgReceived(it)
                    }
            }
            453 -> {
                MsgUtil
                    .convertCustomMsg(msgBean, MsgEmojiBarrageBean::class.java)?.let {
                        listener.onCustomMsgReceived(it)
                    }
            }
            2 -> {
                MsgUtil
                    .convertCustomMsg(msgBean, MsgLiveFinishBean::class.java)?.let {
                        listener.onCustomMsgReceived(it)
                    }
            }
            32 -> {
                MsgUtil
                    .convertCustomMsg(msgBean, MsgRoomFriendBean::class.java)?.let {
                        listener.onCustomMsgReceived(it)
                    }
            }
            37 -> {
                MsgUtil
                    .convertCustomMsg(msgBean, MsgSystemBean::class.java)?.let {
                        listener.onCustomMsgReceived(it)
                    }
            }
            24 -> {
                MsgUtil
                    .convertCustomMsg(msgBean, MsgSelfSilenceBean::class.java)?.let {
                        listener.onCustomMsgReceived(it)
                    }
            }
            4 -> {
                MsgUtil
                    .convertCustomMsg(msgBean, MsgPrivateInfoBean::class.java)?.let {
                        listener.onCustomMsgReceived(it)
                    }
            }

            // Type 51 is the one branch that bypasses MsgUtil and builds its bean with
            // MsgGiftBean.fromCustomMsg. A null result is handled the same way as in the other
            // branches.
            51 -> {
                MsgGiftBean.fromCustomMsg(msgBean)?.let {
                    listener.onCustomMsgReceived(it)
                }
            }

            456 -> {
                MsgUtil
                    .convertCustomMsg(msgBean, MsgSelfKickOutBean::class.java)?.let {
                        listener.onCustomMsgReceived(it)
                    }
            }
            454 -> {
                MsgUtil
                    .convertCustomMsg(msgBean, MsgGroupSilenceBean::class.java)?.let {
                        listener.onCustomMsgReceived(it)
                    }
            }
            458 -> {
                MsgUtil
                    .convertCustomMsg(msgBean, MsgGroupChatDeleteBean::class.java)?.let {
                        listener.onCustomMsgReceived(it)
                    }
            }
            463 -> {
                MsgUtil
                    .convertCustomMsg(msgBean, MsgGroupFreeMicBean::class.java)?.let {
                        listener.onCustomMsgReceived(it)
                    }
            }
            // Link types 501, 503, 505, 523, 521, 509 and 507 add a second gate: the converted
            // bean's live_type must satisfy isGroupType. A message whose live_type fails that
            // check is converted but never forwarded.
            501 -> {
                MsgUtil
                    .convertCustomMsg(msgBean, MsgLinkApplyBean::class.java)?.let {
                        if (isGroupType(it.live_type)) {
                            listener.onCustomMsgReceived(it)
                        }
                    }
            }

            503 -> {
                MsgUtil
                    .convertCustomMsg(msgBean, MsgLinkInviteBean::class.java)?.let {
                        if (isGroupType(it.live_type)) {
                            listener.onCustomMsgReceived(it)
                        }
                    }
            }

            505 -> {
                MsgUtil
                    .convertCustomMsg(msgBean, MsgLinkUserRejectBean::class.java)?.let {
                        if (isGroupType(it.live_type)) {
                            listener.onCustomMsgReceived(it)
                        }
                    }
            }

            523 -> {
                MsgUtil
                    .convertCustomMsg(msgBean, MsgLinkUserCancelBean::class.java)?.let {
                        if (isGroupType(it.live_type)) {
                            listener.onCustomMsgReceived(it)
                        }
                    }
            }

            521 -> {
                MsgUtil
                    .convertCustomMsg(msgBean, MsgLinkRejectBean::class.java)?.let {
                        if (isGroupType(it.live_type)) {
                            listener.onCustomMsgReceived(it)
                        }
                    }
            }

            // Unlike the link branches around it, 459 is forwarded with no isGroupType check once
            // conversion succeeds.
            459 -> {
                MsgUtil
                    .convertCustomMsg(msgBean, MsgLinkSuccessBean::class.java)?.let {
                        listener.onCustomMsgReceived(it)
                    }
            }

            509 -> {
                MsgUtil
                    .convertCustomMsg(msgBean, MsgLinkKickBean::class.java)?.let {
                        if (isGroupType(it.live_type)) {
                            listener.onCustomMsgReceived(it)
                        }
                    }
            }

            // Type 525 is also forwarded without the isGroupType check that the gated link beans
            // get.
            525 -> {
                MsgUtil
                    .convertCustomMsg(msgBean, MsgLinkMuteBean::class.java)?.let {
                        listener.onCustomMsgReceived(it)
                    }
            }

            507 -> {
                MsgUtil
                    .convertCustomMsg(msgBean, MsgLinkSyncBean::class.java)?.let {
                        if (isGroupType(it.live_type)) {
                            listener.onCustomMsgReceived(it)
                        }
                    }
            }

            // Type 461 and the branches below it go back to the plain convert-and-forward pattern
            // with no extra condition.
            461 -> {
                MsgUtil
                    .convertCustomMsg(msgBean, MsgGroupApplyChangedBean::class.java)?.let {
                        listener.onCustomMsgReceived(it)
                    }
            }

            71 -> {
                MsgUtil
                    .convertCustomMsg(msgBean, MsgRoomShareBean::class.java)?.let {
                        listener.onCustomMsgReceived(it)
                    }
            }
            457 -> {
                MsgUtil
                    .convertCustomMsg(msgBean, MsgMeetNoticeBean::class.java)?.let {
                        listener.onCustomMsgReceived(it)
                    }
            }

            471 -> {
                MsgUtil
                    .convertCustomMsg(msgBean, MsgRedPackageBean::class.java)?.let {
                        listener.onCustomMsgReceived(it)
                    }
            }
            // Conversion to MsgInviteChatResultBean follows the same rule as every other branch: a
            // null result from convertCustomMsg means the listener is not called.
            550 -> {
                MsgUtil
                    .convertCustomMsg(msgBean, MsgInviteChatResultBean::class.java)?.let {
                        listener.onCustomMsgReceived(it)
                    }
            }
        }
    }

}
