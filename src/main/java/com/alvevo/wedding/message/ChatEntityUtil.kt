/*
 * Turns incoming room message beans into TCChatEntity rows for the live-room chat list. Most
 * factories follow the same steps: take the operator or sender from the bean, ask MsgUtil for the
 * styled content, and copy uid, mystery flag, bubble URI and sometimes avatar data onto the
 * entity. They also ask LiveSpanArrayWrapperBuilder for the span wrapper. Factories with a
 * nullable return skip a message whose required operator is absent, so callers must drop null
 * results. createSystemEntity instead builds its text itself from styled segments; no state is
 * shared, so the calls are independent of each other.
 */
package com.alvevo.wedding.message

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
import com.alvevo.wedding.emotion.ui.EmotionChatBean
import com.alvevo.wedding.message.msgbean.MsgAngelCrownBean
import com.alvevo.wedding.message.msgbean.MsgBarrageBean
import com.alvevo.wedding.message.msgbean.MsgEnterRoomBean
import com.alvevo.wedding.message.msgbean.MsgGiftBean
import com.alvevo.wedding.message.msgbean.MsgJoinSingleHoodBean
import com.alvevo.wedding.message.msgbean.MsgLinkApplyBean
import com.alvevo.wedding.message.msgbean.MsgLinkSuccessBean
import com.alvevo.wedding.message.msgbean.MsgLinkUserRejectBean
import com.alvevo.wedding.message.msgbean.MsgRoomFriendBean
import com.alvevo.wedding.message.msgbean.MsgRoomShareBean
import com.alvevo.wedding.message.msgbean.MsgSayHelloBean
import com.alvevo.wedding.message.msgbean.MsgSystemBean
import com.alvevo.wedding.span.LiveSpanArrayWrapperBuilder
import com.alvevo.wedding.user.model.CpLevel
import com.alvevo.wedding.user.model.MatchmakerInfoBean
import com.alvevo.wedding.watch.bean.TCChatEntity

object ChatEntityUtil {
    /**
     * Crown entity whose content also draws on the matchmaker info. The span wrapper comes from
     * the matchmaker's privilege operator, not the sender, and a null bean passes null into the
     * builder. Type 52 matches createAngelCrownEntity, and extra carries the gift object.
     */
    fun createAngelCrownEntityWithMatchmaker(
        msgBean: MsgAngelCrownBean,
        bean: MatchmakerInfoBean?,
        clickUserListener: ClickUserListener
    ): TCChatEntity {
        return TCChatEntity().apply {
            content =
                MsgUtil.buildGuardianGiftSpannable(bean, msgBean, clickUserListener)
            type = 52
            uid = msgBean.sender?.uid
            // The mystery flag is true only when the bean says exactly true; a null sender or null
            // nobility info gives false.
            isMystery = msgBean.sender?.nobility_info?.mystery == true
            extra = msgBean.gift
            spanWrapper = LiveSpanArrayWrapperBuilder.build(bean?.toPrivilegeOperator())
        }
    }

    /**
     * Same crown entity as above, but the content and span wrapper are built from the sender
     * alone.
     */
    fun createAngelCrownEntity(msgBean: MsgAngelCrownBean, clickUserListener: ClickUserListener): TCChatEntity {
        return TCChatEntity().apply {
            content = MsgUtil.buildGuardianSpannable(msgBean, clickUserListener)
            type = 52
            uid = msgBean.sender?.uid
            isMystery = msgBean.sender?.nobility_info?.mystery == true
            extra = msgBean.gift
            spanWrapper = LiveSpanArrayWrapperBuilder.build(msgBean.sender)
        }
    }

    /**
     * A barrage with no operator yields null and is not shown.
     */
    fun createBarrageEntity(msgBean: MsgBarrageBean): TCChatEntity? {
        val operateBy = msgBean.operate_by ?: return null
        val entity = TCChatEntity()
        entity.avatar = operateBy.avatar
        entity.avatarFrame = operateBy.avatar_frame
        entity.gender = operateBy.gender ?: 0
        entity.spanWrapper = LiveSpanArrayWrapperBuilder.build(operateBy)
        val cpLevel = operateBy.cp?.level
        // Diamond-level couples get their own background
        if (cpLevel != null && cpLevel == CpLevel.CP_LEVEL_DIAMOND.ordinal) {
            entity.bgType = 4
        } else {
            entity.bgType = 0
        }
        entity.bubbleUri = operateBy.room_bubble_box?.uri
        entity.content = MsgUtil.buildMsgSpannable(msgBean)
        entity.type = msgBean.type
        entity.uid = operateBy.uid
        entity.isMystery = operateBy.nobility_info?.mystery == true
        return entity
    }

    /**
     * Always returns an entity: with no operator, the avatar, frame, gender and span wrapper keep
     * their defaults, uid is null and mystery is false.
     */
    fun createSayHelloEntity(it: MsgSayHelloBean): TCChatEntity {
        val entity = TCChatEntity()
        val operateBy = it.operate_by
        if (operateBy != null) {
            entity.avatar = operateBy.avatar
            entity.avatarFrame = operateBy.avatar_frame
            entity.gender = operateBy.gender ?: 0
            entity.spanWrapper = LiveSpanArrayWrapperBuilder.build(operateBy)
        }
        entity.content = MsgUtil.buildMsgSpannable(it)
        entity.type = 31
        entity.uid = it.operate_by?.uid
        entity.isMystery = it.operate_by?.nobility_info?.mystery == true
        entity.bubbleUri = it.operate_by?.room_bubble_box?.uri
        return entity
    }

    /**
     * Returns null when the bean has no operator.
     */
    fun createEnterRoomEntity(msgBean: MsgEnterRoomBean): TCChatEntity? {
        val operateBy = msgBean.operate_by
        if (operateBy != null) {
            val entity = TCChatEntity()
            entity.avatar = operateBy.avatar
            entity.avatarFrame = operateBy.avatar_frame
            entity.gender = operateBy.gender ?: 0
            entity.spanWrapper = LiveSpanArrayWrapperBuilder.build(operateBy)
            val bgType = msgBean.bg_type ?: 0
            // Server values outside 0..3 fall back to 0, so a bg_type of 7 or -1 renders as 0, and
            // this path never produces the diamond value 4 used for barrages.
            entity.bgType = if (bgType in 0..3) bgType else 0

            // Server-supplied text elements take precedence over the generic message text; the
            // operator's uid and mystery flag are passed along with them.
            if (!msgBean.text_element.isNullOrEmpty()) {
                entity.content = MsgUtil.buildSelfTaggedSpannable(
                    msgBean.text_element, operateBy.uid, operateBy.nobility_info?.mystery
                )
            } else {
                entity.content = MsgUtil.buildMsgSpannable(msgBean)
            }
            entity.bubbleUri = operateBy.room_bubble_box?.uri
            entity.type = 31
            entity.uid = operateBy.uid
            entity.isMystery = operateBy.nobility_info?.mystery == true
            return entity
        }
        return null
    }

    /**
     * Always returns an entity; a missing operator leaves uid and bubble null, and null is handed
     * to the span builder.
     */
    fun createJoinSingleHoodEntity(msgBean: MsgJoinSingleHoodBean): TCChatEntity {
        val entity = TCChatEntity()
        entity.content = MsgUtil.buildJoinSingleHoodSpannable(msgBean)
        entity.type = msgBean.type
        entity.bubbleUri = msgBean.operate_by?.room_bubble_box?.uri
        entity.uid = msgBean.operate_by?.uid
        entity.isMystery = msgBean.operate_by?.nobility_info?.mystery == true
        entity.spanWrapper = LiveSpanArrayWrapperBuilder.build(msgBean.operate_by)
        return entity
    }

    /**
     * Expects operate_by to be set: the span wrapper line dereferences it with !! and throws
     * otherwise, after the content has already been built.
     */
    fun createRoomFriendEntity(msgBean: MsgRoomFriendBean): TCChatEntity {
        val entity = TCChatEntity()
        entity.content = MsgUtil.buildRoomFriendSpannable(msgBean)
        entity.type = msgBean.type
        entity.bubbleUri = msgBean.operate_by?.room_bubble_box?.uri
        entity.uid = msgBean.operate_by?.uid
        entity.isMystery = msgBean.operate_by?.nobility_info?.mystery == true
        entity.spanWrapper = LiveSpanArrayWrapperBuilder.build(msgBean.operate_by!!)
        return entity
    }

    /**
     * Content is the operator's name combined with the bean's text; a bean without an operator
     * yields null.
     */
    fun createRoomShareEntity(msgBean: MsgRoomShareBean): TCChatEntity? {
        val operateBy = msgBean.operate_by ?: return null
        val entity = TCChatEntity()
        entity.content = MsgUtil.buildUserSpannable(operateBy, msgBean.text)
        entity.type = msgBean.type
        entity.bubbleUri = msgBean.operate_by?.room_bubble_box?.uri
        entity.uid = operateBy.uid
        entity.isMystery = msgBean.operate_by?.nobility_info?.mystery == true
        entity.spanWrapper = LiveSpanArrayWrapperBuilder.build(msgBean.operate_by!!)
        return entity
    }

    /**
     * Both sides of the link are required, and if either the operator or the receiver is missing
     * no entity is produced.
     */
    fun createLinkSuccessEntity(msgBean: MsgLinkSuccessBean): TCChatEntity? {
        val operateBy = msgBean.operate_by
        if (operateBy == null || msgBean.receiver == null) {
            return null
        }
        val entity = TCChatEntity()
        entity.content = MsgUtil.buildLinkSuccessSpannable(msgBean)
        entity.type = msgBean.type
        entity.bubbleUri = msgBean.operate_by?.room_bubble_box?.uri
        entity.uid = operateBy.uid
        entity.isMystery = msgBean.operate_by?.nobility_info?.mystery == true
        entity.spanWrapper = LiveSpanArrayWrapperBuilder.build(operateBy)
        return entity
    }

    /**
     * Renders the reject as operator name plus text via buildUserSpannable;
     * createLinkRejectPlainEntity renders the same bean through the generic buildMsgSpannable, and
     * the caller picks which form it wants.
     */
    fun createLinkRejectEntity(msgBean: MsgLinkUserRejectBean): TCChatEntity? {
        val operateBy = msgBean.operate_by ?: return null
        val entity = TCChatEntity()
        entity.content = MsgUtil.buildUserSpannable(operateBy, msgBean.text)
        entity.type = msgBean.type
        entity.bubbleUri = msgBean.operate_by?.room_bubble_box?.uri
        entity.uid = operateBy.uid
        entity.isMystery = operateBy.nobility_info?.mystery == true
        entity.spanWrapper = LiveSpanArrayWrapperBuilder.build(operateBy)
        return entity
    }

    fun createLinkRejectPlainEntity(msgBean: MsgLinkUserRejectBean): TCChatEntity? {
        val operateBy = msgBean.operate_by ?: return null
        val entity = TCChatEntity()
        entity.content = MsgUtil.buildMsgSpannable(msgBean)
        entity.bubbleUri = operateBy.room_bubble_box?.uri
        entity.type = msgBean.type
        entity.uid = operateBy.uid
        entity.isMystery = operateBy.nobility_info?.mystery == true
        entity.spanWrapper = LiveSpanArrayWrapperBuilder.build(operateBy)
        return entity
    }

    /**
     * Type 51 marks gift rows; extra keeps the gift object, and a null sender leaves uid and
     * bubble null.
     */
    fun createGiftEntity(it: MsgGiftBean, clickUserListener: ClickUserListener): TCChatEntity {
        return TCChatEntity().apply {
            content = MsgUtil.buildGiftSpannable(it, clickUserListener)
            type = 51
            bubbleUri = it.sender?.room_bubble_box?.uri
            uid = it.sender?.uid
            isMystery = it.sender?.nobility_info?.mystery == true
            extra = it.gift
            spanWrapper = LiveSpanArrayWrapperBuilder.build(it.sender)
        }
    }

    /**
     * The name label ends in a colon and is passed separately, so the highlight covers exactly
     * that label. For example, nickname Ann and text "wants to link" give "Ann: wants to link"
     * with "Ann:" highlighted. A mystery user gets a fixed label instead of the nickname.
     */
    fun createLinkApplyEntity(it: MsgLinkApplyBean): TCChatEntity? {
        val operateBy = it.operate_by ?: return null
        val isMystery = operateBy.nobility_info?.mystery == true
        val name = if (isMystery) "神秘人:" else "${operateBy.nickname}:"
        val contentText = "$name ${it.text}"
        val entity = TCChatEntity()
        entity.content = MsgUtil.buildNameHighlightSpannable(
            contentText,
            operateBy.isMale(),
            isMystery,
            name
        )
        // Fixed type 201 for link applications, unlike the other link factories, which copy the
        // bean's type.
        entity.type = 201
        entity.uid = it.operate_by?.uid
        entity.isMystery = it.operate_by?.nobility_info?.mystery == true
        entity.bubbleUri = operateBy.room_bubble_box?.uri
        entity.spanWrapper = LiveSpanArrayWrapperBuilder.build(operateBy)
        return entity
    }

    /**
     * Builds a multi-style system line directly from the bean's text segments; a null or empty
     * segment list yields null.
     */
    fun createSystemEntity(msgBean: MsgSystemBean): TCChatEntity? {
        if (msgBean.text_element.isNullOrEmpty()) return null
        val entity = TCChatEntity()
        val sb = SpannableStringBuilder()
        // cur is the start offset of the next segment in sb and advances only when text is
        // appended, so every span lines up with its own segment. For example, segments "Hi" and
        // "there" get spans 0..2 and 2..7.
        var cur = 0
        val defaultSize = DisplayUtils.dpToPx(14f)
        msgBean.text_element?.forEach {
            // Segments with empty or null text are skipped and add no spans.
            if (!TextUtils.isEmpty(it.text)) {
                sb.append(it.text)
                val end = cur + it.text.length
                // Segment size is given in dp and converted to pixels; a missing size uses the
                // 14dp default computed once above.
                val textSize = if (it.size != null) DisplayUtils.dpToPx(it.size!!.toFloat()) else defaultSize
                sb.setSpan(
                    AbsoluteSizeSpan(textSize), cur,
                    end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // The segment's color goes through BitmapUtils.rgbaToArgb with Color.WHITE as the
                // second argument. Exclusive-exclusive spans keep later appended text from
                // inheriting this segment's styling.
                sb.setSpan(
                    ForegroundColorSpan(
                        BitmapUtils.rgbaToArgb(
                            it.color,
                            Color.WHITE
                        )
                    ),
                    cur,
                    end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // Bold applies only when the flag is exactly true; null counts as not bold.
                if (it.bold == true) {
                    sb.setSpan(
                        StyleSpan(Typeface.BOLD),
                        cur,
                        end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                cur = end
            }
        }

        // The entity gets only content and type; uid, bubble, avatar and span wrapper stay at
        // their defaults for system rows.
        entity.content = sb
        entity.type = msgBean.type
        return entity
    }

    /**
     * The operator is read directly without a null check. A mystery user shows a fixed label, and
     * a null nickname becomes an empty name. Type 31 is shared with the say-hello and enter-room
     * rows.
     */
    fun createEmotionChatEntity(emotionChatBean: EmotionChatBean): TCChatEntity {
        val isMystery = emotionChatBean.operator.nobility_info?.mystery == true
        val displayName = if (isMystery) "神秘人" else (emotionChatBean.operator.nickname
            ?: "")
        val contentText = emotionChatBean.text
        return TCChatEntity().apply {
            content = MsgUtil.buildNameLeadSpannable(contentText, emotionChatBean.operator.isMale(), isMystery, displayName)
            spanWrapper = LiveSpanArrayWrapperBuilder.build(emotionChatBean.operator)
            avatar = emotionChatBean.operator.avatar
            avatarFrame = emotionChatBean.operator.avatar_frame
            bubbleUri = emotionChatBean.operator?.room_bubble_box?.uri
            type = 31
            uid = emotionChatBean.operator.uid
            this.isMystery = emotionChatBean.operator.nobility_info?.mystery == true
        }
    }
}
