/*
 * Turns one-to-one chat messages from the Tencent IM SDK into the flat list of MessageInfo rows
 * the chat screen shows. History pages go through loadChatMessages and processHistoryMsgs, and
 * single incoming messages go through handleNewMessage. Both paths mark the conversation read and
 * then feed each message to handleMessage, which keeps only custom messages whose type is at least
 * 101. A running lastTime is passed through addMessage so that a time divider row goes before any
 * message that comes more than 300 after the previous row. Point tips appear at most once per
 * point type for the life of this instance, tracked in pointTypes, and the loading flag drops a
 * history request made while another is still running.
 */
package com.alvevo.wedding.message2.model

import android.text.TextUtils
import android.util.SparseBooleanArray
import com.bralefen.manager.LogManager
import com.bralefen.utils.TimeUtils
import com.bralefen.utils.UserUtils
import com.alvevo.wedding.config.GlobalConfigService
import com.alvevo.wedding.cp.model.MsgIMLinkCloseBean
import com.alvevo.wedding.cp.model.MsgIMLinkTicketBean
import com.alvevo.wedding.message.MsgUtil
import com.alvevo.wedding.message.msgbean.MsgIMBean
import com.alvevo.wedding.message.msgbean.MsgIMGiftBean
import com.alvevo.wedding.message.msgbean.MsgIMImageBean
import com.alvevo.wedding.message.msgbean.MsgIMSystemBean
import com.alvevo.wedding.message.msgbean.MsgIMTextBean
import com.alvevo.wedding.message.msgbean.UserOperatorBean
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMValueCallback
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicBoolean

class MessageService {
    /**
     * Set while a history request is outstanding. loadChatMessages returns without calling back
     * while it is set, and both SDK callbacks clear it.
     */
    private val loading = AtomicBoolean(false)
    /**
     * Current user's id, read once at construction. isSelf and isSelfOperator compare against it
     * and getPointStr receives it, so this instance never sees a later change in UserUtils.
     */
    private var myUid = UserUtils.getUid()
    //已显示的消息类型
    private val pointTypes = SparseBooleanArray()

    /**
     * 解析消息，转换成app统一的数据格式
     */
    private fun processHistoryMsgs(
        userId: String,
        msgs: List<V2TIMMessage>?,
        initialTime: Long
    ): List<MessageInfo> {
        // lastTime holds the timestamp of the last row added so far. Starting at initialTime,
        // which loadChatMessages passes as 0, gives the page's first displayable message a divider
        // whenever its timestamp exceeds 300.
        var lastTime = initialTime
        // Marking as read is asynchronous and its result is only logged. Parsing goes on without
        // waiting for it.
        V2TIMManager.getMessageManager()
            .markC2CMessageAsRead(userId, object : V2TIMCallback {
                override fun onError(code: Int, desc: String) {
                    LogManager.getInstance().log(
                        LogTag,
                        "processHistoryMsgs setReadMessage failed, code = $code, desc = $desc"
                    )
                }

                override fun onSuccess() {
                    LogManager.getInstance()
                        .log(LogTag, "processHistoryMsgs setReadMessage success")
                }

            })
        val result = ArrayList<MessageInfo>()
        //服务器给的消息列表是私聊om消息, 倒序的(新消息在前)
        //显示起来，需要正序（新消息在后）
        val timMList = ArrayList<V2TIMMessage>()
        // A null page yields an empty result. Otherwise the rows come out oldest first: SDK order
        // [m3, m2, m1] is handled as m1, m2, m3, and each call's returned lastTime feeds the next.
        if (msgs != null) {
            // Copied before reversing so the caller's list keeps its original order.
            timMList.addAll(msgs)
            timMList.reverse()
            for (m in timMList)
                lastTime = handleMessage(m, result, lastTime)
        }
        return result
    }

    /**
     * 解析新消息
     * @param timMessage 新消息
     * @param oldList 旧消息列表
     * @param userId 会话userId
     * @return：新增加的消息
     */
    fun handleNewMessage(
        timMessage: V2TIMMessage,
        oldList: ArrayList<MessageInfo>,
        userId: String
    ): List<MessageInfo> {
        val result = ArrayList<MessageInfo>()
        // lastTime becomes the timestamp of the newest row in oldList that wraps a real IM
        // message. It stays 0 when there is none, so the new message then gets a divider.
        var lastTime = 0L
        if (oldList.size > 0) {
            // Scans from the end and skips dividers and tips, which have no message. With oldList
            // [divider(1000), msg(1000), tip], lastTime becomes 1000, so a new message at 1200
            // gets no divider while one at 1400 does.
            for (i in (oldList.size - 1) downTo 0) {
                val c = oldList[i]
                if (c.message != null && c.timestamp > 0) {
                    lastTime = c.timestamp
                    break
                }
            }
        }

        //全部设为已读
        V2TIMManager.getMessageManager()
            .markC2CMessageAsRead(userId, object : V2TIMCallback {
                override fun onSuccess() {
                    LogManager.getInstance().log(LogTag, "addMessage() markC2CMessageAsRead success")
                }

                override fun onError(code: Int, desc: String) {
                    LogManager.getInstance().log(
                        LogTag,
                        "addMessage() markC2CMessageAsRead failed, code = $code, desc = $desc, userId:$userId"
                    )
                }
            })

        // The returned lastTime is not needed because only one message is handled. The result
        // holds up to three rows (divider, message, point tip), and the caller must append them to
        // its own list.
        handleMessage(timMessage, result, lastTime)

        return result
    }

    /**
     * Appends zero or more rows for one SDK message to list and returns the lastTime the next
     * message should be compared against. Skipped messages, and rows added without a time check,
     * return it unchanged.
     */
    private fun handleMessage(tim: V2TIMMessage?, list: ArrayList<MessageInfo>, lastTime: Long) : Long {
        if(tim == null)
            return lastTime
        // Local copy so each type branch can advance it through addMessage.
        var lastTime = lastTime
        // Deleted messages and messages with no element add nothing. So do non-custom element
        // types, which fall past the custom-element check below.
        if (tim.status == V2TIMMessage.V2TIM_MSG_STATUS_HAS_DELETED) {
            //已删除的消息
        } else if (tim.elemType == V2TIMMessage.V2TIM_ELEM_TYPE_NONE) {
            //收到的消息无法解析
        } else {
            if (tim.elemType == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
                val elem = tim.customElem
                // Any exception while parsing or converting is caught below. A malformed payload
                // therefore drops only its own rows and leaves the rest of the page intact.
                try {
                    val msgUtil = MsgUtil
                    val msg =
                        msgUtil.parseCustomMsgNoLog(elem.data)
                    // A payload that parses to null adds nothing.
                    msg?.run {
                        // Types below 101 are discarded. Each accepted type gets one MessageInfo
                        // keyed by the SDK msgID and stamped with the SDK timestamp. The type
                        // branch below then fills bean, mine, uri and tipText.
                        val msgType = msg.type
                        // 这里做一个拦截操作，只显示需要的显示的消息
                        if (msgType >= 101) {
                            // 这里需要把消息都设置到列表上
                            val msgInfo = MessageInfo()
                            msgInfo.uuid = tim.msgID
                            msgInfo.timestamp = tim.timestamp
                            msgInfo.message = tim
                            // type starts as the raw custom type, and only the 199 branch may
                            // replace it.
                            msgInfo.type = msgType
                            when (msgType) {
                                // 文字消息
                                101 -> {
                                    val bean = msgUtil.convertCustomMsg(
                                        msg,
                                        MsgIMTextBean::class.java
                                    )
                                    msgInfo.bean = bean
                                    // mine compares the operator uid with myUid. TextUtils.equals
                                    // treats two nulls as equal, so a missing operator counts as
                                    // mine when myUid is also null.
                                    msgInfo.mine = isSelfOperator(bean?.operate_by)
                                    msgInfo.uri = bean?.operate_by?.im_bubble_box?.uri
                                    // addMessage may insert a divider first. The point tip is
                                    // added afterwards so it sits below the message it comes from.
                                    lastTime = addMessage(msgInfo, lastTime, list)
                                    addPointTip(msgInfo, bean, list)
                                }
                                // 图片消息
                                103 -> {
                                    val bean =
                                        msgUtil.convertCustomMsg(
                                            msg,
                                            MsgIMImageBean::class.java
                                        )
                                    msgInfo.bean = bean
                                    msgInfo.mine = isSelfOperator(bean?.operate_by)
                                    // Image rows set no bubble uri, unlike the text rows.
                                    lastTime = addMessage(msgInfo, lastTime, list)
                                }
                                // 礼物消息
                                102 -> {
                                    // Gift beans are built by MsgIMGiftBean itself rather than by
                                    // convertCustomMsg.
                                    val bean = MsgIMGiftBean.fromCustomMsg(msg)
                                    msgInfo.bean = bean
                                    msgInfo.mine = isSelfOperator(bean?.operate_by)
                                    lastTime = addMessage(msgInfo, lastTime, list)
                                }
                                // 系统消息
                                199 -> {
                                    val bean = msgUtil
                                        .convertCustomMsg(
                                            msg,
                                            MsgIMSystemBean::class.java
                                        )
                                    msgInfo.bean = bean
                                    // The displayed type comes from the system bean when one is
                                    // available and falls back to 199. mine is left false for
                                    // system rows.
                                    msgInfo.type = bean?.getMsgType() ?: msgType
                                    lastTime = addMessage(msgInfo, lastTime, list)
                                }
                                // 只显示对方发出的文字消息
                                195 -> {
                                    val textBean1 = msgUtil.convertCustomMsg(
                                        msg,
                                        MsgIMTextBean::class.java
                                    )
                                    msgInfo.bean = textBean1
                                    msgInfo.mine = isSelfOperator(textBean1?.operate_by)
                                    // Rows sent by the current user are dropped entirely and do
                                    // not advance lastTime.
                                    if (!msgInfo.mine) {
                                        lastTime = addMessage(msgInfo, lastTime, list)
                                    }
                                }
                                // 只显示对方发出的文字消息
                                196 -> {
                                    val textBean2: MsgIMBean? = msgUtil.convertCustomMsg(
                                        msg,
                                        MsgIMTextBean::class.java
                                    )
                                    msgInfo.bean = textBean2
                                    msgInfo.mine = isSelfOperator(textBean2?.operate_by)
                                    if (!msgInfo.mine) {
                                        lastTime = addMessage(msgInfo, lastTime, list)
                                    }
                                }
                                197 -> {
                                    val textBean3 = msgUtil
                                        .convertCustomMsg(
                                            msg,
                                            MsgIMTextBean::class.java
                                        )
                                    msgInfo.bean = textBean3
                                    msgInfo.mine = isSelfOperator(textBean3?.operate_by)
                                    // Unlike 195 and 196, type 197 is shown whichever side sent
                                    // it.
                                    lastTime = addMessage(msgInfo, lastTime, list)
                                }
                                // 连线邀请被拒绝
                                165 -> {
                                    val bean = msgUtil.convertCustomMsg(
                                        msg,
                                        MsgIMLinkTicketBean::class.java
                                    )
                                    msgInfo.bean = bean
                                    // For link events, ownership is decided by source_id rather
                                    // than by the operator. The tip is worded from the sender's
                                    // side, so when mine is true the refusal is attributed to the
                                    // other party.
                                    msgInfo.mine = isSelf(bean?.source_id)
                                    msgInfo.uri = bean?.operate_by?.im_bubble_box?.uri
                                    if (msgInfo.mine) {
                                        msgInfo.tipText = "对方已拒绝"
                                    } else {
                                        msgInfo.tipText = "已拒绝"
                                    }
                                    lastTime = addMessage(msgInfo, lastTime, list)
                                }
                                // 连线邀请被取消，reason为3时表示未应答
                                162 -> {
                                    val bean = msgUtil
                                        .convertCustomMsg(
                                            msg,
                                            MsgIMLinkTicketBean::class.java
                                        )
                                    msgInfo.bean = bean
                                    msgInfo.mine = isSelf(bean?.source_id)
                                    msgInfo.uri = bean?.operate_by?.im_bubble_box?.uri
                                    val reason = bean?.reason
                                    // This gives four outcomes. Reason 3 yields one of the two
                                    // unanswered wordings depending on mine, and any other or
                                    // missing reason yields one of the two cancelled wordings.
                                    if (reason != null && reason == 3) {
                                        if (msgInfo.mine) {
                                            msgInfo.tipText = "对方未应答"
                                        } else {
                                            msgInfo.tipText = "未应答"
                                        }
                                    } else {
                                        if (msgInfo.mine) {
                                            msgInfo.tipText = "已取消"
                                        } else {
                                            msgInfo.tipText = "对方已取消"
                                        }
                                    }
                                    lastTime = addMessage(msgInfo, lastTime, list)
                                }
                                // 连线结束
                                168 -> {
                                    val linkCloseBean =
                                        msgUtil.convertCustomMsg(
                                            msg,
                                            MsgIMLinkCloseBean::class.java
                                        )
                                    msgInfo.bean = linkCloseBean
                                    msgInfo.mine = isSelf(linkCloseBean?.source_id)
                                    msgInfo.uri = linkCloseBean?.operate_by?.im_bubble_box?.uri
                                    // isVoice chooses call or video wording, and isUser chooses a
                                    // normal end or an interruption. Without dur no tip is set,
                                    // but the row is still added.
                                    val isVoice = linkCloseBean?.isVoice ?: false
                                    if (linkCloseBean?.dur != null) {
                                        if (linkCloseBean.isUser) {
                                            msgInfo.tipText = if (isVoice) {
                                                "通话时长 ${TimeUtils.formatClock(
                                                    false,
                                                    linkCloseBean.dur!!
                                                )}"
                                            } else {
                                                "视频时长 ${TimeUtils.formatClock(
                                                    false,
                                                    linkCloseBean.dur!!
                                                )}"
                                            }
                                        } else {
                                            msgInfo.tipText = if (isVoice) {
                                                "通话中断 ${TimeUtils.formatClock(
                                                    false,
                                                    linkCloseBean.dur!!
                                                )}"
                                            } else {
                                                "视频中断 ${TimeUtils.formatClock(
                                                    false,
                                                    linkCloseBean.dur!!
                                                )}"
                                            }
                                        }
                                    }
                                    lastTime = addMessage(msgInfo, lastTime, list)
                                }
                                // 可由配置隐藏的文字消息
                                194 -> {
                                    // When the global config hides these messages, nothing is
                                    // added and lastTime is unchanged.
                                    if (!GlobalConfigService.isCustomMsgHidden()
                                    ) {
                                        val bean5 =
                                            msgUtil.convertCustomMsg(
                                                msg,
                                                MsgIMTextBean::class.java
                                            )
                                        msgInfo.bean = bean5
                                        msgInfo.mine = isSelfOperator(bean5?.operate_by)
                                        msgInfo.uri = bean5?.operate_by?.im_bubble_box?.uri
                                        lastTime = addMessage(msgInfo, lastTime, list)
                                        // Same point-tip handling as type 101, so both types share
                                        // the once-per-type limit in pointTypes.
                                        addPointTip(msgInfo, bean5, list)
                                    }
                                }
                                else -> {
                                    // Other types of 101 and above are kept with only the base
                                    // fields. They bypass addMessage, so they get no divider and
                                    // do not move lastTime.
                                    list.add(msgInfo)
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    // The failing message is skipped after its stack trace is printed, and the
                    // lastTime reached so far is still returned.
                    e.printStackTrace()
                }
            }
        }
        return lastTime
    }

    /**
     * 插入一条消息，方便处理时间戳
     */
    private fun addMessage(
        m: MessageInfo,
        lastTime: Long,
        messages: ArrayList<MessageInfo>
    ): Long {
        // The divider goes in before the message so it heads it in display order. The returned
        // timestamp becomes the caller's next lastTime.
        addTimeDivider(m, lastTime, messages)
        messages.add(m)
        return m.timestamp
    }

    /**
     * 增加时间戳
     */
    private fun addTimeDivider(m: MessageInfo, lastTime: Long, messages: ArrayList<MessageInfo>) {
        //时间戳
        if (m.timestamp - lastTime > 300) {
            // A gap strictly above 300 adds a divider that shares the message's uuid and
            // timestamp. With lastTime 1000, a timestamp of 1301 adds one and 1300 does not.
            val timeDivider = MessageInfo()
            timeDivider.uuid = m.uuid
            timeDivider.type = MessageSubType.TIME.value
            timeDivider.timestamp = m.timestamp
            messages.add(timeDivider)
        }
    }

    /**
     * 增加文字
     */
    private fun addPointTip(m: MessageInfo, bean: MsgIMTextBean?, messages: ArrayList<MessageInfo>) {
        // 积分提醒
        if (bean == null) {
            return
        }
        // A tip needs a non-empty string and a positive point type that has not been shown yet.
        // pointTypes lives as long as this service, so each type's tip appears once across history
        // pages and new messages alike.
        val pointType = bean.getPointType()
        val pointStr = bean.getPointStr(myUid)
        if (!TextUtils.isEmpty(pointStr) && pointType > 0 && !pointTypes.get(pointType, false)) {
            pointTypes.put(pointType, true)
            // The tip row copies the message's uuid but has no timestamp or IM message, so
            // handleNewMessage skips it when looking for lastTime.
            val tip = MessageInfo()
            tip.uuid = m.uuid
            tip.type = MessageSubType.TIPS.value
            tip.tipText = pointStr
            messages.add(tip)
        }
    }

    private fun isSelfOperator(operatorBean: UserOperatorBean?): Boolean {
        return TextUtils.equals(operatorBean?.uid, myUid)
    }

    /**
     * Same null-tolerant comparison as isSelfOperator, used by link events that identify the
     * sender by source_id.
     */
    private fun isSelf(uid: String?): Boolean {
        return TextUtils.equals(uid, myUid)
    }

    /**
     * 加载聊天消息
     * @param userId 用户id
     * @param lastMessage 当前最后一条消息
     * @param onResult 结果callback
     */
    fun loadChatMessages(
        userId: String,
        lastMessage: V2TIMMessage?,
        onResult: (Boolean, Boolean, List<MessageInfo>?) -> Unit
    ) {
        // A call made while a request is running returns at once, and onResult is never invoked
        // for it.
        if (loading.get()) {
            return
        }
        loading.set(true)
        // Asks for up to 20 messages before lastMessage, where null means the most recent page.
        // The SDK returns them newest first, which processHistoryMsgs reverses.
        V2TIMManager.getMessageManager().getC2CHistoryMessageList(userId, 20,
            lastMessage, object : V2TIMValueCallback<List<V2TIMMessage>> {
                override fun onSuccess(list: List<V2TIMMessage>?) {
                    val chatInfoList = processHistoryMsgs(
                        userId,
                        list,
                        0
                    )
                    loading.set(false)
                    // The more flag is true when a full page of 20 arrived; 13 would mean history
                    // is exhausted. It counts raw SDK messages, not the rows produced.
                    onResult.invoke(true, (list?.size ?: 0) >= 20, chatInfoList)
                }

                override fun onError(code: Int, desc: String) {
                    // The flag is cleared before failure is reported, so a retry started from
                    // onResult is not dropped.
                    loading.set(false)
                    onResult.invoke(false, false, null)
                    LogManager.getInstance().log(
                        LogTag,
                        "loadChatMessages getC2CHistoryMessageList failed, code = $code, desc = $desc"
                    )
                }
            })

    }

    companion object {
        private const val LogTag = "ChatHelper"
    }
}
