/*
 * Holds one opened red-packet record; its init block stamps the inherited type with the
 * NORMAL_ITEM ordinal.
 */
package com.alvevo.wedding.party.model

import com.alvevo.wedding.user.model.UserItemBean

data class RedPacketOpenInfoBean(
    val user: UserItemBean?,
    val amount: Long?,
    val max: Boolean?,
    val timestamp: Long?
) :
    HongbaoBaseBean() {
    init {
        type = HongbaoResultType.NORMAL_ITEM.ordinal
    }
}
