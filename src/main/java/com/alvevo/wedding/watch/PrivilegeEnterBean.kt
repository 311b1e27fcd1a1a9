/*
 * Immutable value pairing a user privilege bean with a gift bean and an effect text that may be
 * null.
 */
package com.alvevo.wedding.watch

import com.alvevo.wedding.gift.model.GiftBean
import com.alvevo.wedding.message.msgbean.UserOperatorPrivilegeBean

data class PrivilegeEnterBean(
    val userBean: UserOperatorPrivilegeBean,
    val giftBean: GiftBean,
    val effectText: String?
)
