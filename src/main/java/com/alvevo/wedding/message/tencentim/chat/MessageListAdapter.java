/*
 * Backs a chat RecyclerView with an in-memory list of MessageInfo2 items. The items sit below one
 * header row at adapter position 0, so the message at list index i is shown at position i + 1. The
 * add, insert, replace and update methods change the list and report the change through
 * notifyUpdate. notifyUpdate posts the matching RecyclerView notification 100 ms later on the main
 * thread, and for appends and reloads a scroll to the last row 50 ms after that. View types come
 * from each message's status, and rows of CUSTOM_TYPE are further filled by bindCustomMessage,
 * which decodes the custom IM payload and picks a layout per numeric message type. Own messages
 * take their avatar from the stored current-user profile, and other messages take theirs from the
 * user field.
 */
package com.alvevo.wedding.message.tencentim.chat;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bralefen.imageloader.FrescoImageLoader;
import com.bralefen.manager.LogManager;
import com.bralefen.utils.StringUtils;
import com.bralefen.utils.ThreadUtils;
import com.bralefen.utils.TimeUtils;
import com.bralefen.utils.UserUtils;
import com.alvevo.wedding.R;
import com.alvevo.wedding.WDImageURLKt;
import com.alvevo.wedding.cp.model.MsgIMLinkCloseBean;
import com.alvevo.wedding.cp.model.MsgIMLinkTicketBean;
import com.alvevo.wedding.message.MsgUtil;
import com.alvevo.wedding.message.db.User;
import com.alvevo.wedding.message.model.ChatInfo2;
import com.alvevo.wedding.message.model.MessageInfo2;
import com.alvevo.wedding.message.msgbean.BaseCustomMsgBean;
import com.alvevo.wedding.message.msgbean.IMSystemSubType;
import com.alvevo.wedding.message.msgbean.MsgIMBean;
import com.alvevo.wedding.message.msgbean.MsgIMGiftBean;
import com.alvevo.wedding.message.msgbean.MsgIMImageBean;
import com.alvevo.wedding.message.msgbean.MsgIMSystemBean;
import com.alvevo.wedding.message.msgbean.MsgIMTextBean;
import com.alvevo.wedding.message.tencentim.chat.holder.MessageContentHolder;
import com.alvevo.wedding.message.tencentim.chat.holder.MessageCustomHolder;
import com.alvevo.wedding.message.tencentim.chat.holder.MessageHeaderHolder;
import com.alvevo.wedding.message.ui.ChatMessageListListener;
import com.alvevo.wedding.message.ui.ImagePreviewActivity;
import com.alvevo.wedding.statistics.EventManager;
import com.alvevo.wedding.user.UserManager;
import com.alvevo.wedding.user.UserProfileActivity;
import com.alvevo.wedding.user.model.Gender;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Raw RecyclerView.Adapter, so holders are cast to MessageBaseHolder and its subclasses in
 * onBindViewHolder and onViewRecycled.
 */
public class MessageListAdapter extends RecyclerView.Adapter {

    /**
     * Supplies the room id and type passed to type-195 operator rows and checked by the peer
     * avatar's click handler; while null, those rows get a null room id and room type 0.
     */
    private ChatInfo2 chatInfo;
    /**
     * True until the first posted notifyUpdate task runs; the header holder reads it on bind, so
     * only header binds before any update see true.
     */
    private boolean firstLoad = true;
    private ChatMessageListListener listener;
    /**
     * The message at index i is shown at adapter position i + 1, after the header.
     */
    private List<MessageInfo2> messages = new ArrayList<>();
    private Context context;
    /**
     * Set in onAttachedToRecyclerView; scrollToBottom does nothing while it is null.
     */
    private RecyclerView recyclerView;
    /**
     * Read once at construction; isSelf and point previews keep using this value even if the
     * logged-in user changes later.
     */
    private String selfUid = UserUtils.getUid();
    /**
     * Point types that have already been given a preview, keyed by point type; clearMessages does
     * not reset it, so each type is previewed once for the adapter's life.
     */
    private SparseBooleanArray pointTypes = new SparseBooleanArray();
    /**
     * Profile of the other party, used for left avatars and the avatar click fallback, and handed
     * to call rows.
     */
    private User user;

    public MessageListAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null info is a signal rather than a message and only refreshes the header row. A duplicate
     * returns true without touching the list or the view, so true does not mean a row was added.
     * Unlike addMessages, no point preview is applied here.
     */
    public boolean addMessage(MessageInfo2 info) {
        if (info == null) {
            notifyUpdate(JUMP_TYPE_REFRESH_HEADER, 0);
            return true;
        }
        if (isDuplicate(info)) {
            return true;
        }
        boolean result = messages.add(info);
        notifyUpdate(JUMP_TYPE_BACK, 1);
        return result;
    }

    /**
     * 列表中已有相同的消息时返回 true
     *
     * @param info 待添加的消息
     * @return 是否重复
     */
    private boolean isDuplicate(MessageInfo2 info) {
        if (info != null) {
            String id = info.getMessageId();
            // Scans from the newest end. A match needs an equal id, an equal timestamp and equal
            // extra text, so a message with the same id but a changed timestamp or extra counts as
            // new.
            for (int i = messages.size() - 1; i >= 0; i--) {
                if (messages.get(i).getMessageId().equals(id) && messages.get(i).getTimestamp() == info.getTimestamp()
                        && (TextUtils.equals(messages.get(i).getExtra().toString(), info.getExtra().toString()))) {
                    return true;
                }
            }

        }
        return false;
    }


    /**
     * Returns false for null without notifying, and an empty list refreshes only the header. Known
     * messages are not re-added but get their flag synced through updateStatus, and only new ones
     * get point previews. Example: for [A(duplicate), B, C] the list grows by 2 and notifyUpdate
     * receives BACK with 2.
     */
    public boolean addMessages(List<MessageInfo2> list) {
        if (list == null) {
            return false;
        }
        if (list.size() == 0) {
            notifyUpdate(JUMP_TYPE_REFRESH_HEADER, 0);
            return true;
        }

        List<MessageInfo2> newData = new ArrayList<>();
        for (MessageInfo2 messageInfo : list) {
            if (isDuplicate(messageInfo)) {
                updateStatus(messageInfo);
                continue;
            }

            handlePointText(messageInfo);
            newData.add(messageInfo);
        }
        // When every item is a duplicate, newData is empty and addAll returns false, yet the BACK
        // branch still redraws and scrolls.
        boolean result = messages.addAll(newData);
        notifyUpdate(JUMP_TYPE_BACK, newData.size());
        return result;
    }

    /**
     * Sets a preview on the first text message carrying each positive point type with a non-empty
     * point string for selfUid. Later messages of the same type keep their own preview. Example:
     * two messages with point type 2 arrive; only the first is marked and gets setPreview.
     */
    private void handlePointText(MessageInfo2 messageInfo) {
        MsgIMBean msgBean = messageInfo.getMsgBean();
        if (msgBean == null || !(msgBean instanceof MsgIMTextBean)) {
            return;
        }

        MsgIMTextBean textBean = (MsgIMTextBean) msgBean;
        int pointType = textBean.getPointType();
        String string = textBean.getPointStr(selfUid);
        if (!TextUtils.isEmpty(string) && pointType > 0) {
            if (!pointTypes.get(pointType, false)) {
                pointTypes.put(pointType, true);

                messageInfo.setPreview(string);
            }
        }
    }

    /**
     * Unlike addMessages, duplicates are skipped with no status update, and list must be non-null.
     * With addToFirst the new items go before all existing ones in their given order and the view
     * is not scrolled; otherwise they are appended and the list scrolls to the bottom.
     */
    public boolean insertMessages(List<MessageInfo2> list, boolean addToFirst) {

        List<MessageInfo2> newData = new ArrayList<>();
        for (MessageInfo2 messageInfo : list) {
            if (isDuplicate(messageInfo)) continue;

            handlePointText(messageInfo);
            newData.add(messageInfo);
        }

        boolean result;
        if (addToFirst) {
            result = messages.addAll(0, newData);
            // An empty batch makes startIndex 0, so only the header row is redrawn; any other
            // count redraws the whole list.
            notifyUpdate(JUMP_TYPE_ADD_TO_FIRST, newData.size());
        } else {
            result = messages.addAll(newData);
            notifyUpdate(JUMP_TYPE_BACK, newData.size());
        }
        return result;
    }


    /**
     * Notifies directly rather than through notifyUpdate, so firstLoad and the scroll position are
     * left as they were.
     */
    public void clearMessages() {
        messages.clear();
        notifyDataSetChanged();
    }


    /**
     * Maps an adapter position to a list index. Position 0 is the header and yields null, as does
     * an empty list; a position above messages.size() makes get throw.
     */
    public MessageInfo2 getMessage(int position) {
        if (position == 0 || messages.size() == 0) {
            return null;
        }
        return messages.get(position - 1);
    }

    /**
     * Every change notice is deferred 100 ms on the main thread, so the view lags the list by at
     * least that delay. startIndex is a count for ADD_TO_FIRST and REFRESH_HEADER and a list index
     * for UPDATE, and it is ignored for RELOAD and BACK.
     */
    public void notifyUpdate(int type, int startIndex) {
        ThreadUtils.postMainDelayed(new Runnable() {
            @Override
            public void run() {
                // Cleared on the first run, so later header binds see that loading is done.
                firstLoad = false;
                if (type == JUMP_TYPE_ADD_TO_FIRST || type == JUMP_TYPE_REFRESH_HEADER) {
                    if (startIndex == 0) {
                        notifyItemChanged(0);
                    } else {
                        notifyDataSetChanged();
                    }
                } else if (type == JUMP_TYPE_RELOAD) {
                    notifyDataSetChanged();
                    scrollToBottom();
                } else if (type == JUMP_TYPE_UPDATE) {
                    // 位置 0 是头部，消息从 1 开始
                    notifyItemChanged(startIndex + 1);
                } else if (type == JUMP_TYPE_BACK) {
                    notifyDataSetChanged();
                    scrollToBottom();
                }

            }
        }, 100L);
    }

    /**
     * The replacement is appended at the end rather than put back at the old index, and the notify
     * from addMessage scrolls to the bottom. Only the first message with that id is removed; when
     * none matches, the method returns false and adds nothing.
     */
    public boolean replaceMessage(MessageInfo2 info) {
        boolean remove = false;
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).getMessageId().equals(info.getMessageId())) {
                messages.remove(i);
                remove = true;
                break;
            }
        }
        if (!remove) {
            return false;
        }
        return addMessage(info);
    }

    /**
     * The scroll runs 50 ms after posting, so when called from notifyUpdate's task it lands about
     * 150 ms after the change. The target getItemCount() - 1 is the last message, or the header
     * when the list is empty, since the count is never below 1.
     */
    public void scrollToBottom() {
        ThreadUtils.postMainDelayedSafe(new Runnable() {
            @Override
            public void run() {
                if (recyclerView == null) {
                    return;
                }
                if (getItemCount() > 0) {
                    recyclerView.scrollToPosition(getItemCount() - 1);
                }
            }
        }, 50L);

    }

    /**
     * Swaps the first message with the same id in place, keeping its position, and redraws just
     * that row; returns false when no id matches.
     */
    public boolean updateMessage(MessageInfo2 info) {
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).getMessageId().equals(info.getMessageId())) {
                messages.remove(i);
                messages.add(i, info);
                notifyUpdate(JUMP_TYPE_UPDATE, i);
                return true;
            }
        }
        return false;

    }

    /**
     * Copies only the flag onto the stored message, and only when it differs; an unchanged flag
     * returns false with no redraw. Example: stored flag 1 and incoming flag 2 at index 4 redraw
     * adapter position 5.
     */
    public boolean updateStatus(MessageInfo2 info) {
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).getMessageId().equals(info.getMessageId()) && messages.get(i).getFlag() != info.getFlag()) {
                messages.get(i).setFlag(info.getFlag());
                notifyUpdate(JUMP_TYPE_UPDATE, i);
                return true;
            }
        }
        return false;
    }

    @Override
    public int getItemCount() {
        // The extra item is the header at position 0.
        return messages.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The header uses HEAD_TYPE; every other row passes its message's status as the view type
        // to the holder factory, and CUSTOM_TYPE also selects the custom-message path in
        // onBindViewHolder.
        if (position == 0) {
            return HEAD_TYPE;
        } else {
            return getMessage(position).getStatus();
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Kept so scrollToBottom can reach the list.
        this.recyclerView = recyclerView;
        this.recyclerView.setItemViewCacheSize(5);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // info is null for the header row.
        MessageInfo2 info = getMessage(position);
        MessageBaseHolder baseHolder = (MessageBaseHolder) holder;
        // The header holder must get firstLoad before bind runs.
        if (getItemViewType(position) == HEAD_TYPE) {
            ((MessageHeaderHolder) baseHolder).setFirstLoad(firstLoad);
        }
        // Common binding runs for every row; custom rows then get payload-specific content on top.
        baseHolder.bind(info, position);
        if (getItemViewType(position) == CUSTOM_TYPE) {
            MessageCustomHolder customHolder = (MessageCustomHolder) holder;
            if (chatInfo != null) {
                bindCustomMessage(customHolder, info, position, chatInfo.getRoomId(), chatInfo.getRoomType());
            } else {
                bindCustomMessage(customHolder, info, position, null, 0);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return MessageBaseHolder.Factory.createHolder(parent, this, viewType);
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        // Custom bindings set the msgContentFrame background per message type, so it is cleared
        // before the holder is reused.
        if (holder instanceof MessageContentHolder) {
            ((MessageContentHolder) holder).msgContentFrame.setBackground(null);
        }
    }


    /**
     * View type of position 0; every other row's view type comes from a message status.
     */
    public static final int HEAD_TYPE = -99;
    public static final int CUSTOM_TYPE = 128;

    /**
     * Change kinds for notifyUpdate, which picks the notify call and whether to scroll from these
     * values.
     */
    private static final int JUMP_TYPE_RELOAD = 0;
    private static final int JUMP_TYPE_REFRESH_HEADER = 1;
    private static final int JUMP_TYPE_ADD_TO_FIRST = 2;
    private static final int JUMP_TYPE_BACK = 3;
    private static final int JUMP_TYPE_UPDATE = 4;


    /**
     * Fills a reused custom holder according to message type. The payload is the message's parsed
     * bean if present, otherwise it is parsed from the raw custom element data, and non-custom
     * elements or unparsable data return without drawing. Each type branch converts to its own
     * bean. A failed conversion sets success to false and falls back to a centered placeholder
     * text plus a log of the raw data.
     */
    private void bindCustomMessage(ICustomMessageViewGroup parent, MessageInfo2 message, final int position, String roomId, int roomType) {
        if (message == null || message.getImMessage() == null) {
            return;
        }

        if (!(message.getImMessage().getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM)) {
            return;
        }

        BaseCustomMsgBean msgBean = message.getMsgBean();
        V2TIMCustomElem customElem = message.getImMessage().getCustomElem();
        BaseCustomMsgBean baseCustomMsgBean = msgBean;
        if (baseCustomMsgBean == null) {
            baseCustomMsgBean = MsgUtil.INSTANCE.parseCustomMsgNoLog(customElem.getData());
        }

        if (baseCustomMsgBean == null) {
            return;
        }

        if (!(parent instanceof MessageCustomHolder)) {
            return;
        }

        MessageCustomHolder realParent = (MessageCustomHolder) parent;
        boolean success = true;
        // Holders are reused, so the collapse done for hidden rows (height 1, GONE) and any
        // earlier avatar click listener are undone first.
        realParent.itemLayout.setVisibility(View.VISIBLE);
        realParent.itemLayout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        realParent.leftAvatar.setOnClickListener(null);


        // Type 103 is an image bubble whose click opens a preview of the same image URL.
        if (baseCustomMsgBean.getType() == 103) {
            MsgIMImageBean msgIMImageBean = MsgUtil.INSTANCE.convertCustomMsg(baseCustomMsgBean, MsgIMImageBean.class);

            if (msgIMImageBean != null) {
                loadAvatar(realParent, msgIMImageBean.isSelf(), msgIMImageBean);
                String image = msgIMImageBean.getImage();
                CustomHelloTIMUIController.addImageMessage(parent, msgIMImageBean).setOnClickListener(v -> openImagePreview(image, v));
            } else {
                success = false;
            }
        } else if (baseCustomMsgBean.getType() == 101) {
            MsgIMTextBean textBean;
            // A text bean already parsed on the message is reused instead of converting again;
            // type 194 and the default branch always convert.
            if (msgBean != null && (msgBean instanceof MsgIMTextBean)) {
                textBean = (MsgIMTextBean) msgBean;
            } else {
                textBean = MsgUtil.INSTANCE.convertCustomMsg(baseCustomMsgBean, MsgIMTextBean.class);
            }

            if (textBean != null) {
                boolean self = textBean.isSelf();
                setBubbleBackground(self, realParent);
                loadAvatar(realParent, self, textBean);
                CustomHelloTIMUIController.addTextMessage(parent, textBean);
            } else {
                success = false;
            }
        } else if (baseCustomMsgBean.getType() == 199) {
            MsgIMSystemBean systemBean;
            if (msgBean != null && (msgBean instanceof MsgIMSystemBean)) {
                systemBean = (MsgIMSystemBean) msgBean;
            } else {
                systemBean = MsgUtil.INSTANCE.convertCustomMsg(baseCustomMsgBean, MsgIMSystemBean.class);
            }

            if (systemBean != null) {
                int subType = systemBean.getSubType();
                // TEXT_PIC renders a link message without the left avatar. Other subtypes draw as
                // an incoming bubble whose left avatar shows the system bubble drawable:
                // TEXT_MINI_PIC as an action message, and every remaining subtype as a plain
                // system message.
                if (subType == IMSystemSubType.TEXT_PIC.ordinal()) {
                    CustomHelloTIMUIController.addLinkMessage(context, parent, systemBean);
                    realParent.leftAvatar.setVisibility(View.GONE);

                } else {
                    boolean self = false;
                    setBubbleBackground(self, realParent);
                    int drawable = R.drawable.chat_bubble_system;
                    FrescoImageLoader.getInstance().loadResource(realParent.leftAvatar, drawable);

                    if (subType == IMSystemSubType.TEXT_MINI_PIC.ordinal()) {
                        CustomHelloTIMUIController.addActionMessage(context, parent, systemBean);
                    } else {
                        CustomHelloTIMUIController.addSystemMessage(parent, systemBean);
                    }
                }
            } else {
                success = false;
            }
        } else if (baseCustomMsgBean.getType() == 194) {
            MsgIMTextBean textBean = MsgUtil.INSTANCE.convertCustomMsg(baseCustomMsgBean, MsgIMTextBean.class);

            if (textBean != null) {
                boolean self = textBean.isSelf();
                setBubbleBackground(self, realParent);
                loadAvatar(realParent, self, textBean);
                CustomHelloTIMUIController.addTextMessage(parent, textBean);
            } else {
                success = false;
            }
        } else if (baseCustomMsgBean.getType() == 195) {
            MsgIMTextBean textBean = MsgUtil.INSTANCE.convertCustomMsg(baseCustomMsgBean, MsgIMTextBean.class);

            if (textBean != null) {
                boolean self = textBean.isSelf();
                if (self) {
                    // Own type-195 messages collapse to a 1-pixel gone row; other senders' ones
                    // render as an operator message with the room id, room type and listener, with
                    // the left avatar hidden.
                    realParent.itemLayout.getLayoutParams().height = 1;
                    realParent.itemLayout.setVisibility(View.GONE);
                } else {
                    CustomHelloTIMUIController.addOperatorMessage(context, parent, textBean, roomId, roomType, listener);
                    realParent.leftAvatar.setVisibility(View.GONE);
                }
            } else {
                success = false;
            }
        } else if (baseCustomMsgBean.getType() == 102) {
            MsgIMGiftBean giftBean = MsgIMGiftBean.Companion.fromCustomMsg(baseCustomMsgBean);

            if (giftBean != null) {
                boolean self = giftBean.isSelf();
                if (self) {
                    // Gift rows set their bubble directly, using chat_bubble_self rather than the
                    // chat_bubble_self2 that setBubbleBackground picks.
                    realParent.msgContentFrame.setBackgroundResource(R.drawable.chat_bubble_self);
                } else {
                    realParent.msgContentFrame.setBackgroundResource(R.drawable.chat_bubble_other);
                }
                loadAvatar(realParent, self, giftBean);
                CustomHelloTIMUIController.addGiftMessage(parent, giftBean, self);
            } else {
                success = false;
            }
        } else if (baseCustomMsgBean.getType() == 196) {
            MsgIMTextBean tipBean = MsgUtil.INSTANCE.convertCustomMsg(baseCustomMsgBean, MsgIMTextBean.class);
            if (tipBean != null) {
                boolean self = tipBean.isSelf();
                if (self) {
                    String content = tipBean.getText();
                    bindTextContent(realParent, content);
                } else {
                    //其他人不显示
                    realParent.itemLayout.getLayoutParams().height = 1;
                    realParent.itemLayout.setVisibility(View.GONE);
                }
            } else {
                success = false;
            }
        } else if (baseCustomMsgBean.getType() == 197) {
            // Type 197 shows the centered text whichever side sent it.
            MsgIMTextBean tipBean = MsgUtil.INSTANCE.convertCustomMsg(baseCustomMsgBean, MsgIMTextBean.class);
            if (tipBean != null) {
                String content = tipBean.getText();
                bindTextContent(realParent, content);
            } else {
                success = false;
            }
        } else if (baseCustomMsgBean.getType() == 162) {
            MsgIMLinkTicketBean msgIMLinkTicketBean;
            if (msgBean != null && (msgBean instanceof MsgIMLinkTicketBean)) {
                msgIMLinkTicketBean = (MsgIMLinkTicketBean) msgBean;
            } else {
                msgIMLinkTicketBean = MsgUtil.INSTANCE.convertCustomMsg(baseCustomMsgBean, MsgIMLinkTicketBean.class);
            }

            if (msgIMLinkTicketBean != null) {
                // Ownership comes from comparing source_id with selfUid, not from the bean's own
                // flag. Each addCallMessage call here passes !isSelf as its third argument and
                // casts context to Activity, so call rows need an Activity context.
                boolean isSelf = isSelf(msgIMLinkTicketBean.getSource_id());
                setBubbleBackground(isSelf, realParent);
                loadAvatar(realParent, isSelf, msgIMLinkTicketBean);
                // Reason 3 picks one pair of labels, and any other or null reason picks the other
                // pair; within each pair the label depends on who sent the ticket.
                if (msgIMLinkTicketBean.getReason() != null && msgIMLinkTicketBean.getReason() == 3) {
                    if (isSelf) {
                        CustomHelloTIMUIController.addCallMessage((Activity) context, parent, false, msgIMLinkTicketBean.isVoice(), "对方未应答", user);
                    } else {
                        CustomHelloTIMUIController.addCallMessage((Activity) context, parent, true, msgIMLinkTicketBean.isVoice(), "未应答", user);
                    }
                } else {
                    if (isSelf) {
                        CustomHelloTIMUIController.addCallMessage((Activity) context, parent, false, msgIMLinkTicketBean.isVoice(), "已取消", user);
                    } else {
                        CustomHelloTIMUIController.addCallMessage((Activity) context, parent, true, msgIMLinkTicketBean.isVoice(), "对方已取消", user);
                    }
                }
            } else {
                success = false;
            }
        } else if (baseCustomMsgBean.getType() == 165) {
            MsgIMLinkTicketBean msgIMLinkTicketBean;
            if (msgBean != null && (msgBean instanceof MsgIMLinkTicketBean)) {
                msgIMLinkTicketBean = (MsgIMLinkTicketBean) msgBean;
            } else {
                msgIMLinkTicketBean = MsgUtil.INSTANCE.convertCustomMsg(baseCustomMsgBean, MsgIMLinkTicketBean.class);
            }

            if (msgIMLinkTicketBean != null) {
                boolean isSelf = isSelf(msgIMLinkTicketBean.getSource_id());
                setBubbleBackground(isSelf, realParent);
                loadAvatar(realParent, isSelf, msgIMLinkTicketBean);
                if (isSelf) {
                    CustomHelloTIMUIController.addCallMessage((Activity) context, parent, false, msgIMLinkTicketBean.isVoice(), "对方已拒绝", user);

                } else {
                    CustomHelloTIMUIController.addCallMessage((Activity) context, parent, true, msgIMLinkTicketBean.isVoice(), "已拒绝", user);
                }
            } else {
                success = false;
            }
        } else if (baseCustomMsgBean.getType() == 168) {
            MsgIMLinkCloseBean msgIMLinkCloseBean;
            if (msgBean != null && (msgBean instanceof MsgIMLinkCloseBean)) {
                msgIMLinkCloseBean = (MsgIMLinkCloseBean) msgBean;
            } else {
                msgIMLinkCloseBean = MsgUtil.INSTANCE.convertCustomMsg(baseCustomMsgBean, MsgIMLinkCloseBean.class);
            }

            if (msgIMLinkCloseBean != null) {
                boolean isSelf = isSelf(msgIMLinkCloseBean.getSource_id());
                setBubbleBackground(isSelf, realParent);
                loadAvatar(realParent, isSelf, msgIMLinkCloseBean);
                // isUser chooses between two prefix pairs; the duration from getDur is appended as
                // formatted by TimeUtils.formatClock with false as its first argument.
                boolean isVoice = msgIMLinkCloseBean.isVoice();
                if (msgIMLinkCloseBean.isUser()) {
                    String content = isVoice ? "通话时长 " : "视频时长 ";
                    content += TimeUtils.formatClock(false, msgIMLinkCloseBean.getDur().longValue());
                    if (isSelf) {
                        CustomHelloTIMUIController.addCallMessage((Activity) context, parent, false, isVoice, content, user);
                    } else {
                        CustomHelloTIMUIController.addCallMessage((Activity) context, parent, true, isVoice, content, user);
                    }

                } else {
                    String content = isVoice ? "通话中断 " : "视频中断 ";
                    content += TimeUtils.formatClock(false, msgIMLinkCloseBean.getDur().longValue());
                    if (isSelf) {
                        CustomHelloTIMUIController.addCallMessage((Activity) context, parent, false, msgIMLinkCloseBean.isVoice(), content, user);
                    } else {
                        CustomHelloTIMUIController.addCallMessage((Activity) context, parent, true, msgIMLinkCloseBean.isVoice(), content, user);
                    }
                }
            } else {
                success = false;
            }

        } else {
            // Unknown types still need to convert as a text bean to get a bubble and an avatar,
            // but the content drawn is a generic tip that does not read the bean's text.
            MsgIMTextBean textBean = MsgUtil.INSTANCE
                    .convertCustomMsg(baseCustomMsgBean, MsgIMTextBean.class);
            if (textBean != null) {
                boolean self = textBean.isSelf();
                setBubbleBackground(self, realParent);
                loadAvatar(realParent, self, textBean);
                CustomHelloTIMUIController.addTipMessage(parent);
            } else {
                success = false;
            }
        }
        // The fallback reuses bindTextContent, so failed rows show centered text with both avatars
        // hidden; the log line decodes the raw bytes with the platform default charset.
        if (!success) {
            String content = StringUtils.getString(R.string.message_content_tip);
            bindTextContent(realParent, content);
            LogManager.getInstance().log("IM", "不能解析" + new String(customElem.getData()));
        }


    }

    /**
     * Centered text row with both avatars hidden, used for tips and for the parse-failure
     * fallback.
     */
    private void bindTextContent(MessageCustomHolder parent, String content) {
        CustomHelloTIMUIController.addCenterTextMessage(parent, content);
        parent.leftAvatar.setVisibility(View.GONE);
        parent.rightAvatar.setVisibility(View.GONE);
    }

    private void openImagePreview(String current, View v) {
        ImagePreviewActivity.start(context, current);
    }

    /**
     * TextUtils.equals treats two nulls as equal, so a null id matches when selfUid is also null.
     */
    private boolean isSelf(String target_uid) {
        return TextUtils.equals(target_uid, selfUid);
    }

    /**
     * Own messages load the current user's avatar from UserUtils into rightAvatar. Other messages
     * load into leftAvatar only when user and its gender are set; otherwise the left avatar keeps
     * its previous image and has no click listener. The default image is the male one when the
     * gender equals the ordinal of Gender.MALE.
     */
    private void loadAvatar(MessageCustomHolder parent, boolean isSelf, MsgIMBean msgBean) {
        if (isSelf) {
            String avatar = UserUtils.getAvatar();
            avatar = WDImageURLKt.toMiddleImageUrl(avatar);
            boolean isMale = UserUtils.getGender() == Gender.MALE.ordinal();
            int defaultImg = UserManager.INSTANCE.getDefaultAvatar(isMale);
            FrescoImageLoader.getInstance().loadImage(parent.rightAvatar, avatar, defaultImg, "");

        } else if (user != null && user.getGender() != null) {
            String avatar = user.getAvatar();
            avatar = WDImageURLKt.toMiddleImageUrl(avatar);
            boolean isMale = user.getGender() == Gender.MALE.ordinal();
            int defaultImg = UserManager.INSTANCE.getDefaultAvatar(isMale);
            FrescoImageLoader.getInstance().loadImage(parent.leftAvatar, avatar, defaultImg, "");

            parent.leftAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // In a room chat with a listener, the click goes to the listener with the room
                    // id and type. Otherwise, with an Activity context, it opens the peer's
                    // profile and reports an event.
                    if (chatInfo != null && !TextUtils.isEmpty(chatInfo.getRoomId()) && listener != null) {
                        listener.onItemAction(chatInfo.getRoomId(), chatInfo.getRoomType());
                    } else if (context instanceof Activity) {
                        UserProfileActivity.startProfile(context, user.getUid());
                        EventManager.reportEventValue("enter_personal", "message_dialog_box_touxiang");
                    }
                }
            });
        }
    }

    private void setBubbleBackground(boolean isSelf, MessageCustomHolder parent) {
        if (isSelf) {
            parent.msgContentFrame.setBackgroundResource(R.drawable.chat_bubble_self2);
        } else {
            parent.msgContentFrame.setBackgroundResource(R.drawable.chat_bubble_other);
        }
    }

}
