/*
 * Connects the shared chat message feed to one WatchMessageListener, turning each raw custom
 * message into a typed bean before passing it on. register adds this object to WedChatManager, and
 * unregister removes it. Each arriving message is routed by its numeric type. Most types are
 * converted with MsgUtil.convertCustomMsg and a target class, while two types use their bean's own
 * parser and one type is forwarded unconverted. A null message, an unlisted type, or a conversion
 * that yields null is dropped, and the listener is not told.
 */
package com.alvevo.wedding.yule.watch

import com.alvevo.wedding.message.MsgUtil
import com.alvevo.wedding.message.WedChatListener
import com.alvevo.wedding.message.WedChatManager
import com.alvevo.wedding.message.msgbean.BaseCustomMsgBean
import com.alvevo.wedding.message.msgbean.MsgBarrageBean
import com.alvevo.wedding.message.msgbean.MsgContributionsBean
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
import com.alvevo.wedding.message.msgbean.MsgSystemBean
import com.alvevo.wedding.watch.WatchMessageListener

/**
 * The only state is the listener that receives converted beans. Routing depends only on the
 * incoming message.
 */
class YuleWatchMessageManager(private val listener: WatchMessageListener) : WedChatListener {

	/**
	 * Subscribes this instance to WedChatManager, so custom messages from it arrive in
	 * onCustomMsgReceived.
	 */
	fun register() {
		WedChatManager.registerListener(this)
	}

	/**
	 * Removes the subscription made by register, so this manager stops receiving messages from
	 * WedChatManager.
	 */
	fun unregister() {
		WedChatManager.unregisterListener(this)
	}

	/**
	 * Chooses a target bean class from bean.type, converts, and forwards the result to the
	 * listener, at most once per call.
	 */
	override fun onCustomMsgReceived(bean: BaseCustomMsgBean?) {
		if (bean == null) return
		// The when is a statement with no else, so a type not listed here does nothing. For
		// example, a bean with type 36 returns without reaching the listener.
		when (bean.type) {
			// In every converting branch, a null result makes the elvis return leave the whole
			// method, so a message that fails to convert is silently skipped.
			21 -> {
				val msgBean = MsgUtil.instance
					.convertCustomMsg(bean, MsgEnterRoomBean::class.java) ?: return
				listener.onCustomMsgReceived(msgBean)
			}
			22 -> {
				val msgBean = MsgUtil.instance
					.convertCustomMsg(bean, MsgQuitRoomBean::class.java) ?: return
				listener.onCustomMsgReceived(msgBean)
			}
			31 -> {
				val msgBean = MsgUtil.instance
					.convertCustomMsg(bean, MsgBarrageBean::class.java) ?: return
				listener.onCustomMsgReceived(msgBean)
			}
			37 -> {
				val msgBean = MsgUtil.instance
					.convertCustomMsg(bean, MsgSystemBean::class.java) ?: return
				listener.onCustomMsgReceived(msgBean)
			}
			23 -> {
				val msgBean = MsgUtil.instance
					.convertCustomMsg(bean, MsgKickRoomBean::class.java) ?: return
				listener.onCustomMsgReceived(msgBean)
			}
			// Two type codes share one bean class, so the listener receives the same bean class
			// for either code.
			503, 203 -> {
				val msgBean = MsgUtil.instance
					.convertCustomMsg(bean, MsgLinkInviteBean::class.java) ?: return
				listener.onCustomMsgReceived(msgBean)
			}
			505 -> {
				val msgBean = MsgUtil.instance
					.convertCustomMsg(bean, MsgLinkUserRejectBean::class.java) ?: return
				listener.onCustomMsgReceived(msgBean)
			}
			521 -> {
				val msgBean = MsgUtil.instance
					.convertCustomMsg(bean, MsgLinkRejectBean::class.java) ?: return
				listener.onCustomMsgReceived(msgBean)
			}
			507 -> {
				val msgBean = MsgUtil.instance
					.convertCustomMsg(bean, MsgLinkSyncBean::class.java) ?: return
				listener.onCustomMsgReceived(msgBean)
			}
			509 -> {
				val msgBean = MsgUtil.instance
					.convertCustomMsg(bean, MsgLinkKickBean::class.java) ?: return
				listener.onCustomMsgReceived(msgBean)
			}
			2 -> {
				val msgBean = MsgUtil.instance
					.convertCustomMsg(bean, MsgLiveFinishBean::class.java) ?: return
				listener.onCustomMsgReceived(msgBean)
			}
			51 -> {
				// Gift messages use MsgGiftBean's own factory instead of MsgUtil. A null result is
				// dropped like in the other branches.
				val msgBean = MsgGiftBean.fromCustomMsg(bean) ?: return
				listener.onCustomMsgReceived(msgBean)
			}
			4 -> {
				val msgBean = MsgUtil.instance
					.convertCustomMsg(bean, MsgPrivateInfoBean::class.java) ?: return
				listener.onCustomMsgReceived(msgBean)
			}
			33 -> {
				val msgBean = MsgUtil.instance
					.convertCustomMsg(bean, MsgSayHelloBean::class.java) ?: return
				listener.onCustomMsgReceived(msgBean)
			}
			34 -> {
				val msgBean = MsgUtil.instance
					.convertCustomMsg(bean, MsgLinkSuccessBean::class.java) ?: return
				listener.onCustomMsgReceived(msgBean)
			}
			35 -> {
				val msgBean = MsgUtil.instance
					.convertCustomMsg(bean, MsgLinkBalanceNoEnoughBean::class.java) ?: return
				listener.onCustomMsgReceived(msgBean)
			}
			41 -> {
				val msgBean = MsgUtil.instance
					.convertCustomMsg(bean, MsgJoinSingleHoodBean::class.java) ?: return
				listener.onCustomMsgReceived(msgBean)
			}
			42 -> {
				val msgBean = MsgUtil.instance
					.convertCustomMsg(bean, MsgQuitSingleHoodBean::class.java) ?: return
				listener.onCustomMsgReceived(msgBean)
			}
			32 -> {
				val msgBean = MsgUtil.instance
					.convertCustomMsg(bean, MsgRoomFriendBean::class.java) ?: return
				listener.onCustomMsgReceived(msgBean)
			}
			71 -> {
				val msgBean = MsgUtil.instance
					.convertCustomMsg(bean, MsgRoomShareBean::class.java) ?: return
				listener.onCustomMsgReceived(msgBean)
			}
			38 -> {
				// Contributions are parsed by MsgContributionsBean.parseContributions instead of
				// the generic converter. A null result ends the call without notifying the
				// listener.
				val msgBean = MsgContributionsBean.parseContributions(bean) ?: return
				listener.onCustomMsgReceived(msgBean)
			}
			// Type 1002 is the one case passed through as the raw BaseCustomMsgBean with no
			// conversion, so the listener must handle the base type itself.
			1002 -> listener.onCustomMsgReceived(bean)
		}
	}
}
