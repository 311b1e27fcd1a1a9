/*
 * Custom message carrying a url, which isValid accepts only when the url is non-empty.
 */
package com.alvevo.wedding.message.msgbean

import android.text.TextUtils

data class MsgSchemaBean(
    var url: String
) : BaseCustomMsgBean() {

    fun isValid(): Boolean {
        return !TextUtils.isEmpty(url)
    }
}
