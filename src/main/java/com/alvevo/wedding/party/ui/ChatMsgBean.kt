/*
 * Holds the display data for one chat row: type, source message, text, optional span prefix,
 * background URL and default drawable, sender uid, and the mystery flag that BaseChatViewHolder
 * checks.
 */
package com.alvevo.wedding.party.ui

import com.alvevo.wedding.R
import com.alvevo.wedding.message.msgbean.BaseCustomMsgBean
import com.alvevo.wedding.span.wrapper.BaseSpannableImp

data class ChatMsgBean(
    val type: Int ,
    val msgBean: BaseCustomMsgBean? = null,
    var content: CharSequence? = null,
    var preSpan: BaseSpannableImp? = null,
    var bgUrl: String? = null,
    var bgRes: Int = R.drawable.party_room_msg_normal_bg_xml,
    var uid: String? = null,
    var mystery: Boolean? = null,
    var msg_id: Long? = null,
    var displayed: Boolean? = false
)
