/*
 * Turns custom chat messages into styled, clickable text for display. It also parses custom
 * message byte payloads and holds fixed group and conversation ids plus a clock offset.
 * parseCustomC2CMsg or parseCustomMsgNoLog produce an envelope holding type, timestamp and the raw
 * inner data JSON, and convertCustomMsg turns that into a typed bean. buildMsgSpannable picks a
 * name/content builder based on the bean's subclass. The element-list builders write each
 * element's start and end offsets back into the TextElementBean objects before adding spans, so
 * they change their input. Call setTimeOffset before relying on getElapsedTime; until then the
 * offset is 0 and getElapsedTime returns local time.
 */
package com.alvevo.wedding.message

import android.graphics.Color
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.TextAppearanceSpan
import android.view.View

import com.alvevo.wedding.R
import com.bralefen.env.AppEnv
import com.bralefen.manager.LogManager
import com.bralefen.utils.BitmapUtils
import com.bralefen.utils.JSONUtils
import com.bralefen.utils.LivingLog
import com.bralefen.utils.UserUtils
import com.alvevo.wedding.message.msgbean.BaseCustomMsgBean
import com.alvevo.wedding.message.msgbean.MsgAngelCrownBean
import com.alvevo.wedding.message.msgbean.MsgBarrageBean
import com.alvevo.wedding.message.msgbean.MsgEmojiBarrageBean
import com.alvevo.wedding.message.msgbean.MsgEmotionBean
import com.alvevo.wedding.message.msgbean.MsgEnterRoomBean
import com.alvevo.wedding.message.msgbean.MsgGiftBean
import com.alvevo.wedding.message.msgbean.MsgJoinSingleHoodBean
import com.alvevo.wedding.message.msgbean.MsgLinkSuccessBean
import com.alvevo.wedding.message.msgbean.MsgLinkUserRejectBean
import com.alvevo.wedding.message.msgbean.MsgRedPackageBean
import com.alvevo.wedding.message.msgbean.MsgRoomFriendBean
import com.alvevo.wedding.message.msgbean.MsgSayHelloBean
import com.alvevo.wedding.message.msgbean.UserOperatorPrivilegeBean
import com.alvevo.wedding.message.tencentim.face.FaceManager
import com.alvevo.wedding.notice.TextElementBean
import com.alvevo.wedding.span.LiveSpanArrayWrapperBuilder
import com.alvevo.wedding.user.UserManager
import com.alvevo.wedding.user.model.Gender
import com.alvevo.wedding.user.model.MatchmakerInfoBean
import com.alvevo.wedding.watch.bean.TCChatEntity

import org.json.JSONObject

/**
 * Singleton holding formatting helpers and shared constants. Its only mutable state is timeOffset.
 */
object MsgUtil {
    /** The object itself, for callers that reach it through instance. */
    @JvmField
    val instance: MsgUtil = this
    private val TAG: String = MsgUtil::class.java.simpleName
    private val grayColor = Color.parseColor("#999999")
    /**
     * The colors are read from resources once, when the object is first touched, so AppEnv's
     * context must already exist at that point. Because they are vals, later resource changes are
     * never picked up.
     */
    private val femaleColor = AppEnv.getContext().resources.getColor(R.color.msg_female_color)
    private val maleColor = AppEnv.getContext().resources.getColor(R.color.msg_male_color)
    private val highlightColor = AppEnv.getContext().resources.getColor(R.color.msg_highlight_color)
    private val accentColor = AppEnv.getContext().resources.getColor(R.color.msg_accent_color)
    /**
     * isAdmin compares a sender against this exact string.
     */
    private val adminUid = "administrator"
    private val groupId360 = "360"
    private val groupId362 = "362"
    private val groupId364 = "364"
    private val c2cConversationId364 = "c2c_364"
    private val likedMeId = "liked_me"
    /**
     * Covers all three group ids. isGroupUid and isKnownGroup accept this same set, while
     * isSystemGroup leaves out groupId362.
     */
    private val groupIds = listOf(groupId360, groupId362, groupId364)
    /**
     * Holds the 360 and 362 conversation ids only; the 364 one is returned separately by
     * getC2cConversationId364.
     */
    private val c2cConversationIds = listOf("c2c_360", "c2c_362")
    // Difference between the local clock and the server clock
    private var timeOffset: Long = 0

    private fun genderColor(isMale: Boolean): Int = if (isMale) maleColor else femaleColor

    /**
     * Indices must satisfy 0 <= startIndex <= endIndex <= content.length, or setSpan throws
     * IndexOutOfBoundsException. The result is never null despite the nullable return type.
     */
    fun setColorSpan(content: String, color: Int, startIndex: Int, endIndex: Int): SpannableString? {
        val spannableString = SpannableString(content)
        val colorSpan = ForegroundColorSpan(color)
        spannableString.setSpan(colorSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        return spannableString
    }

    fun getGroupId364(): String = groupId364

    fun getGroupId360(): String = groupId360

    fun getGroupId362(): String = groupId362

    fun getC2cConversationIds(): List<String> = c2cConversationIds

    fun getC2cConversationId364(): String = c2cConversationId364

    /** Id of the "liked me" row the conversation list inserts. */
    fun getLikedMeId(): String = likedMeId

    /**
     * A null sender gives false, because the non-null constant is on the left of ==.
     */
    fun isAdmin(sender: String?): Boolean = adminUid == sender

    /**
     * Matches 360 and 364 but not 362, unlike isKnownGroup.
     */
    fun isSystemGroup(groupId: String?): Boolean = groupId360 == groupId || groupId364 == groupId

    fun isGroupUid(uid: String): Boolean = groupIds.contains(uid)

    fun isKnownGroup(groupId: String?): Boolean = groupId360 == groupId || groupId362 == groupId || groupId364 == groupId

    /**
     * Returns null when the envelope's data is null or empty. Otherwise it parses data into clazz.
     * The typed bean is built only from the inner data object, so the envelope's type and
     * timestamp are copied onto it afterwards. A null result from JSONUtils is passed through
     * unchanged.
     */
    fun <T : BaseCustomMsgBean> convertCustomMsg(baseCustomMsgBean: BaseCustomMsgBean, clazz: Class<T>?): T? {
        if (TextUtils.isEmpty(baseCustomMsgBean.data)) {
            return null
        }
        val typeBean = JSONUtils.fromJson(clazz, baseCustomMsgBean.data)
        typeBean?.type = baseCustomMsgBean.type
        typeBean?.timestamp = baseCustomMsgBean.timestamp
        return typeBean
    }

    /**
     * Decodes the bytes as UTF-8 and reads the outer JSON. For
     * {"type":5,"timestamp":1000,"data":{"a":1}} it yields type 5, timestamp 1000 and data
     * "{\"a\":1}". A missing type or timestamp becomes 0 through optInt and optLong. Data stays
     * unset when "data" is absent or is not an object. Any parse exception is logged and the
     * method returns null. The whole payload text is logged on every call.
     */
    fun parseCustomC2CMsg(data: ByteArray?): BaseCustomMsgBean? {
        data ?: return null
        try {
            val str = String(data, Charsets.UTF_8)
            LogManager.getInstance().log("wed-msg", "---parseCustomC2CMsg---str:$str")
            val baseCustomMsgBean = BaseCustomMsgBean()
            val customMsgJson = JSONObject(str)
            baseCustomMsgBean.type = customMsgJson.optInt("type")
            baseCustomMsgBean.timestamp = customMsgJson.optLong("timestamp")
            customMsgJson.optJSONObject("data")?.let { baseCustomMsgBean.data = it.toString() }
            return baseCustomMsgBean
        } catch (e: Exception) {
            LivingLog.logInfo("c2c_msg", "--parseCustomC2CMsg--parse json error${e.message}")
        }
        return null
    }

    /**
     * Same parsing as parseCustomC2CMsg, but the payload itself is never logged; only parse
     * failures are, under TAG.
     */
    fun parseCustomMsgNoLog(data: ByteArray?): BaseCustomMsgBean? {
        data ?: return null
        try {
            val str = String(data, Charsets.UTF_8)
            val baseCustomMsgBean = BaseCustomMsgBean()
            val customMsgJson = JSONObject(str)
            baseCustomMsgBean.type = customMsgJson.optInt("type")
            baseCustomMsgBean.timestamp = customMsgJson.optLong("timestamp")
            customMsgJson.optJSONObject("data")?.let { baseCustomMsgBean.data = it.toString() }
            return baseCustomMsgBean
        } catch (e: Exception) {
            LivingLog.logInfo(TAG, "--parseCustomMsg-nolog--parse json error${e.message}")
        }
        return null
    }

    /**
     * Example: local clock 10_000 and server 9_400 give an offset of 600. getElapsedTime then
     * subtracts 600 from the local clock to estimate server time.
     */
    fun setTimeOffset(serverMS: Long) {
        timeOffset = System.currentTimeMillis() - serverMS
    }

    /**
     * Works in three passes. First it concatenates all element texts and records each element's
     * range, so "Hi" becomes 0..2 and "Bob" becomes 2..5. Next, FaceManager adds emoji spans over
     * the finished text. Last, per-element spans are laid over those recorded ranges. A null list
     * returns an empty string. This is the only builder here that adds click spans, emoji spans
     * and bold.
     */
    fun buildTextElementsSpannable(elements: List<TextElementBean>?): CharSequence {
        elements ?: return ""
        val showContent = SpannableStringBuilder()
        elements.forEach { bean ->
            bean.start = showContent.length
            bean.end = showContent.length + bean.text.length
            showContent.append(bean.text)
        }
        // Runs after every element has been appended, so emoji are matched across the whole
        // combined text.
        FaceManager.applyEmojiSpans(showContent)
        elements.forEach { bean ->
            if (!TextUtils.isEmpty(bean.schema)) {
                // Each element with a non-empty schema becomes a clickable range covering exactly
                // that element's text.
                val clickSpan = TextClickSpan(bean.schema!!)
                showContent.setSpan(clickSpan, bean.start!!, bean.end!!, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            }
            if (!TextUtils.isEmpty(bean.color)) {
                // Passes grayColor as the second argument to rgbaToArgb; the plain builders below
                // pass -0x1 there instead.
                val color = BitmapUtils.rgbaToArgb(bean.color, grayColor)
                val colorSpan = ForegroundColorSpan(color)
                showContent.setSpan(colorSpan, bean.start!!, bean.end!!, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            }
            bean.size?.let {
                // The true flag makes the size dip-based rather than raw pixels.
                val textSizeSpan = AbsoluteSizeSpan(it, true)
                showContent.setSpan(textSizeSpan, bean.start!!, bean.end!!, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            }
            if (bean.bold == true) {
                // Bold is applied through the BoldTextAppearance style resource rather than a
                // StyleSpan. Spans on the same range stack, so color and size still apply
                // alongside it.
                val textSizeSpan = TextAppearanceSpan(AppEnv.getContext(), R.style.BoldTextAppearance)
                showContent.setSpan(textSizeSpan, bean.start!!, bean.end!!, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            }
        }
        return showContent
    }

    /**
     * Uses the same offset recording as buildTextElementsSpannable but adds only color and size
     * spans: no emoji, click or bold. The text is fixed before any span is set, because
     * SpannableString text cannot change after creation.
     */
    fun buildPlainSpannable(elements: List<TextElementBean>): SpannableString {
        val builder = StringBuilder()
        elements.forEach { bean ->
            bean.start = builder.length
            bean.end = builder.length + bean.text.length
            builder.append(bean.text)
        }
        val showContent = SpannableString(builder.toString())
        
        elements.forEach { bean ->
            if (!TextUtils.isEmpty(bean.color)) {
                val color = BitmapUtils.rgbaToArgb(bean.color, -0x1)
                val colorSpan = ForegroundColorSpan(color)
                showContent.setSpan(colorSpan, bean.start!!, bean.end!!, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            }
            bean.size?.let {
                val textSizeSpan = AbsoluteSizeSpan(it, true)
                showContent.setSpan(textSizeSpan, bean.start!!, bean.end!!, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            }
        }
        return showContent
    }

    /**
     * When isSecrecy is true, returns the fixed entrance line with its first three characters, the
     * "神秘人" label, highlighted. In that case elements are ignored and their offsets are never
     * written.
     */
    fun buildSelfTaggedSpannable(elements: List<TextElementBean>, sender: String?, isSecrecy: Boolean?): SpannableString {
        
        if (isSecrecy == true) {
            return SpannableString("神秘人 闪亮登场").apply {
                setSpan(ForegroundColorSpan(highlightColor), 0, 3, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            }
        }

        val builder = StringBuilder()
        elements.forEach { bean ->
            bean.start = builder.length
            bean.end = builder.length + bean.text.length
            builder.append(bean.text)
        }

        // The self tag is appended after the offsets are recorded, so it stays unstyled. It is
        // added only when the text is non-empty and sender equals the current uid.
        // TextUtils.equals also treats two nulls as equal.
        val showContent = if (builder.isNotEmpty() && TextUtils.equals(UserUtils.getUid(), sender)) {
            builder.append("（我自己）")
            SpannableString(builder.toString())
        } else {
            SpannableString(builder.toString())
        }

        elements.forEach { bean ->
            if (!TextUtils.isEmpty(bean.color)) {
                val color = BitmapUtils.rgbaToArgb(bean.color, -0x1)
                val colorSpan = ForegroundColorSpan(color)
                showContent.setSpan(colorSpan, bean.start!!, bean.end!!, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            }
            bean.size?.let {
                val textSizeSpan = AbsoluteSizeSpan(it, true)
                showContent.setSpan(textSizeSpan, bean.start!!, bean.end!!, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            }
        }
        return showContent
    }

    /**
     * Puts the nickname first, so element offsets are shifted by its length. With nickname "Ann"
     * and element "hi", the element gets 3..5.
     */
    fun buildNicknameSpannable(nickname: String, gender: Int?, isSecrecy: Boolean, elements: List<TextElementBean>): SpannableString {
        val builder = StringBuilder()
        builder.append(nickname)
        
        elements.forEach { bean ->
            bean.start = builder.length
            bean.end = builder.length + bean.text.length
            builder.append(bean.text)
        }
        
        val showContent = SpannableString(builder.toString())
        // Secrecy wins over gender. Any gender other than Gender.FEMALE.ordinal, including null,
        // gets the male color.
        val color = when {
            isSecrecy -> highlightColor
            gender != Gender.FEMALE.ordinal -> maleColor
            else -> femaleColor
        }
        
        // The nickname is the prefix, so this search finds 0. An empty nickname also gives 0 and a
        // zero-length span.
        val nickIndex = showContent.toString().indexOf(nickname, 0, false)
        val nickSpan = ForegroundColorSpan(color)
        showContent.setSpan(nickSpan, nickIndex, nickIndex + nickname.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        
        elements.forEach { bean ->
            if (!TextUtils.isEmpty(bean.color)) {
                val contentColor = BitmapUtils.rgbaToArgb(bean.color, -0x1)
                val colorSpan = ForegroundColorSpan(contentColor)
                showContent.setSpan(colorSpan, bean.start!!, bean.end!!, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            }
            bean.size?.let {
                val textSizeSpan = AbsoluteSizeSpan(it, true)
                showContent.setSpan(textSizeSpan, bean.start!!, bean.end!!, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            }
        }
        return showContent
    }

    /**
     * Behaves the same as buildPlainSpannable: elements are concatenated in order, offsets are
     * recorded on the beans, then color and size spans are applied.
     */
    fun buildElementsSpannable(elements: List<TextElementBean>): SpannableString {
        val builder = StringBuilder()
        elements.forEach { bean ->
            bean.start = builder.length
            bean.end = builder.length + bean.text.length
            builder.append(bean.text)
        }
        val showContent = SpannableString(builder.toString())
        elements.forEach { bean ->
            if (!TextUtils.isEmpty(bean.color)) {
                val color = BitmapUtils.rgbaToArgb(bean.color, -0x1)
                val colorSpan = ForegroundColorSpan(color)
                showContent.setSpan(colorSpan, bean.start!!, bean.end!!, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            }
            bean.size?.let {
                val textSizeSpan = AbsoluteSizeSpan(it, true)
                showContent.setSpan(textSizeSpan, bean.start!!, bean.end!!, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            }
        }
        return showContent
    }

    fun buildAtMessageSpannable(nickName: String, atName: String, content: String, gender: Int?, isSecrecy: Boolean?, age: Int?): SpannableString? {
        val showContent = SpannableString(nickName + content)
        val color = when {
            isSecrecy == true -> highlightColor
            gender != Gender.FEMALE.ordinal -> maleColor
            else -> femaleColor
        }
        
        val nickIndex = showContent.toString().indexOf(nickName, 0, false)
        val nickSpan = ForegroundColorSpan(color)
        showContent.setSpan(nickSpan, nickIndex, nickIndex + nickName.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        
        if (!TextUtils.isEmpty(atName)) {
            val toIndex = showContent.toString().indexOf(atName, 0, false)
            if (toIndex > -1) {
                val contentHighlightColor = AppEnv.getContext().resources.getColor(R.color.msg_highlight_color)
                val highlightSpan = ForegroundColorSpan(contentHighlightColor)
                showContent.setSpan(highlightSpan, toIndex, toIndex + atName.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            }
        }
        return showContent
    }

    /**
     * Builds the guardian sentence from a fixed template, then locates each name with indexOf.
     * Because indexOf returns the first match, a name that also occurs earlier in the sentence
     * gets its span at that earlier place. Mystery senders are shown as "神秘人" in the highlight
     * color. The gift name is highlighted, and both names become clickable.
     */
    fun buildGuardianSpannable(msgGiftBean: MsgAngelCrownBean, clickUserListener: ClickUserListener): SpannableString {
        val sender = if (msgGiftBean.sender?.nobility_info?.mystery == true)
            "神秘人"
        else
            msgGiftBean.sender?.nickname ?: ""
        val receiver = msgGiftBean.receiver?.nickname ?: ""
        val giftName = msgGiftBean.gift.giftname
        val textStr = "$sender 成为 $giftName $receiver 的守护者"
        val showContent = SpannableString(textStr)
        
        val senderColor = if (msgGiftBean.sender?.nobility_info?.mystery == true)
            highlightColor
        else
            genderColor(msgGiftBean.sender?.isMale() ?: false)
        val receiverColor = genderColor(msgGiftBean.receiver?.isMale ?: false)
        
        val senderIndex = textStr.indexOf(sender, 0, false)
        val receiverIndex = textStr.indexOf(receiver, 0, false)
        val giftNameIndex = textStr.indexOf(giftName, 0, false)
        
        showContent.setSpan(ForegroundColorSpan(AppEnv.getContext().resources.getColor(R.color.msg_highlight_color)), giftNameIndex, giftNameIndex + giftName.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        
        showContent.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // Clicking does nothing when the uid is null. Otherwise the mystery flag goes to
                // the listener together with the uid.
                msgGiftBean.sender?.uid?.let { uid ->
                    clickUserListener.onClickUser(ClickUserBean(uid, msgGiftBean.sender?.nobility_info?.mystery))
                }
            }

            override fun updateDrawState(ds: TextPaint) {
                // Overriding updateDrawState replaces ClickableSpan's default link color and
                // underline with the gender or mystery color and no underline.
                ds.color = senderColor
                ds.isUnderlineText = false
            }
        }, senderIndex, senderIndex + sender.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        
        showContent.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                msgGiftBean.receiver?.uid?.let { uid ->
                    clickUserListener.onClickUser(ClickUserBean(uid, msgGiftBean.receiver?.nobility_info?.mystery))
                }
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = receiverColor
                ds.isUnderlineText = false
            }
        }, receiverIndex, receiverIndex + receiver.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        
        return showContent
    }

    /**
     * The displayed sender name and color come from the sender parameter, while the sender click
     * reports msgGiftBean.sender's uid. The gift name gets a fixed suffix before it is located and
     * highlighted in the sentence.
     */
    fun buildGuardianGiftSpannable(sender: MatchmakerInfoBean?, msgGiftBean: MsgAngelCrownBean, clickUserListener: ClickUserListener): SpannableString {
        val senderName = if (sender?.nobility_info?.mystery == true)
            "神秘人"
        else
            sender?.nickname ?: ""
        val receiverName = msgGiftBean.receiver?.nickname ?: ""
        val giftName = msgGiftBean.gift.giftname + "守护之翼"
        val textStr = "$senderName 赠送了 $giftName 给 $receiverName"
        val showContent = SpannableString(textStr)
        
        val senderColor = if (sender?.nobility_info?.mystery == true)
            highlightColor
        else
            genderColor(sender?.isMale() ?: false)
        val receiverColor = genderColor(msgGiftBean.receiver?.isMale ?: false)
        
        val senderIndex = textStr.indexOf(senderName, 0, false)
        val receiverIndex = textStr.indexOf(receiverName, 0, false)
        val giftNameIndex = textStr.indexOf(giftName, 0, false)
        
        showContent.setSpan(ForegroundColorSpan(AppEnv.getContext().resources.getColor(R.color.msg_highlight_color)), giftNameIndex, giftNameIndex + giftName.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        
        showContent.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                msgGiftBean.sender?.uid?.let { uid ->
                    clickUserListener.onClickUser(ClickUserBean(uid, msgGiftBean.sender?.nobility_info?.mystery))
                }
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = senderColor
                ds.isUnderlineText = false
            }
        }, senderIndex, senderIndex + senderName.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        
        showContent.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                msgGiftBean.receiver?.uid?.let { uid ->
                    clickUserListener.onClickUser(ClickUserBean(uid, msgGiftBean.receiver?.nobility_info?.mystery))
                }
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = receiverColor
                ds.isUnderlineText = false
            }
        }, receiverIndex, receiverIndex + receiverName.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        
        return showContent
    }

    /**
     * Gift sentence with clickable sender and receiver names. Unlike the guardian variants, the
     * gift name gets no span here.
     */
    fun buildGiftSpannable(msgGiftBean: MsgGiftBean, clickUserListener: ClickUserListener): SpannableString {
        val sender = if (msgGiftBean.sender?.nobility_info?.mystery == true)
            "神秘人"
        else
            msgGiftBean.sender?.nickname ?: ""
        val receiver = msgGiftBean.receiver?.nickname ?: ""
        val textStr = "$sender 送给 $receiver ${msgGiftBean.gift.giftname}"
        val showContent = SpannableString(textStr)
        
        val senderColor = if (msgGiftBean.sender?.nobility_info?.mystery == true)
            highlightColor
        else
            genderColor(msgGiftBean.sender?.isMale() ?: false)
        val receiverColor = genderColor(msgGiftBean.receiver?.isMale ?: false)
        
        val senderIndex = textStr.indexOf(sender, 0, false)
        val receiverIndex = textStr.indexOf(receiver, 0, false)
        
        showContent.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                msgGiftBean.sender?.uid?.let { uid ->
                    clickUserListener.onClickUser(ClickUserBean(uid, msgGiftBean.sender?.nobility_info?.mystery))
                }
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = senderColor
                ds.isUnderlineText = false
            }
        }, senderIndex, senderIndex + sender.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        
        showContent.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                msgGiftBean.receiver?.uid?.let { uid ->
                    clickUserListener.onClickUser(ClickUserBean(uid, msgGiftBean.receiver?.nobility_info?.mystery))
                }
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = receiverColor
                ds.isUnderlineText = false
            }
        }, receiverIndex, receiverIndex + receiver.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        
        return showContent
    }

    /**
     * The receiver is shown with a role label from UserManager.getRoleLabel, chosen by the
     * receiver's gender. The receiver's color span covers the label plus the name. A null receiver
     * counts as not male and gets the female color. Both spans only color the text and are not
     * clickable.
     */
    fun buildJoinSingleHoodSpannable(msgBean: MsgJoinSingleHoodBean): SpannableString {
        val sender = if (msgBean.operate_by?.nobility_info?.mystery == true)
            "神秘人"
        else
            msgBean.operate_by?.nickname ?: ""
        val receiverName = msgBean.receiver?.nickname ?: ""
        val isMale = msgBean.receiver?.isMale ?: false
        val prefix = UserManager.getRoleLabel(isMale)
        val receiverParse = prefix + receiverName
        val textStr = "$sender 加入 $receiverParse 单身团"
        val showContent = SpannableString(textStr)
        
        val senderColor = if (msgBean.operate_by?.nobility_info?.mystery == true)
            highlightColor
        else
            genderColor(msgBean.operate_by?.isMale() ?: false)
        val receiverColor = genderColor(isMale)
        
        val senderIndex = textStr.indexOf(sender, 0, false)
        val receiverIndex = textStr.indexOf(receiverParse, 0, false)
        
        showContent.setSpan(ForegroundColorSpan(senderColor), senderIndex, senderIndex + sender.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        showContent.setSpan(ForegroundColorSpan(receiverColor), receiverIndex, receiverIndex + receiverParse.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        
        return showContent
    }

    /**
     * Only the operator's name, at the start of the text, is colored; the rest of the text keeps
     * the default color.
     */
    fun buildLinkSuccessSpannable(msgBean: MsgLinkSuccessBean): SpannableString {
        val sender = if (msgBean.operate_by?.nobility_info?.mystery == true)
            "神秘人"
        else
            msgBean.operate_by?.nickname ?: ""
        val textStr = "$sender ${msgBean.text}"
        val showContent = SpannableString(textStr)
        
        val senderColor = if (msgBean.operate_by?.nobility_info?.mystery == true)
            highlightColor
        else
            genderColor(msgBean.operate_by?.isMale() ?: false)
        val senderIndex = textStr.indexOf(sender, 0, false)
        
        showContent.setSpan(ForegroundColorSpan(senderColor), senderIndex, senderIndex + sender.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        return showContent
    }

    /**
     * Colors both names with plain color spans. Each is found at its first occurrence in the
     * sentence.
     */
    fun buildRoomFriendSpannable(msgBean: MsgRoomFriendBean): SpannableString {
        val sender = if (msgBean.operate_by?.nobility_info?.mystery == true)
            "神秘人"
        else
            msgBean.operate_by?.nickname ?: ""
        val receiver = msgBean.receiver?.nickname ?: ""
        val textStr = "$sender 和 $receiver ${msgBean.text}"
        val showContent = SpannableString(textStr)
        
        val senderColor = if (msgBean.operate_by?.nobility_info?.mystery == true)
            highlightColor
        else
            genderColor(msgBean.operate_by?.isMale() ?: false)
        val receiverColor = genderColor(msgBean.receiver?.isMale ?: false)
        
        val senderIndex = textStr.indexOf(sender, 0, false)
        val receiverIndex = textStr.indexOf(receiver, 0, false)
        
        showContent.setSpan(ForegroundColorSpan(senderColor), senderIndex, senderIndex + sender.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        showContent.setSpan(ForegroundColorSpan(receiverColor), receiverIndex, receiverIndex + receiver.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        
        return showContent
    }

    fun buildTwoNameSpannable(nickName: String, receiver: String, content: String, gender: Int?, isSecrecy: Boolean?, age: Int?): SpannableString? {
        val showContent = SpannableString(nickName + receiver + content)
        val color = when {
            isSecrecy == true -> highlightColor
            gender != Gender.FEMALE.ordinal -> maleColor
            else -> femaleColor
        }
        
        val nickIndex = showContent.toString().indexOf(nickName, 0, false)
        val nickSpan = ForegroundColorSpan(color)
        showContent.setSpan(nickSpan, nickIndex, nickIndex + nickName.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        
        if (!TextUtils.isEmpty(receiver)) {
            val toIndex = showContent.toString().indexOf(receiver, 0, false)
            val contentHighlightColor = AppEnv.getContext().resources.getColor(R.color.msg_highlight_color)
            val highlightSpan = ForegroundColorSpan(contentHighlightColor)
            showContent.setSpan(highlightSpan, toIndex, toIndex + receiver.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        }
        return showContent
    }

    /**
     * Chooses a builder based on the bean's runtime type. Real nicknames get a full-width colon
     * suffix, while the mystery label uses an ASCII colon. Returns null for unlisted types, and
     * for a reject bean that lacks an operator or text.
     */
    fun buildMsgSpannable(bean: BaseCustomMsgBean?): SpannableString? {
        if (bean is MsgBarrageBean) {
            val isSecrecy = bean.operate_by?.nobility_info?.mystery == true
            var nick = bean.operate_by?.nickname?.let { "$it：" } ?: ""
            if (isSecrecy) nick = "神秘人:"
            
            var to = ""
            // The @ target is used only when both point_name and point_uid are non-empty. It is
            // searched within the content, not inserted into it.
            val hasPoint = !TextUtils.isEmpty(bean.point?.point_name) && !TextUtils.isEmpty(bean.point?.point_uid)
            if (hasPoint) {
                to = "@" + bean.point?.point_name
            }
            val content = bean.text ?: ""
            return buildAtMessageSpannable(nick, to, content, bean.operate_by?.gender, isSecrecy, bean.operate_by?.age)
        } else if (bean is MsgEmojiBarrageBean) {
            val isSecrecy = bean.operate_by?.nobility_info?.mystery == true
            var nick = bean.operate_by?.nickname?.let { "$it：" } ?: ""
            if (isSecrecy) nick = "神秘人:"
            
            val content = bean.text ?: ""
            return buildNameContentSpannable(nick, content, bean.operate_by?.gender, isSecrecy, bean.operate_by?.age)
        } else if (bean is MsgRedPackageBean) {
            val isSecrecy = bean.operate_by?.nobility_info?.mystery == true
            var nick = bean.operate_by?.nickname?.let { "$it：" } ?: ""
            if (isSecrecy) nick = "神秘人:"
            // Red packet and emotion beans render the name alone, with empty content.
            val content = ""
            return buildNameContentSpannable(nick, content, bean.operate_by?.gender, isSecrecy, bean.operate_by?.age)
        } else if (bean is MsgEnterRoomBean) {
            val isSecrecy = bean.operate_by?.nobility_info?.mystery == true
            val nick = bean.operate_by?.nickname?.let { "$it " } ?: ""
            // A mystery operator always gets the fixed entrance line, so the branches below run
            // only for named operators.
            if (isSecrecy) {
                return SpannableString("神秘人 闪亮登场").apply {
                    setSpan(ForegroundColorSpan(highlightColor), 0, 3, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                }
            }
            var to = ""
            if (!isSecrecy && TextUtils.equals(bean.operate_by?.uid, UserUtils.getUid())) {
                to = "（我自己）"
            }
            // Empty text falls back to a fixed entrance phrase. The self tag follows it when the
            // operator's uid is the current user's.
            val content = (if (TextUtils.isEmpty(bean.text)) "进入房间" else bean.text!!) + to
            return buildNameContentSpannable(nick, content, bean.operate_by?.gender, isSecrecy, bean.operate_by?.age)
        } else if (bean is MsgSayHelloBean) {
            val isSecrecy = bean.operate_by?.nobility_info?.mystery == true
            var nick = bean.operate_by?.nickname?.let { "$it：" } ?: ""
            if (isSecrecy) nick = "神秘人:"
            
            var to = bean.receiver?.nickname?.let { "@$it " } ?: ""
            // A mystery receiver is always shown as "@神秘人 ", whatever its nickname.
            val to2 = if (bean.receiver?.nobility_info?.mystery == true) "@神秘人 " else to
            to = to2
            val content = bean.text ?: ""
            return buildTwoNameSpannable(nick, to, content, bean.operate_by?.gender, isSecrecy, bean.operate_by?.age)
        } else if (bean is MsgLinkUserRejectBean) {
            if (bean.operate_by != null && bean.text != null) {
                val isSecrecy = bean.operate_by?.nobility_info?.mystery == true
                val nick = if (isSecrecy) "神秘人" else (bean.operate_by?.nickname ?: "")
                // The nickname and colon are passed again as the search key, so only the name
                // prefix gets colored.
                val showContent = "$nick: " + " ${bean.text}"
                return buildNameHighlightSpannable(showContent, bean.operate_by?.isMale() ?: false, isSecrecy, "$nick: ")
            }
        } else if (bean is MsgEmotionBean) {
            val isSecrecy = bean.operate_by?.nobility_info?.mystery == true
            var nick = bean.operate_by?.nickname?.let { "$it：" } ?: ""
            if (isSecrecy) nick = "神秘人:"
            return buildNameContentSpannable(nick, "", bean.operate_by?.gender, isSecrecy, bean.operate_by?.age)
        }
        return null
    }

    /**
     * Colors only the nickName prefix, found at index 0; content is left uncolored. An empty
     * nickName gives a zero-length span at 0.
     */
    fun buildNameContentSpannable(nickName: String, content: String, gender: Int?, isSecrecy: Boolean?, age: Int?): SpannableString? {
        val showContent = SpannableString(nickName + content)
        val color = when {
            isSecrecy == true -> highlightColor
            gender != Gender.FEMALE.ordinal -> maleColor
            else -> femaleColor
        }
        
        val nickIndex = showContent.toString().indexOf(nickName, 0, false)
        val nickSpan = ForegroundColorSpan(color)
        showContent.setSpan(nickSpan, nickIndex, nickIndex + nickName.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        return showContent
    }

    fun buildUserSpannable(user: UserOperatorPrivilegeBean, text: String?): SpannableString? {
        val isSecrecy = user.nobility_info?.mystery == true
        // Because this is plain string concatenation, a null text is appended as the four
        // characters "null".
        val nick = if (isSecrecy) "神秘人: " else "${user.nickname}: "
        return buildNameHighlightSpannable(nick + text, user.isMale(), isSecrecy, nick)
    }

    /**
     * Colors the whole text; empty content gets a zero-length span.
     */
    fun buildGrayTextSpannable(content: String): SpannableString? {
        val showContent = SpannableString(content)
        val color = AppEnv.getContext().resources.getColor(R.color.msg_gray_text)
        val colorSpan = ForegroundColorSpan(color)
        showContent.setSpan(colorSpan, 0, content.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        return showContent
    }

    /**
     * Joins nickname and content with a space. For "Ann" and "joined", the name covers 0..3 and
     * the highlighted content covers 4..10. Content is located by its first occurrence, which
     * lands inside the nickname when that text also appears there.
     */
    fun buildNameLeadSpannable(content: String, isMale: Boolean, isSecrecy: Boolean, nickname: String): SpannableString? {
        val showContent = "$nickname $content"
        val color = when {
            isSecrecy -> highlightColor
            isMale -> maleColor
            else -> femaleColor
        }
        
        val nickIndex = showContent.indexOf(nickname, 0, false)
        val spannableString = setColorSpan(showContent.toString(), color, nickIndex, nickIndex + nickname.length)
        
        val contentIndex = showContent.indexOf(content, 0, false)
        spannableString?.setSpan(ForegroundColorSpan(AppEnv.getContext().resources.getColor(R.color.msg_highlight_color)), contentIndex, 
            contentIndex + content.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        
        return spannableString
    }

    /**
     * nickName must occur in showContent, since a search result of -1 would make setSpan throw.
     * Only the first occurrence is colored.
     */
    fun buildNameHighlightSpannable(showContent: String, isMale: Boolean, isSecrecy: Boolean, nickName: String): SpannableString? {
        val color = when {
            isSecrecy -> highlightColor
            isMale -> maleColor
            else -> femaleColor
        }
        val nickIndex = showContent.indexOf(nickName, 0, false)
        return setColorSpan(showContent, color, nickIndex, nickIndex + nickName.length)
    }

    fun buildHighlightTextSpannable(content: String): SpannableString? {
        val showContent = SpannableString(content)
        val color = AppEnv.getContext().resources.getColor(R.color.msg_highlight_color)
        val colorSpan = ForegroundColorSpan(color)
        showContent.setSpan(colorSpan, 0, content.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        return showContent
    }

    /**
     * Returns an entity only when tip_type is 1, matchmaker_tip has at least one element, and an
     * operator is present; otherwise it returns null. The tip elements get their offsets written
     * by buildPlainSpannable. A null gender becomes 0, and the entity gets the fixed type -101.
     */
    fun buildMatchmakerChatEntity(enterBean: MsgEnterRoomBean): TCChatEntity? {
        if (enterBean.tip_type != 1 || (enterBean.matchmaker_tip?.size ?: 0) <= 0) {
            return null
        }
        enterBean.operate_by?.let { user ->
            return TCChatEntity().apply {
                avatar = user.avatar
                setAvatarFrame(user.avatar_frame)
                gender = user.gender ?: 0
                content = buildPlainSpannable(enterBean.matchmaker_tip!!)
                setSpanWrapper(LiveSpanArrayWrapperBuilder.build(user))
                setType(-101)
                setUid(user.uid)
                setMystery(user.nobility_info?.mystery == true)
            }
        }
        return null
    }

    /**
     * Current local time minus timeOffset, which estimates server time. With an offset of 600 and
     * a local time of 20_000, this returns 19_400.
     */
    fun getElapsedTime(): Long = System.currentTimeMillis() - timeOffset
}
