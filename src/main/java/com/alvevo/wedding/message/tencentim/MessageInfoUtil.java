/*
 * Converts IM SDK messages into the app's MessageInfo2 models and builds outgoing text and image
 * messages. Incoming messages pass from toMessageInfoList through toMessageInfos to
 * fromV2TIMMessage. fromV2TIMMessage reads the numeric type of the custom payload to pick a bean,
 * a preview line and who counts as the sender. Outgoing messages are wrapped as JSON with data,
 * type and timestamp keys and handed to createCustomMessage2, which creates the SDK custom message
 * and marks it as the logged-in user's own. The type codes written here (101 text, 103 image) are
 * the ones fromV2TIMMessage reads back.
 */
package com.alvevo.wedding.message.tencentim;

import android.text.TextUtils;

import com.bralefen.manager.LogManager;
import com.bralefen.utils.JSONUtils;
import com.bralefen.utils.LivingLog;
import com.bralefen.utils.StringUtils;
import com.bralefen.utils.UserUtils;
import com.alvevo.wedding.R;
import com.alvevo.wedding.config.GlobalConfigService;
import com.alvevo.wedding.cp.model.MsgIMLinkCloseBean;
import com.alvevo.wedding.cp.model.MsgIMLinkTicketBean;
import com.alvevo.wedding.message.MsgUtil;
import com.alvevo.wedding.message.model.ChatInfo2;
import com.alvevo.wedding.message.model.MessageInfo2;
import com.alvevo.wedding.message.msgbean.BaseCustomMsgBean;
import com.alvevo.wedding.message.msgbean.MsgIMBean;
import com.alvevo.wedding.message.msgbean.MsgIMImageBean;
import com.alvevo.wedding.message.msgbean.MsgIMInteractBean;
import com.alvevo.wedding.message.msgbean.MsgIMSystemBean;
import com.alvevo.wedding.message.msgbean.MsgIMTextBean;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageInfoUtil {

    private static final String logTag = "MessageInfoUtil";

    /**
     * 根据 Imsdk 的 TUIMessage 来创建 messageInfo
     *
     * @param elem 聊天对象
     * @return 单条 MessageInfo
     */
    public static List<MessageInfo2> toMessageInfos(V2TIMMessage elem) {
        // Deleted or element-less messages give null rather than an empty list, and
        // toMessageInfoList skips a null result.
        if (elem == null || elem.getStatus() == V2TIMMessage.V2TIM_MSG_STATUS_HAS_DELETED || elem.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_NONE) {
            return null;
        }
        // The list holds at most one entry, and it is empty when fromV2TIMMessage rejects the
        // message, for example a type 194 message while blocked.
        List<MessageInfo2> messageInfos = new ArrayList<>();
        MessageInfo2 messageInfo = fromV2TIMMessage(elem);
        if (messageInfo != null) {
            messageInfos.add(messageInfo);
        }

        return messageInfos;
    }

    /**
     * 根据 Imsdk 的 TUIMessage 来创建 messageInfo
     *
     * @param messages 消息列表
     * @return MessageInfo 列表
     */
    public static List<MessageInfo2> toMessageInfoList(List<V2TIMMessage> messages, final boolean isGroup) {
        // A null input gives null, but an input whose messages are all dropped gives an empty
        // list; input order is kept.
        if (messages == null) {
            return null;
        }
        List<MessageInfo2> msgInfos = new ArrayList<>();
        for (int i = 0; i < messages.size(); i++) {
            List<MessageInfo2> messageInfos = toMessageInfos(messages.get(i));
            if (messageInfos != null) {
                msgInfos.addAll(messageInfos);
            }
        }
        return msgInfos;
    }

    /**
     * 创建一个图片自定义消息
     */
    public static MessageInfo2 createImageMessage(ChatInfo2 chatInfo, String url) {
        // Sender and receiver are filled in only when chatInfo is given; otherwise the bean goes
        // out without them.
        MsgIMBean imageBean = new MsgIMImageBean(url);
        if (chatInfo != null) {
            imageBean.setOperate_by(chatInfo.getMySelf());
            imageBean.setReceiver(chatInfo.getUserTarget());
        }
        String jsonString = JSONUtils.toJson(imageBean);
        try {
            // The payload shape is {data, type, timestamp}, and type 103 is the code
            // fromV2TIMMessage maps to the picture preview. The timestamp is in whole seconds,
            // e.g. 12345678 ms becomes 12345.
            JSONObject customJson = new JSONObject();
            // Re-parsing the serialized bean embeds data as a nested JSON object rather than as a
            // quoted string.
            JSONObject dataJson = new JSONObject(jsonString);
            customJson.put("data", dataJson);
            customJson.put("type", 103);
            customJson.put("timestamp", System.currentTimeMillis() / 1000);
            String customMsg = customJson.toString();
            return createCustomMessage2(customMsg);
        } catch (JSONException e) {
            LogManager.getInstance().log("IM_Send", "err:" + e.getMessage());
            return null;
        }
    }

    /**
     * Builds a message marked as the logged-in user's own, with status 128. fromV2TIMMessage gives
     * the same status to any parsed custom type of 101 or higher. Encoding here and decoding there
     * both use the platform default charset.
     */
    public static MessageInfo2 createCustomMessage2(String data) {
        MessageInfo2 messageInfo = new MessageInfo2();
        V2TIMMessage message = V2TIMManager.getMessageManager().createCustomMessage(data.getBytes());

        messageInfo.setSelfMessage(true);
        messageInfo.setImMessage(message);
        messageInfo.setTimestamp(System.currentTimeMillis() / 1000);
        messageInfo.setStatus(128);
        messageInfo.setSender(V2TIMManager.getInstance().getLoginUser());
        // Extra holds a placeholder label here, whereas fromV2TIMMessage stores the raw payload
        // text in extra.
        messageInfo.setExtra("[自定义消息]");

        return messageInfo;
    }

    /**
     * 创建一个文本消息
     *
     * @param text 文本内容
     */
    public static MessageInfo2 createTextMessage(ChatInfo2 chatInfo, String text) {
        MsgIMBean textBean = new MsgIMTextBean(text, null, null, null);
        if (chatInfo != null) {
            textBean.setOperate_by(chatInfo.getMySelf());
            textBean.setReceiver(chatInfo.getUserTarget());
        }
        String jsonString = JSONUtils.toJson(textBean);
        try {
            JSONObject customJson = new JSONObject();
            JSONObject dataJson = new JSONObject(jsonString);
            customJson.put("data", dataJson);
            // Type 101 marks a text payload, which fromV2TIMMessage converts back into
            // MsgIMTextBean.
            customJson.put("type", 101);
            customJson.put("timestamp", System.currentTimeMillis() / 1000);
            String data = customJson.toString();
            return createCustomMessage2(data);
        } catch (JSONException e) {
            LogManager.getInstance().log("IM_Send", "err:" + e.getMessage());
            return null;
        }
    }

    /**
     * Fills the model in three stages: identity, revoke state, sender and timestamp first, then
     * the details of any custom payload, then a send-state flag for the user's own messages.
     * Returns null for deleted or empty messages, and for type 194 while blocked.
     */
    public static MessageInfo2 fromV2TIMMessage(V2TIMMessage elem) {
        if (elem == null || elem.getStatus() == V2TIMMessage.V2TIM_MSG_STATUS_HAS_DELETED ||
                elem.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_NONE) {
            LivingLog.logInfo(logTag, "ele2MessageInfo parameters error");
            return null;
        }
        MessageInfo2 messageInfo = new MessageInfo2();
        String sender = elem.getSender();

        messageInfo.setImMessage(elem);
        messageInfo.setMessageId(elem.getMsgID());
        messageInfo.setRevoked(elem.getStatus() == V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_REVOKED);
        messageInfo.setSender(sender);
        messageInfo.setTimestamp(elem.getTimestamp());
        // Self is first decided by comparing the sender with the SDK's logged-in user; the link
        // types below override this.
        messageInfo.setSelfMessage(sender.equals(V2TIMManager.getInstance().getLoginUser()));
        if (elem.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
            V2TIMCustomElem elem1 = elem.getCustomElem();
            // The raw bytes are decoded once and kept as extra for types 101 and above, and are
            // also used in the error log.
            String extra = new String(elem1.getData());
            try {
                final MsgUtil msgUtil = MsgUtil.instance;
                BaseCustomMsgBean baseCustomMsgBean = msgUtil.parseCustomMsgNoLog(elem1.getData());
                if (baseCustomMsgBean != null) {
                    final int type = baseCustomMsgBean.getType();

                    // Types below 101 match none of the branches below, so they keep only the
                    // fields set above.
                    if (type >= 101) {
                        messageInfo.setStatus(128);
                        messageInfo.setExtra(extra);
                    }

                    // For link ticket and link close types, ownership comes from source_id
                    // compared with the app's own uid, not from the IM sender. For example, a
                    // message sent by another account with my uid as source_id shows as mine.
                    if (type == 162 || type == 165) {
                        final MsgIMLinkTicketBean msgBean = msgUtil.convertCustomMsg(baseCustomMsgBean, MsgIMLinkTicketBean.class);
                        messageInfo.setSelfMessage(isMySelf(msgBean.getSource_id()));
                        messageInfo.setMsgBean(msgBean);

                    } else if (type == 168) {
                        final MsgIMLinkCloseBean msgBean = msgUtil.convertCustomMsg(baseCustomMsgBean, MsgIMLinkCloseBean.class);
                        messageInfo.setSelfMessage(isMySelf(msgBean.getSource_id()));
                        messageInfo.setMsgBean(msgBean);

                    } else if (type == 101) {
                        final MsgIMTextBean msgBean = msgUtil.convertCustomMsg(baseCustomMsgBean, MsgIMTextBean.class);
                        messageInfo.setMsgBean(msgBean);
                    } else if (type == 102) {
                        // Gift and picture types get only a preview string, and the string depends
                        // on whether the message is one's own.
                        messageInfo.setPreview(StringUtils.getString(messageInfo.isSelfMessage() ? R.string.conversation_gift_send : R.string.conversation_gift));
                    } else if (type == 103) {
                        messageInfo.setPreview(StringUtils.getString(messageInfo.isSelfMessage() ? R.string.conversation_pic_send : R.string.conversation_pic));
                    } else if (type == 151 || type == 153 || type == 154) {
                        // A like has no text of its own; a comment or reply shows what was written.
                        final MsgIMInteractBean msgBean = msgUtil.convertCustomMsg(baseCustomMsgBean, MsgIMInteractBean.class);
                        messageInfo.setPreview(!TextUtils.isEmpty(msgBean.getText()) ? msgBean.getText() : StringUtils.getString(R.string.friend_liked));
                    } else if (type == 194) {
                        // Type 194 is dropped entirely while the global config reports blocked;
                        // otherwise it passes with no bean or preview.
                        if (GlobalConfigService.Companion.isBlocked()) {
                            return null;
                        }
                    } else if (type == 199) {
                        final MsgIMSystemBean msgBean = msgUtil.convertCustomMsg(baseCustomMsgBean, MsgIMSystemBean.class);
                        messageInfo.setMsgBean(msgBean);
                        // The preview prefers the system text and falls back to the title only
                        // when the text is null, so an empty text is still used.
                        messageInfo.setPreview(msgBean.getText() != null ? msgBean.getText() : msgBean.getTitle());
                    }
                }

            } catch (Exception e) {
                // Any parsing or conversion failure is only logged, and the message is still
                // returned with whatever fields were set before the failure.
                LivingLog.logInfo(logTag, "invalid json: " + extra + ", exception:" + e);
            }
        }

        // Send-state flags apply only to the user's own messages that are not locally revoked: 3
        // for failed, 2 for sent, 1 for sending. Any other status leaves the flag unset.
        if (elem.getStatus() != V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_REVOKED){

            if (messageInfo.isSelfMessage()){
                if (elem.getStatus() == V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL){
                    messageInfo.setFlag(3);

                } else if (elem.getStatus() == V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC) {
                    messageInfo.setFlag(2);

                } else if (elem.getStatus() == V2TIMMessage.V2TIM_MSG_STATUS_SENDING) {
                    messageInfo.setFlag(1);

                }
            }
        }

        return messageInfo;
    }

    /**
     * Compares against the app's own uid; TextUtils.equals treats two nulls as equal.
     */
    private static boolean isMySelf(final String sourceId) {
        return TextUtils.equals(sourceId, UserUtils.getUid());
    }
}
