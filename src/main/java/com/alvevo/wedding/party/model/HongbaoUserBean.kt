package com.alvevo.wedding.party.model

import com.alvevo.wedding.user.model.UserItemBean

/**
 * Header row: the sender and the wish.
 */
data class HongbaoUserBean(val user: UserItemBean, val wish: String) : HongbaoBaseBean() {
    init {
        type = HongbaoResultType.TOP_USER.ordinal
    }
}
