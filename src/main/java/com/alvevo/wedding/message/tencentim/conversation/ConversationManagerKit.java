/*
 * Keeps a single shared list of conversation rows for the message screen. The instance is built
 * when the class loads and registers itself with ConversationManager, so any change report leads
 * to a full paged reload rather than a patch of the changed rows. Loading walks the SDK's pages
 * through loadPage, gathers the rows, then swaps them into mProvider in one step, recording the
 * liked-me conversation's last message along the way. Deleting and the single-friend lookup go to
 * the SDK by conversation id, and release empties the shared state.
 */
package com.alvevo.wedding.message.tencentim.conversation;

import androidx.annotation.NonNull;

import com.bralefen.manager.LogManager;
import com.alvevo.wedding.message.MsgUtil;
import com.alvevo.wedding.message.db.User;
import com.alvevo.wedding.message.model.ConversationInfo2;
import com.alvevo.wedding.message.model.MessageInfo2;
import com.alvevo.wedding.message.tencentim.IUIKitCallBack;
import com.alvevo.wedding.message.tencentim.MessageInfoUtil;
import com.alvevo.wedding.message.tencentim.conversation2.ConversationChangeListener;
import com.alvevo.wedding.message.tencentim.conversation2.ConversationManager;
import com.alvevo.wedding.message.tencentim.conversation2.WDConversationInfo;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Loads the logged-in user's conversations from the IM SDK into one ConversationProvider and keeps
 * it current: when ConversationManager reports changed conversations the list is loaded again (each
 * keeping the user details its conversation had) and the account-state listener is told.
 */
public class ConversationManagerKit implements ConversationChangeListener {
    private static final String TAG = "ConversationManagerKit";
    private static final int PAGE_SIZE = 100;
    private static final ConversationManagerKit INSTANCE = new ConversationManagerKit();

    public interface AccountStateMixListener {
        void onConversationsUpdated();
    }

    public interface LoadFriendConversationCallback {
        void onConversationLoaded(ConversationInfo2 info);
    }

    /**
     * The same provider and list object last as long as the instance; loads replace the list's
     * contents, so an adapter holding it sees the new rows.
     */
    public final ConversationProvider mProvider = new ConversationProvider();
    /** Last message of the "liked me" conversation, when there is one. */
    public V2TIMMessage mLikedMeMessage;
    private AccountStateMixListener accountStateMixListener;

    private ConversationManagerKit() {
        ConversationManager.INSTANCE.addConversationChangeListener(this);
    }

    public static ConversationManagerKit getInstance() {
        return INSTANCE;
    }

    public void setAccountStateMixListener(AccountStateMixListener listener) {
        accountStateMixListener = listener;
    }

    @Override
    public void onConversationsChanged(@NonNull List<WDConversationInfo> infos) {
        // The changed rows passed in are not used; the whole list is loaded again, and the
        // listener is told after that load whether it succeeded or failed.
        loadConversation(data -> {
            if (accountStateMixListener != null) {
                accountStateMixListener.onConversationsUpdated();
            }
        });
    }

    /**
     * Loads every page of conversations, then hands the provider to the callback.
     */
    public void loadConversation(final IUIKitCallBack callBack) {
        // Each call starts at cursor 0 with its own empty list.
        loadPage(0, new ArrayList<>(), callBack);
    }

    private void loadPage(long nextSeq, final List<ConversationInfo2> loaded, final IUIKitCallBack callBack) {
        V2TIMManager.getConversationManager().getConversationList(nextSeq, PAGE_SIZE,
                new V2TIMValueCallback<V2TIMConversationResult>() {
                    @Override
                    public void onSuccess(V2TIMConversationResult result) {
                        for (V2TIMConversation conversation : result.getConversationList()) {
                            loaded.add(toConversationInfo(conversation));
                        }
                        // Rows pile up across pages in loaded, and only the last page replaces the
                        // provider's list, so a half-loaded list is never shown.
                        if (result.isFinished()) {
                            Collections.sort(loaded);
                            // The copy is needed because setDataSource clears the very list it
                            // would otherwise read, leaving nothing to carry over.
                            List<ConversationInfo2> previous = new ArrayList<>(mProvider.getDataSource());
                            mProvider.setDataSource(loaded);
                            // Carries user details over by id: if the old row "42" had a User with
                            // uid "42", the new row "42" gets it, and old rows without a user are
                            // skipped.
                            for (ConversationInfo2 info : previous) {
                                updateUser(info.getUser());
                            }
                            if (callBack != null) {
                                callBack.onSuccess(mProvider);
                            }
                        } else {
                            // Fetches the next page from the SDK's cursor, recursing until the
                            // result says it is finished.
                            loadPage(result.getNextSeq(), loaded, callBack);
                        }
                    }

                    @Override
                    public void onError(int code, String desc) {
                        LogManager.getInstance().log(TAG, "loadConversation failed, code:" + code + ", desc:" + desc);
                        if (callBack != null) {
                            callBack.onSuccess(mProvider);
                        }
                    }
                });
    }

    private ConversationInfo2 toConversationInfo(V2TIMConversation conversation) {
        ConversationInfo2 info = new ConversationInfo2();
        // The row id is the group id for a group conversation and the user id otherwise.
        boolean isGroup = conversation.getType() == V2TIMConversation.V2TIM_GROUP;
        info.setId(isGroup ? conversation.getGroupID() : conversation.getUserID());
        info.setTitle(conversation.getShowName());
        info.setType(conversation.getType());
        info.setUnRead(conversation.getUnreadCount());
        V2TIMMessage last = conversation.getLastMessage();
        if (last != null) {
            MessageInfo2 lastMessage = MessageInfoUtil.fromV2TIMMessage(last);
            info.setLastMessage(lastMessage);
            info.setLastMessageTime(last.getTimestamp());
            // Converting the liked-me conversation records its last message, both in full loads
            // and in the friend lookup.
            if (MsgUtil.INSTANCE.getLikedMeId().equals(info.getId())) {
                mLikedMeMessage = last;
            }
        }
        return info;
    }

    /** Re-sorts the list after its entries were changed in place. */
    public void notifyConversationsChanged() {
        Collections.sort(mProvider.getDataSource());
    }

    /** Attaches the user's latest details to their conversation. */
    public void updateUser(User user) {
        if (user == null) {
            return;
        }
        for (ConversationInfo2 info : mProvider.getDataSource()) {
            // Matched by comparing uid with the row id, so every row with that id gets the user.
            if (user.getUid().equals(info.getId())) {
                info.setUser(user);
            }
        }
    }

    public void deleteConversation(final String id, boolean isGroup, final V2TIMCallback callback) {
        // The SDK's conversation id is the type prefix plus the id, for example "c2c_42" for user
        // 42.
        String conversationID = (isGroup ? "group_" : "c2c_") + id;
        V2TIMManager.getConversationManager().deleteConversation(conversationID, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                // Local rows are removed only after the SDK succeeds, and by id alone, so any row
                // with that id goes whatever its type.
                Iterator<ConversationInfo2> it = mProvider.getDataSource().iterator();
                while (it.hasNext()) {
                    if (id.equals(it.next().getId())) {
                        it.remove();
                    }
                }
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (callback != null) {
                    callback.onError(code, desc);
                }
            }
        });
    }

    /**
     * Gives the callback the C2C conversation with uid, or null when there is none.
     */
    public void loadFriendConversation(String uid, final LoadFriendConversationCallback callback) {
        // callback is called without a null check and gets null on any SDK error, not only when
        // the conversation is missing.
        V2TIMManager.getConversationManager().getConversation("c2c_" + uid,
                new V2TIMValueCallback<V2TIMConversation>() {
                    @Override
                    public void onSuccess(V2TIMConversation conversation) {
                        callback.onConversationLoaded(toConversationInfo(conversation));
                    }

                    @Override
                    public void onError(int code, String desc) {
                        callback.onConversationLoaded(null);
                    }
                });
    }

    /** Drops the loaded conversations, as after the login ends. */
    public void release() {
        // Empties the shared list in place, so the provider object held elsewhere stays the one in
        // use.
        mProvider.setDataSource(new ArrayList<>());
        mLikedMeMessage = null;
    }
}
