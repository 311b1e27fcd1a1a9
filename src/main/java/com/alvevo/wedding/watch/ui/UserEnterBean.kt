/*
 * Immutable record of a user's privilege data, live id, self flag, optional gift id and effect
 * text.
 */
package com.alvevo.wedding.watch.ui

import com.alvevo.wedding.message.msgbean.UserOperatorPrivilegeBean

data class UserEnterBean constructor(
    val userBean: UserOperatorPrivilegeBean,
    val liveId: String,
    val isMe: Boolean,
    val giftId: String? = null,
    val effectText: String? = null,
)
