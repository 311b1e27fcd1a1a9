/*
 * Holds a link ticket delivered inside an IM message, with helpers that pick the peer's sn and
 * read the voice flag.
 */
package com.alvevo.wedding.cp.model

import android.text.TextUtils
import com.bralefen.utils.UserUtils
import com.alvevo.wedding.message.msgbean.MsgIMBean

data class MsgIMLinkTicketBean(
    val ticket_id: String,
    val video_price: Int?,
    val voice_price: Int?,
    val video_income: String?,
    val voice_income: String?,
    val source_sn: String,
    val target_sn: String,
    val source_id: String?,
    val is_voice: Boolean?,
    val reason: Int?,
    val toast: String?
) : MsgIMBean() {
    /**
     * If the current user is the operator, target_sn is returned; otherwise source_sn is returned.
     */
    fun getSn(): String = if (TextUtils.equals(operate_by?.uid, UserUtils.getUid())) target_sn else source_sn
    fun isVoice(): Boolean = is_voice ?: false
}
