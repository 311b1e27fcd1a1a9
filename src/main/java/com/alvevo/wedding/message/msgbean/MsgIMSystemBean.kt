/*
 * System IM message whose reported type depends on sub_type. getMsgType maps the recognised
 * sub-types to MessageSubType values and otherwise falls back to the inherited type.
 */
package com.alvevo.wedding.message.msgbean

import com.alvevo.wedding.message2.model.MessageSubType
import com.alvevo.wedding.notice.TextElementBean

/**
 * IM系统消息
 */
data class MsgIMSystemBean(
    var text: String?,
    var sub_type: Int?,
    var content: MutableList<TextElementBean>?,
    var title: String?,
    var action: String?,
    var pic: String?
) : MsgIMBean() {
    override fun getMsgType(): Int {
        // sub_type is matched against IMSystemSubType ordinals, so reordering that enum changes
        // this mapping. A null sub_type falls through to else.
        return when (sub_type) {
            IMSystemSubType.RICH_TEXT.ordinal -> MessageSubType.RICH_TEXT.value
            IMSystemSubType.TEXT_MINI_PIC.ordinal -> MessageSubType.TEXT_MINI_PIC.value
            IMSystemSubType.TEXT_PIC.ordinal -> MessageSubType.TEXT_PIC.value
            else -> type
        }
    }

    fun getSubType(): Int {
        // A null sub_type reads as 0.
        return if (sub_type == null) 0 else sub_type!!
    }
}
