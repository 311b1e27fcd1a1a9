// Stand-in for the Tencent IM SDK (native-only, not usable under the JVM): sends, stores and reads
// messages in the in-memory store of V2TIMManager and calls the registered message listeners.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class V2TIMMessageManager {
    private final List<V2TIMAdvancedMsgListener> listeners = new CopyOnWriteArrayList<>();

    V2TIMMessageManager() {
    }

    public void addAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        listeners.remove(listener);
    }

    public V2TIMMessage createCustomMessage(byte[] data) {
        V2TIMMessage message = new V2TIMMessage();
        message.elemType = V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM;
        message.customElem = new V2TIMCustomElem(data);
        message.msgID = UUID.randomUUID().toString();
        message.timestamp = System.currentTimeMillis() / 1000;
        message.sender = V2TIMManager.self().getLoginUser();
        message.self = true;
        message.read = true;
        return message;
    }

    /**
     * Stores the message for its sender and for each receiver (the C2C receiver, or the members of
     * the group who joined it here) and returns its id. Receivers get it unread.
     */
    public String sendMessage(final V2TIMMessage message, String receiver, String groupID, int priority,
                              boolean onlineUserOnly, V2TIMOfflinePushInfo offlinePushInfo,
                              final V2TIMSendCallback<V2TIMMessage> callback) {
        final V2TIMManager im = V2TIMManager.self();
        // priority and onlineUserOnly are ignored, so every message is stored for both sides and
        // counted as unread; the real SDK keeps an online-only message out of history and unread
        // counts.
        if (message == null || ((receiver == null || receiver.isEmpty()) && (groupID == null || groupID.isEmpty()))) {
            if (callback != null) {
                im.post(() -> callback.onError(V2TIMManager.ERR_INVALID_PARAMETERS, "invalid parameters"));
            }
            return null;
        }
        if (message.msgID == null) {
            message.msgID = UUID.randomUUID().toString();
        }
        final String sender = im.getLoginUser();
        if (im.getLoginStatus() != V2TIMManager.V2TIM_STATUS_LOGINED) {
            message.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL;
            if (callback != null) {
                im.post(() -> callback.onError(V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in"));
            }
            return message.msgID;
        }
        message.status = V2TIMMessage.V2TIM_MSG_STATUS_SENDING;
        message.sender = sender;
        message.self = true;
        message.read = true;
        message.offlinePushInfo = offlinePushInfo;
        message.timestamp = System.currentTimeMillis() / 1000;
        final boolean isGroup = groupID != null && !groupID.isEmpty();
        final int type = isGroup ? V2TIMConversation.V2TIM_GROUP : V2TIMConversation.V2TIM_C2C;
        message.groupID = isGroup ? groupID : null;
        message.userID = isGroup ? null : receiver;

        List<String> receivers = new ArrayList<>();
        if (isGroup) {
            for (String member : im.groupMembers(groupID)) {
                if (!member.equals(sender)) {
                    receivers.add(member);
                }
            }
        } else {
            receivers.add(receiver);
        }
        im.post(() -> {
            message.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC;
            List<V2TIMConversation> created = new ArrayList<>();
            List<V2TIMConversation> changed = new ArrayList<>();
            store(im, sender, type, isGroup ? groupID : receiver, message, false, created, changed);
            for (String r : receivers) {
                V2TIMMessage copy = message.copy();
                copy.self = false;
                copy.read = false;
                if (!isGroup) {
                    copy.userID = sender;
                }
                boolean forLogin = r.equals(im.getLoginUser());
                store(im, r, type, isGroup ? groupID : sender, copy, true,
                        forLogin ? created : null, forLogin ? changed : null);
                if (forLogin) {
                    for (V2TIMAdvancedMsgListener l : listeners) {
                        l.onRecvNewMessage(copy);
                    }
                }
            }
            if (callback != null) {
                callback.onSuccess(message);
            }
            V2TIMManager.getConversationManager().notifyListener(created, changed);
        });
        return message.msgID;
    }

    private static void store(V2TIMManager im, String owner, int type, String peer, V2TIMMessage message,
                              boolean unread, List<V2TIMConversation> created, List<V2TIMConversation> changed) {
        boolean isNew = im.conversation(owner, type, peer, false) == null;
        V2TIMManager.Conv conv = im.conversation(owner, type, peer, true);
        conv.messages.add(message);
        if (unread) {
            conv.unread++;
        }
        conv.orderKey = im.nextSeq();
        if (created != null) {
            (isNew ? created : changed).add(conv.snapshot());
        }
    }

    public void getC2CHistoryMessageList(String userID, int count, V2TIMMessage lastMsg,
                                         V2TIMValueCallback<List<V2TIMMessage>> callback) {
        history(V2TIMConversation.V2TIM_C2C, userID, count, lastMsg, callback);
    }

    public void getGroupHistoryMessageList(String groupID, int count, V2TIMMessage lastMsg,
                                           V2TIMValueCallback<List<V2TIMMessage>> callback) {
        history(V2TIMConversation.V2TIM_GROUP, groupID, count, lastMsg, callback);
    }

    /** Up to count messages older than lastMsg (or the newest ones), newest first. */
    private void history(int type, String peer, int count, V2TIMMessage lastMsg,
                         V2TIMValueCallback<List<V2TIMMessage>> callback) {
        V2TIMManager im = V2TIMManager.self();
        if (!im.checkLogin(callback)) {
            return;
        }
        List<V2TIMMessage> result = new ArrayList<>();
        V2TIMManager.Conv conv = im.conversation(im.getLoginUser(), type, peer, false);
        if (conv != null) {
            int end = conv.messages.size();
            if (lastMsg != null) {
                end = 0;
                for (int i = 0; i < conv.messages.size(); i++) {
                    if (conv.messages.get(i).msgID.equals(lastMsg.msgID)) {
                        end = i;
                        break;
                    }
                }
            }
            for (int i = end - 1; i >= 0 && result.size() < count; i--) {
                result.add(conv.messages.get(i));
            }
        }
        if (callback != null) {
            im.post(() -> callback.onSuccess(result));
        }
    }

    public void markC2CMessageAsRead(String userID, V2TIMCallback callback) {
        markRead(V2TIMConversation.V2TIM_C2C, userID, callback);
    }

    public void markGroupMessageAsRead(String groupID, V2TIMCallback callback) {
        markRead(V2TIMConversation.V2TIM_GROUP, groupID, callback);
    }

    private void markRead(int type, String peer, V2TIMCallback callback) {
        V2TIMManager im = V2TIMManager.self();
        if (!im.checkLogin(callback)) {
            return;
        }
        String user = im.getLoginUser();
        V2TIMManager.Conv conv = im.conversation(user, type, peer, false);
        if (conv == null) {
            im.ok(callback);
            return;
        }
        boolean changed = conv.unread != 0;
        conv.unread = 0;
        List<V2TIMMessageReceipt> receipts = new ArrayList<>();
        for (V2TIMMessage m : conv.messages) {
            m.read = true;
        }
        if (type == V2TIMConversation.V2TIM_C2C) {
            V2TIMManager.Conv peerConv = im.conversation(peer, type, user, false);
            if (peerConv != null) {
                for (V2TIMMessage m : peerConv.messages) {
                    m.peerRead = m.peerRead || m.self;
                }
            }
            // The receipt is built but never handed to any listener, so onRecvC2CReadReceipt is
            // never called, whereas the real SDK delivers it to the peer; here only the peer's
            // stored copies get isPeerRead set.
            receipts.add(new V2TIMMessageReceipt(peer, System.currentTimeMillis() / 1000));
        }
        im.ok(callback);
        if (changed) {
            final V2TIMConversation snapshot = conv.snapshot();
            im.post(() -> V2TIMManager.getConversationManager().notifyListener(
                    Collections.emptyList(), Collections.singletonList(snapshot)));
        }
    }

    public void deleteMessages(List<V2TIMMessage> messages, V2TIMCallback callback) {
        V2TIMManager im = V2TIMManager.self();
        if (!im.checkLogin(callback)) {
            return;
        }
        List<V2TIMConversation> changed = new ArrayList<>();
        for (Map.Entry<String, V2TIMManager.Conv> e : im.conversationsOf(im.getLoginUser()).entrySet()) {
            V2TIMManager.Conv conv = e.getValue();
            boolean removed = false;
            for (V2TIMMessage m : messages) {
                for (int i = conv.messages.size() - 1; i >= 0; i--) {
                    V2TIMMessage stored = conv.messages.get(i);
                    if (stored.msgID.equals(m.msgID)) {
                        conv.messages.remove(i);
                        if (!stored.read && conv.unread > 0) {
                            conv.unread--;
                        }
                        stored.status = V2TIMMessage.V2TIM_MSG_STATUS_HAS_DELETED;
                        m.status = V2TIMMessage.V2TIM_MSG_STATUS_HAS_DELETED;
                        removed = true;
                    }
                }
            }
            if (removed) {
                changed.add(conv.snapshot());
            }
        }
        im.ok(callback);
        if (!changed.isEmpty()) {
            im.post(() -> V2TIMManager.getConversationManager().notifyListener(Collections.emptyList(), changed));
        }
    }
}
