/*
 * Base for one-to-one IM messages between operate_by and receiver, which works out which side is
 * the current user by comparing operate_by's uid with UserUtils.getUid().
 */
package com.alvevo.wedding.message.msgbean

import com.bralefen.utils.UserUtils

open class MsgIMBean(
        var operate_by: UserOperatorBean? = null,
        var receiver: UserOperatorBean? = null
) : BaseCustomMsgBean() {
    /**
     * 消息类型
     */
    open fun getMsgType(): Int {
        return type
    }

    /**
     * 获取我自己View
     */
    fun getMySelf(): UserOperatorBean? {
        return if (isSelf()) operate_by else receiver
    }

    /**
     * 获取除了我之外的另外一个用户View
     */
    fun getTargetUser(): UserOperatorBean? {
        // Mirror of getMySelf: returns whichever party getMySelf does not return.
        return if (!isSelf()) operate_by else receiver
    }

    /**
     * 当前消息是我自己发出去的还是收到别人的
     */
    fun isSelf(): Boolean {
        return UserUtils.getUid() == operate_by?.uid
    }
}
