package com.alvevo.wedding.message.tencentim;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.List;

/**
 * IM connection, login and message events that TIMKit hands to the listeners added to it.
 */
public interface IMEventListener {
    void onConnected();

    void onDisconnected(int code, String error);

    void onForceOffline();

    void onUserSigExpired();

    void onNewMessage(V2TIMMessage msg);

    void onRefreshConversation(List<V2TIMConversation> conversations);
}
