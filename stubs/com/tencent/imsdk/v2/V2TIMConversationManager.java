// Stand-in for the Tencent IM SDK (native-only, not usable under the JVM): the logged-in user's
// conversations from the in-memory store of V2TIMManager.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class V2TIMConversationManager {
    private V2TIMConversationListener listener;

    V2TIMConversationManager() {
    }

    public void setConversationListener(V2TIMConversationListener listener) {
        this.listener = listener;
    }

    /**
     * Only onNewConversation and onConversationChanged are ever called; the onSyncServer callbacks
     * never fire, whereas the real SDK reports its server sync through them after login.
     */
    void notifyListener(List<V2TIMConversation> created, List<V2TIMConversation> changed) {
        if (listener == null) {
            return;
        }
        if (!created.isEmpty()) {
            listener.onNewConversation(created);
        }
        if (!changed.isEmpty()) {
            listener.onConversationChanged(changed);
        }
    }

    private List<V2TIMManager.Conv> sorted() {
        V2TIMManager im = V2TIMManager.self();
        List<V2TIMManager.Conv> list = new ArrayList<>(im.conversationsOf(im.getLoginUser()).values());
        Collections.sort(list, (a, b) -> Long.compare(b.orderKey, a.orderKey));
        return list;
    }

    /** nextSeq is the index to start from, 0 for the first page. */
    public void getConversationList(long nextSeq, int count, V2TIMValueCallback<V2TIMConversationResult> callback) {
        V2TIMManager im = V2TIMManager.self();
        if (!im.checkLogin(callback)) {
            return;
        }
        List<V2TIMManager.Conv> all = sorted();
        List<V2TIMConversation> page = new ArrayList<>();
        int i = (int) Math.max(0, nextSeq);
        for (; i < all.size() && page.size() < count; i++) {
            page.add(all.get(i).snapshot());
        }
        V2TIMConversationResult result = new V2TIMConversationResult(i, i >= all.size(), page);
        im.post(() -> callback.onSuccess(result));
    }

    public void getConversation(String conversationID, V2TIMValueCallback<V2TIMConversation> callback) {
        V2TIMManager im = V2TIMManager.self();
        if (!im.checkLogin(callback)) {
            return;
        }
        V2TIMManager.Conv conv = im.conversationsOf(im.getLoginUser()).get(conversationID);
        if (conv == null) {
            im.post(() -> callback.onError(V2TIMManager.ERR_INVALID_PARAMETERS, "no such conversation"));
        } else {
            V2TIMConversation snapshot = conv.snapshot();
            im.post(() -> callback.onSuccess(snapshot));
        }
    }

    public void deleteConversation(String conversationID, V2TIMCallback callback) {
        V2TIMManager im = V2TIMManager.self();
        if (!im.checkLogin(callback)) {
            return;
        }
        im.conversationsOf(im.getLoginUser()).remove(conversationID);
        im.ok(callback);
    }

    public void getTotalUnreadMessageCount(V2TIMValueCallback<Long> callback) {
        V2TIMManager im = V2TIMManager.self();
        if (!im.checkLogin(callback)) {
            return;
        }
        long total = 0;
        for (V2TIMManager.Conv conv : im.conversationsOf(im.getLoginUser()).values()) {
            total += conv.unread;
        }
        final long result = total;
        im.post(() -> callback.onSuccess(result));
    }
}
