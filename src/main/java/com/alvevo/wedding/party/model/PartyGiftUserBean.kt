/*
 * Pairs a title string with a user's profile for gift-related display.
 */
package com.alvevo.wedding.party.model

import com.alvevo.wedding.user.model.UserInfoBean

data class PartyGiftUserBean(
    val title: String,
    val userInfo: UserInfoBean
)
