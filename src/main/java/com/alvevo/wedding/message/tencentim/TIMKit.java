/*
 * Initializes the IM SDK and passes its connection, conversation and new-message events to a
 * shared static list of IMEventListener objects. initSdk registers the SDK, conversation and
 * message listeners, so it must run before login2. Listeners added through addIMEventListener at
 * any time are called in insertion order on later events. Being kicked offline or having an
 * expired signature first releases ConversationManagerKit, then notifies the listeners.
 */
package com.alvevo.wedding.message.tencentim;

import android.content.Context;

import com.bralefen.utils.LivingLog;
import com.alvevo.wedding.message.tencentim.conversation.ConversationManagerKit;
import com.alvevo.wedding.message.tencentim.conversation2.ConversationManager;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMMessageReceipt;
import com.tencent.imsdk.v2.V2TIMSDKConfig;
import com.tencent.imsdk.v2.V2TIMSDKListener;

import java.util.ArrayList;
import java.util.List;

public class TIMKit {
	
	/**
	 * Every SDK callback below reads this list; a null listener or one already in the list is not
	 * added.
	 */
	private static List<IMEventListener> listeners = new ArrayList<>();

    public static void addIMEventListener(IMEventListener l) {

    	LivingLog.logWarn("TIMKit", "addIMEventListener:" + listeners.size() + "|l:" + l);
		if (l != null && !listeners.contains(l)) {
			listeners.add(l);
		}
    }
    
    public static void initSdk(Context context, int sdkAppId) {

		V2TIMSDKConfig config = new V2TIMSDKConfig();
		config.setLogLevel(4);

    	V2TIMManager.getInstance().initSDK(
				context,
				sdkAppId,
				config,
			new V2TIMSDKListener() {
				@Override
				public void onConnecting() {

				}
				@Override
				public void onConnectSuccess() {

					// Connection success and failure are forwarded to every listener, while
					// onConnecting does nothing.
					for (IMEventListener l : listeners) {
						l.onConnected();
					}
				}

				@Override
				public void onConnectFailed(int code, String error) {

					for (IMEventListener l : listeners) {
						l.onDisconnected(code, error);
					}
				}

				@Override
				public void onKickedOffline() {

					// 释放资源
					ConversationManagerKit.getInstance().release();

					for (IMEventListener l : listeners) {
						l.onForceOffline();
					}
				}

				@Override
				public void onUserSigExpired() {

					// 释放资源
					ConversationManagerKit.getInstance().release();

					for (IMEventListener l : listeners) {
						l.onUserSigExpired();
					}
				}
			});

        V2TIMManager.getConversationManager().setConversationListener(new V2TIMConversationListener() {
			@Override
			public void onSyncServerStart() {
				super.onSyncServerStart();
			}

			@Override
			public void onSyncServerFinish() {
				super.onSyncServerFinish();
			}

			@Override
			public void onSyncServerFailed() {
				super.onSyncServerFailed();
			}

			@Override
			public void onNewConversation(List<V2TIMConversation> v2TIMConversationList) {
				// ConversationManager is refreshed before the listeners and is tagged new or
				// change to tell the two events apart; listeners get the same list for both.
				ConversationManager.INSTANCE.onRefresh(v2TIMConversationList, "new");

				for (IMEventListener l : listeners) {
					l.onRefreshConversation(v2TIMConversationList);
				}
			}

			@Override
			public void onConversationChanged(List<V2TIMConversation> v2TIMConversationList) {
				ConversationManager.INSTANCE.onRefresh(v2TIMConversationList, "change");

				for (IMEventListener l : listeners) {
					l.onRefreshConversation(v2TIMConversationList);
				}
			}
		});

		V2TIMManager.getMessageManager().addAdvancedMsgListener(new V2TIMAdvancedMsgListener() {

			@Override
			public void onRecvMessageRevoked(String msgID) {
				super.onRecvMessageRevoked(msgID);
			}

			//收到新消息
			@Override
			public void onRecvNewMessage(V2TIMMessage msg) {
				// Each new message goes to the listeners as the raw SDK object, not converted to
				// MessageInfo2.
				for (IMEventListener l : listeners) {
					l.onNewMessage(msg);
				}
			}

			@Override
			public void onRecvC2CReadReceipt(List<V2TIMMessageReceipt> receiptList) {

			}
		});
	}
    
    /**
     * The login result and errors arrive only through the given callback; this method adds no
     * handling of its own.
     */
    public static void login2(String uid, String imSig, final V2TIMCallback commonHttpRequestCallback) {
		V2TIMManager.getInstance().login(uid, imSig, commonHttpRequestCallback);

	}
    
    /**
     * Logout does not release ConversationManagerKit here; only being kicked offline or an expired
     * signature does.
     */
    public static void logout2(final V2TIMCallback callback) {
		V2TIMManager.getInstance().logout(callback);
	}
    

}
