// Stand-in for the Tencent IM SDK (native-only, not usable under the JVM). No server is reached:
// logins, conversations, messages and unread counts are kept in memory on this device. A C2C message
// is stored once for its sender and once for its receiver, so a user who logs in here later sees what
// was sent to them. Listeners are called for the logged-in user; callbacks run on the main looper.
package com.tencent.imsdk.v2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class V2TIMManager {
    public static final int V2TIM_STATUS_LOGINED = 1;
    public static final int V2TIM_STATUS_LOGINING = 2;
    public static final int V2TIM_STATUS_LOGOUT = 3;

    static final int ERR_SDK_NOT_INITIALIZED = 6013;
    static final int ERR_SDK_NOT_LOGGED_IN = 6014;
    static final int ERR_INVALID_PARAMETERS = 6017;

    private static final V2TIMManager INSTANCE = new V2TIMManager();
    private static final V2TIMMessageManager MESSAGE_MANAGER = new V2TIMMessageManager();
    private static final V2TIMConversationManager CONVERSATION_MANAGER = new V2TIMConversationManager();

    /** One conversation of one user: its messages, oldest first, and its unread count. */
    static final class Conv {
        final String id;
        final int type;
        final String peer;
        final List<V2TIMMessage> messages = new ArrayList<>();
        int unread;
        long orderKey;

        Conv(String id, int type, String peer) {
            this.id = id;
            this.type = type;
            this.peer = peer;
        }

        V2TIMConversation snapshot() {
            V2TIMMessage last = messages.isEmpty() ? null : messages.get(messages.size() - 1);
            return new V2TIMConversation(id, type, type == V2TIMConversation.V2TIM_C2C ? peer : null,
                    type == V2TIMConversation.V2TIM_GROUP ? peer : null, unread, last, orderKey);
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    /** user id -> (conversation id -> conversation) */
    private final Map<String, Map<String, Conv>> store = new HashMap<>();
    /** group id -> members who joined it here */
    private final Map<String, Set<String>> groups = new HashMap<>();
    private V2TIMSDKListener sdkListener;
    private boolean initialized;
    private String loginUser;
    private int loginStatus = V2TIM_STATUS_LOGOUT;
    private long seq;

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    public static V2TIMMessageManager getMessageManager() {
        return MESSAGE_MANAGER;
    }

    public static V2TIMConversationManager getConversationManager() {
        return CONVERSATION_MANAGER;
    }

    /**
     * The context, sdkAppID and config are ignored, and the result is always true.
     */
    public boolean initSDK(Context context, int sdkAppID, V2TIMSDKConfig config, V2TIMSDKListener listener) {
        sdkListener = listener;
        initialized = true;
        return true;
    }

    /**
     * userSig is ignored, so any non-empty userID logs in, whereas the real SDK fails the login
     * when the server rejects the signature; onConnectSuccess fires on each login, and
     * onConnecting, onKickedOffline and onUserSigExpired never fire.
     */
    public void login(final String userID, String userSig, final V2TIMCallback callback) {
        if (!initialized) {
            error(callback, ERR_SDK_NOT_INITIALIZED, "sdk not initialized");
            return;
        }
        if (userID == null || userID.isEmpty()) {
            error(callback, ERR_INVALID_PARAMETERS, "invalid userID");
            return;
        }
        loginStatus = V2TIM_STATUS_LOGINING;
        post(() -> {
            loginUser = userID;
            loginStatus = V2TIM_STATUS_LOGINED;
            if (sdkListener != null) {
                sdkListener.onConnectSuccess();
            }
            if (callback != null) {
                callback.onSuccess();
            }
        });
    }

    public void logout(final V2TIMCallback callback) {
        loginUser = null;
        loginStatus = V2TIM_STATUS_LOGOUT;
        post(() -> {
            if (callback != null) {
                callback.onSuccess();
            }
        });
    }

    public String getLoginUser() {
        return loginUser;
    }

    public int getLoginStatus() {
        return loginStatus;
    }

    /**
     * The message is ignored and any group id is accepted, with its member set made on the first
     * join, whereas the real SDK's server refuses a group that does not exist.
     */
    public void joinGroup(String groupID, String message, V2TIMCallback callback) {
        if (!checkLogin(callback)) {
            return;
        }
        Set<String> members = groups.get(groupID);
        if (members == null) {
            members = new HashSet<>();
            groups.put(groupID, members);
        }
        members.add(loginUser);
        ok(callback);
    }

    public void quitGroup(String groupID, V2TIMCallback callback) {
        if (!checkLogin(callback)) {
            return;
        }
        Set<String> members = groups.get(groupID);
        if (members != null) {
            members.remove(loginUser);
        }
        ok(callback);
    }

    // ---- shared by the message and conversation managers ----

    static V2TIMManager self() {
        return INSTANCE;
    }

    void post(Runnable r) {
        handler.post(r);
    }

    boolean checkLogin(V2TIMCallback callback) {
        if (loginStatus != V2TIM_STATUS_LOGINED) {
            error(callback, ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return false;
        }
        return true;
    }

    <T> boolean checkLogin(V2TIMValueCallback<T> callback) {
        if (loginStatus != V2TIM_STATUS_LOGINED) {
            if (callback != null) {
                post(() -> callback.onError(ERR_SDK_NOT_LOGGED_IN, "not logged in"));
            }
            return false;
        }
        return true;
    }

    void ok(V2TIMCallback callback) {
        if (callback != null) {
            post(callback::onSuccess);
        }
    }

    void error(V2TIMCallback callback, int code, String desc) {
        if (callback != null) {
            post(() -> callback.onError(code, desc));
        }
    }

    long nextSeq() {
        return ++seq;
    }

    Set<String> groupMembers(String groupID) {
        Set<String> members = groups.get(groupID);
        return members == null ? new HashSet<>() : members;
    }

    Map<String, Conv> conversationsOf(String user) {
        Map<String, Conv> map = store.get(user);
        if (map == null) {
            map = new LinkedHashMap<>();
            store.put(user, map);
        }
        return map;
    }

    Conv conversation(String user, int type, String peer, boolean create) {
        String id = (type == V2TIMConversation.V2TIM_C2C ? "c2c_" : "group_") + peer;
        Map<String, Conv> map = conversationsOf(user);
        Conv conv = map.get(id);
        if (conv == null && create) {
            conv = new Conv(id, type, peer);
            map.put(id, conv);
        }
        return conv;
    }
}
