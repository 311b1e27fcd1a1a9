/*
 * Custom message bean carrying an optional live_id and text, with isValid for checking the text.
 */
package com.alvevo.wedding.message.msgbean

import android.text.TextUtils

data class MsgPrivateInfoBean(
    val live_id: String?,
    val text: String?
) : BaseCustomMsgBean() {
    /**
     * False when text is null or "", since TextUtils.isEmpty treats both as empty.
     */
    fun isValid(): Boolean {
        return !TextUtils.isEmpty(text)
    }
}
