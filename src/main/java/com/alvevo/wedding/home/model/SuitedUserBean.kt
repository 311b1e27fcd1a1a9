/*
 * One suited user: avatar, numeric gender code, optional nickname and avatar frame.
 */
package com.alvevo.wedding.home.model

import com.alvevo.wedding.user.model.Gender

data class SuitedUserBean(
    val avatar: String,
    val gender: Int,
    val nickname: String?,
    val avatar_frame: String?
) {
    /**
     * Compares against Gender.MALE's ordinal, so it depends on that enum's declaration order.
     */
    fun isMale() : Boolean{
        return gender == Gender.MALE.ordinal
    }
}
