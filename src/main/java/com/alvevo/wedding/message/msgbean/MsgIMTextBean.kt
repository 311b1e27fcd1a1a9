/*
 * Text IM message whose point value depends on the caller's side: getPointStr returns point for
 * the sender and receiver_point for the receiver.
 */
package com.alvevo.wedding.message.msgbean

import android.text.TextUtils

data class MsgIMTextBean(
    val text: String?,
    val point: String?,
    val receiver_point: String?,
    val point_type: Int?
) : MsgIMBean() {
    /**
     * 获取当前消息中的积分
     */
    fun getPointStr(myUid: String): String? {
        return if (TextUtils.equals(myUid, operate_by?.uid)) {
            point
        } else if (TextUtils.equals(myUid, receiver?.uid)) {
            receiver_point
        } else {
            // A uid that matches neither party yields null.
            null
        }
    }

    // 积分类型，为空时为0
    fun getPointType(): Int {
        return if (point_type == null) 0 else point_type!!
    }
}
