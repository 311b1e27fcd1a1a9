/*
 * Converts incoming room message beans of many kinds into ChatMsgBean rows for the party chat
 * list; each converter wraps the source bean with its type and fills in display fields.
 * Sender-based messages copy the operator's uid, mystery flag and bubble background URL, and add a
 * prefix span from LiveSpanArrayWrapperBuilder. Notice-style messages build their text from
 * text_element when it has entries, else use the plain text, and some also set a fixed drawable
 * background. A null result means a required operator (or, for system messages, text elements) is
 * missing. The enter-room and welcome converters also write back into the beans they receive.
 */
package com.alvevo.wedding.party

import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan

import com.bralefen.utils.BitmapUtils
import com.bralefen.utils.DisplayUtils
import com.bralefen.utils.UserUtils
import com.alvevo.wedding.R
import com.alvevo.wedding.message.ClickUserListener
import com.alvevo.wedding.message.MsgUtil
import com.alvevo.wedding.message.msgbean.MsgBarrageBean
import com.alvevo.wedding.message.msgbean.MsgEmojiBarrageBean
import com.alvevo.wedding.message.msgbean.MsgEmotionBean
import com.alvevo.wedding.message.msgbean.MsgEnterRoomBean
import com.alvevo.wedding.message.msgbean.MsgGiftBean
import com.alvevo.wedding.message.msgbean.MsgGroupFreeMicBean
import com.alvevo.wedding.message.msgbean.MsgGroupSilenceBean
import com.alvevo.wedding.message.msgbean.MsgKickOutBean
import com.alvevo.wedding.message.msgbean.MsgLinkApplyBean
import com.alvevo.wedding.message.msgbean.MsgLinkSuccessBean
import com.alvevo.wedding.message.msgbean.MsgLinkUserCancelBean
import com.alvevo.wedding.message.msgbean.MsgLinkUserRejectBean
import com.alvevo.wedding.message.msgbean.MsgRedPackageBean
import com.alvevo.wedding.message.msgbean.MsgRoomFriendBean
import com.alvevo.wedding.message.msgbean.MsgRoomShareBean
import com.alvevo.wedding.message.msgbean.MsgSelfSilenceBean
import com.alvevo.wedding.message.msgbean.MsgSystemBean
import com.alvevo.wedding.message.msgbean.MsgWelcomeBean
import com.alvevo.wedding.party.ui.ChatMsgBean
import com.alvevo.wedding.span.LiveSpanArrayWrapperBuilder

object ChatMsgUtil {
    /**
     * Notice message with the label_bg3 background; when text_element is null or empty the raw
     * text is used unstyled, otherwise the element list is turned into a styled span.
     */
    fun kickOutToChatBean(msgBean: MsgKickOutBean): ChatMsgBean {
        val bean = ChatMsgBean(msgBean.type, msgBean)
        bean.msg_id = msgBean.msg_id
        bean.bgRes = R.drawable.label_bg3
        bean.content = if (msgBean.text_element.isNullOrEmpty()) {
            msgBean.text
        } else {
            MsgUtil.buildElementsSpannable(msgBean.text_element)
        }
        return bean
    }

    /**
     * Returns null when there is no operator, so callers must skip the message; otherwise the row
     * carries the sender's uid, mystery flag, bubble background and prefix span.
     */
    fun barrageToChatBean(msgBean: MsgBarrageBean): ChatMsgBean? {
        val sender = msgBean.operate_by ?: return null
        val bean = ChatMsgBean(msgBean.type, msgBean)

        bean.msg_id = msgBean.msg_id
        bean.preSpan = LiveSpanArrayWrapperBuilder.build(msgBean.operate_by)
        bean.uid = sender.uid
        bean.mystery = sender.nobility_info?.mystery
        bean.bgUrl = msgBean.operate_by.room_bubble_box?.uri
        bean.content = MsgUtil.buildMsgSpannable(msgBean)

        return bean
    }

    /**
     * Same shape as barrageToChatBean; only the source bean type differs, and buildMsgSpannable
     * produces the content from it.
     */
    fun emojiBarrageToChatBean(msgBean: MsgEmojiBarrageBean): ChatMsgBean? {
        val sender = msgBean.operate_by ?: return null
        val bean = ChatMsgBean(msgBean.type, msgBean)

        bean.msg_id = msgBean.msg_id
        bean.preSpan = LiveSpanArrayWrapperBuilder.build(msgBean.operate_by)
        bean.uid = sender.uid
        bean.mystery = sender.nobility_info?.mystery
        bean.bgUrl = msgBean.operate_by.room_bubble_box?.uri
        bean.content = MsgUtil.buildMsgSpannable(msgBean)

        return bean
    }

    /**
     * Same shape as barrageToChatBean for emotion messages, including the null result when
     * operate_by is missing.
     */
    fun emotionToChatBean(msgBean: MsgEmotionBean): ChatMsgBean? {
        val sender = msgBean.operate_by ?: return null
        val bean = ChatMsgBean(msgBean.type, msgBean)
        bean.msg_id = msgBean.msg_id
        bean.preSpan = LiveSpanArrayWrapperBuilder.build(msgBean.operate_by)
        bean.uid = sender.uid
        bean.mystery = sender.nobility_info?.mystery
        bean.bgUrl = msgBean.operate_by.room_bubble_box?.uri
        bean.content = MsgUtil.buildMsgSpannable(msgBean)

        return bean
    }

    /**
     * Never returns null: the sender is optional, so bubble background and prefix span may be
     * built from null, and uid and mystery stay unset. The listener is only passed through to
     * buildGiftSpannable.
     */
    fun giftToChatBean(it: MsgGiftBean, clickUserListener: ClickUserListener): ChatMsgBean {
        val bean = ChatMsgBean(it.type, it)
        bean.msg_id = it.msg_id
        bean.content =
            MsgUtil.buildGiftSpannable(it, clickUserListener)
        bean.bgUrl = it.sender?.room_bubble_box?.uri
        bean.preSpan = LiveSpanArrayWrapperBuilder.build(it.sender)
        return bean
    }

    /**
     * Same as kickOutToChatBean, including msg_id and the label_bg3 background.
     */
    fun groupSilenceToChatBean(msgBean: MsgGroupSilenceBean): ChatMsgBean {
        val bean = ChatMsgBean(msgBean.type, msgBean)
        bean.msg_id = msgBean.msg_id
        bean.bgRes = R.drawable.label_bg3
        bean.content = if (msgBean.text_element.isNullOrEmpty()) {
            msgBean.text
        } else {
            MsgUtil.buildElementsSpannable(msgBean.text_element)
        }
        return bean
    }

    /**
     * Unlike the kick-out and group-silence converters, no msg_id or background is set here; only
     * content is filled.
     */
    fun linkApplyToChatBean(msgBean: MsgLinkApplyBean): ChatMsgBean {
        val bean = ChatMsgBean(msgBean.type, msgBean)
        bean.content = if (msgBean.text_element.isNullOrEmpty()) {
            msgBean.text
        } else {
            MsgUtil.buildElementsSpannable(msgBean.text_element)
        }
        return bean
    }

    /**
     * Content-only notice: no msg_id or background, text_element preferred over text when it has
     * entries.
     */
    fun groupFreeMicToChatBean(msgBean: MsgGroupFreeMicBean): ChatMsgBean {
        val bean = ChatMsgBean(msgBean.type, msgBean)
        bean.content = if (msgBean.text_element.isNullOrEmpty()) {
            msgBean.text
        } else {
            MsgUtil.buildElementsSpannable(msgBean.text_element)
        }
        return bean
    }

    /**
     * Content-only notice, same rules as linkApplyToChatBean.
     */
    fun linkSuccessToChatBean(msgBean: MsgLinkSuccessBean): ChatMsgBean {
        val bean = ChatMsgBean(msgBean.type, msgBean)
        bean.content = if (msgBean.text_element.isNullOrEmpty()) {
            msgBean.text
        } else {
            MsgUtil.buildElementsSpannable(msgBean.text_element)
        }
        return bean
    }

    /**
     * The operator is checked only as a guard; a missing operator drops the message, but none of
     * its fields are copied.
     */
    fun linkUserCancelToChatBean(msgBean: MsgLinkUserCancelBean): ChatMsgBean? {
        msgBean.operate_by ?: return null
        val bean = ChatMsgBean(msgBean.type, msgBean)
        bean.content = if (msgBean.text_element.isNullOrEmpty()) {
            msgBean.text
        } else {
            MsgUtil.buildElementsSpannable(msgBean.text_element)
        }
        return bean
    }

    /**
     * Same guard-then-content pattern as linkUserCancelToChatBean.
     */
    fun linkUserRejectToChatBean(msgBean: MsgLinkUserRejectBean): ChatMsgBean? {
        msgBean.operate_by ?: return null
        val bean = ChatMsgBean(msgBean.type, msgBean)
        bean.content = if (msgBean.text_element.isNullOrEmpty()) {
            msgBean.text
        } else {
            MsgUtil.buildElementsSpannable(msgBean.text_element)
        }
        return bean
    }

    /**
     * Same fields as the barrage converter, built from the red package bean; returns null without
     * an operator.
     */
    fun redPackageToChatBean(msgBean: MsgRedPackageBean): ChatMsgBean? {
        val sender = msgBean.operate_by ?: return null
        val bean = ChatMsgBean(msgBean.type, msgBean)
        bean.preSpan = LiveSpanArrayWrapperBuilder.build(msgBean.operate_by)
        bean.uid = sender.uid
        bean.mystery = sender.nobility_info?.mystery
        bean.msg_id = msgBean.msg_id
        bean.bgUrl = msgBean.operate_by.room_bubble_box?.uri
        bean.content = MsgUtil.buildMsgSpannable(msgBean)
        return bean
    }

    /**
     * Never returns null; every operator-derived field falls back to null when operate_by is
     * missing.
     */
    fun roomFriendToChatBean(msgBean: MsgRoomFriendBean): ChatMsgBean {
        val bean = ChatMsgBean(msgBean.type, msgBean)
        bean.content =
            MsgUtil.buildRoomFriendSpannable(msgBean)
        bean.bgUrl = msgBean.operate_by?.room_bubble_box?.uri
        // The operator is optional here, like bgUrl, uid and mystery around it.
        bean.preSpan = LiveSpanArrayWrapperBuilder.build(msgBean.operate_by)
        bean.uid = msgBean.operate_by?.uid
        bean.mystery = msgBean.operate_by?.nobility_info?.mystery
        return bean
    }

    /**
     * Content comes from the operator and the plain text only; any text_element on this bean is
     * ignored.
     */
    fun roomShareToChatBean(msgBean: MsgRoomShareBean): ChatMsgBean? {
        msgBean.operate_by ?: return null
        val bean = ChatMsgBean(msgBean.type, msgBean)

        bean.content = MsgUtil.buildUserSpannable(msgBean.operate_by, msgBean.text)
        bean.bgUrl = msgBean.operate_by.room_bubble_box?.uri
        bean.preSpan = LiveSpanArrayWrapperBuilder.build(msgBean.operate_by!!)
        bean.uid = msgBean.operate_by.uid
        bean.mystery = msgBean.operate_by.nobility_info?.mystery

        return bean
    }

    /**
     * Sets the label_bg3 background but no msg_id, unlike kickOutToChatBean.
     */
    fun selfSilenceToChatBean(msgBean: MsgSelfSilenceBean): ChatMsgBean {
        val bean = ChatMsgBean(msgBean.type, msgBean)
        bean.bgRes = R.drawable.label_bg3
        bean.content = if (msgBean.text_element.isNullOrEmpty()) {
            msgBean.text
        } else {
            MsgUtil.buildElementsSpannable(msgBean.text_element)
        }
        return bean
    }

    /**
     * Returns null when text_element is null or empty. Elements with empty text are skipped and do
     * not move index, so every span range matches the characters actually appended. Example:
     * elements "Hi" (size 16, bold) and "there" (no size) give 0..2 at 16dp bold and 2..7 at the
     * 14dp default.
     */
    fun systemToChatBean(msgBean: MsgSystemBean): ChatMsgBean? {
        if (!msgBean.text_element.isNullOrEmpty()) {
            val bean = ChatMsgBean(msgBean.type, msgBean)
            val content = SpannableStringBuilder()
            // Start offset in content of the element being styled; it always equals content.length
            // before each append.
            var index = 0
            val defaultFontSize = DisplayUtils.dpToPx(14f)
            msgBean.text_element?.forEach {
                if (!TextUtils.isEmpty(it.text)) {
                    content.append(it.text)
                    val nextIndex = index + it.text.length
                    val fontSize = it.size?.let { size -> DisplayUtils.dpToPx(size.toFloat()) }
                        ?: defaultFontSize
                    content.setSpan(
                        AbsoluteSizeSpan(fontSize),
                        index,
                        nextIndex,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    // White is passed as the fallback colour for the element's colour value.
                    val color = BitmapUtils.rgbaToArgb(it.color, Color.WHITE)
                    content.setSpan(
                        ForegroundColorSpan(color),
                        index,
                        nextIndex,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )

                    // Bold is applied only when the flag is exactly true; null counts as not bold.
                    if (it.bold == true) {
                        content.setSpan(
                            StyleSpan(Typeface.BOLD),
                            index,
                            nextIndex,
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                    }

                    index = nextIndex
                }
            }
            // If every element had empty text the bean is still returned, with empty content.
            bean.content = content
            return bean
        }
        return null
    }

    /**
     * Requires an operator, else null. Example: bg_type 2 selects the level-2 background, while
     * null or 7 becomes 0 and falls back to label_bg3.
     */
    fun enterRoomToChatBean(msgBean: MsgEnterRoomBean): ChatMsgBean? {
        val sender = msgBean.operate_by ?: return null
        val bean = ChatMsgBean(msgBean.type, msgBean)
        bean.preSpan = LiveSpanArrayWrapperBuilder.build(msgBean.operate_by)
        // Background types outside 0..3 fall back to the default background
        val room_level = (msgBean.bg_type ?: 0).let {
            if (it in 0..3) it
            else 0
        }
        bean.bgRes = enterRoomBgRes(room_level)
        bean.uid = sender.uid
        bean.mystery = sender.nobility_info?.mystery
        // Without text elements the whole bean is rendered by buildMsgSpannable; with elements,
        // the sender's uid and mystery flag are passed so the builder can tag the sender.
        bean.content = if (msgBean.text_element.isNullOrEmpty()) {
            MsgUtil.buildMsgSpannable(msgBean)
        } else {
            MsgUtil.buildSelfTaggedSpannable(
                msgBean.text_element, sender.uid,
                sender.nobility_info?.mystery
            )
        }
        bean.bgUrl = sender.room_bubble_box?.uri
        // Side effect on the source bean: when the entering user is the current user, welcomed is
        // set to true.
        if (TextUtils.equals(sender.uid, UserUtils.getUid())) {
            msgBean.welcomed = true
        }
        return bean
    }

    /**
     * Requires an operator, else null. Both branches rewrite the incoming bean when the receiver
     * is a mystery user, so the change persists in msgBean after this call.
     */
    fun welcomeToChatBean(msgBean: MsgWelcomeBean): ChatMsgBean? {
        val sender = msgBean.operate_by ?: return null
        val bean = ChatMsgBean(msgBean.type, msgBean)
        bean.uid = sender.uid
        bean.mystery = sender.nobility_info?.mystery
        bean.preSpan = LiveSpanArrayWrapperBuilder.build(sender)
        bean.bgRes = R.drawable.label_bg3
        // A null mystery flag counts as not mystery.
        val isMySterySender = sender.nobility_info?.mystery ?: false
        // A null nickname yields an empty name; otherwise a full-width colon is appended as the
        // separator.
        val senderNick = if (sender.nickname == null) {
            ""
        } else {
            sender.nickname + "："
        }
        // Mystery senders show a fixed placeholder name instead of their nickname, followed by an
        // ASCII colon rather than the full-width one.
        val senderName = if (isMySterySender) {
            "神秘人:"
        } else {
            senderNick
        }
        // A mystery receiver's nickname is replaced in the displayed text
        bean.content = if (msgBean.text_element.isNullOrEmpty()) {
            // Requires non-null text and a non-empty receiver nickname, because replace would
            // otherwise be called with a null target or an empty search string.
            if (msgBean.receiver?.nobility_info?.mystery == true
                && msgBean.text != null
                && !TextUtils.isEmpty(msgBean.receiver?.nickname)
            ) {
                // Every case-sensitive occurrence of the receiver's nickname in text is replaced,
                // and the result is stored back into msgBean.text.
                msgBean.text = msgBean.text!!.replace(msgBean.receiver!!.nickname!!, "神秘人", false)
            }

            MsgUtil.buildNameContentSpannable(
                senderName, msgBean.text ?: "", sender.gender,
                isMySterySender, sender.age
            )
        } else {
            if (msgBean.receiver?.nobility_info?.mystery == true) {
                msgBean.text_element?.let {
                    val nickName = msgBean.receiver!!.nickname
                    if (it.isNotEmpty() && !TextUtils.isEmpty(nickName)) {
                        // Only the first text element is rewritten; occurrences of the nickname in
                        // later elements stay visible.
                        it[0].text = it[0].text.replace(nickName!!, "神秘人", false)
                    }
                }
            }

            MsgUtil.buildNicknameSpannable(
                senderName,
                sender.gender,
                isMySterySender,
                msgBean.text_element
            )
        }
        bean.bgUrl = sender.room_bubble_box?.uri
        return bean
    }

    /**
     * Maps the clamped level to a drawable: 1 to 3 select the level backgrounds, and 0 or any
     * other value uses label_bg3.
     */
    private fun enterRoomBgRes(roomLevel: Int): Int {
        return when (roomLevel) {
            1 -> R.drawable.room_beauty_lv1_bg
            2 -> R.drawable.room_beauty_lv2_bg
            3 -> R.drawable.room_beauty_lv3_bg
            else -> R.drawable.label_bg3
        }
    }
}
