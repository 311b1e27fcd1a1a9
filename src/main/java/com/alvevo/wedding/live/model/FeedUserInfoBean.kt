/*
 * Represents a feed user's profile on top of UserInfoBean, derives link and online flags from
 * nullable fields, and converts itself into a UserOperatorBean.
 */
package com.alvevo.wedding.live.model

import com.alvevo.wedding.message.msgbean.UserOperatorBean
import com.alvevo.wedding.user.model.AccountOnlineStatus
import com.alvevo.wedding.user.model.LevelPlateBean
import com.alvevo.wedding.user.model.NamePlateBean
import com.alvevo.wedding.user.model.UserInfoBean

import kotlinx.android.parcel.Parcelize

/**
 * Parcelize generates the parceling code from the primary-constructor properties.
 */
@Parcelize
data class FeedUserInfoBean(
    val distance: String?,
    val online: String?,
    val online_status: Int?,
    val live_id: String?,
    val live_type: Int?,
    val joined: Boolean?,
    val photos: MutableList<String>?,
    var is_liked: Boolean?,
    val is_matchmaker: Boolean?,
    val matchmaker_level: Int?,
    val is_friend: Boolean?,
    val name_plate: NamePlateBean? = null,
    val level_plate: LevelPlateBean? = null,
    val link1v1_id: Int?, // non-zero while a 1v1 link is active
    val link1v1_type: Int?,
    val not_disturb: Boolean?,
    val profession: String?,
    val height: Int?,
    val hometown: String?,
    val mind_her: String? = null,
    val relation: Int?,
    var sixin: Boolean
) : UserInfoBean() {
    /**
     * A null link1v1_id counts as 0, so 5 gives true and null gives false.
     */
    val isLinking: Boolean
        get() = (link1v1_id?:0) != 0

    /**
     * Matches by enum ordinal, so reordering AccountOnlineStatus changes the result, and a null
     * status is never online.
     */
    val isOnline: Boolean
        get() = online_status == AccountOnlineStatus.ONLINE_STATUS_ONLINE.ordinal

    fun toOperatorBean(): UserOperatorBean {
        // The arguments are positional and mix this bean's fields, fields inherited from
        // UserInfoBean, and fixed literals or nulls for the slots it doesn't fill.
        return UserOperatorBean(
            uid,nickname,avatar,gender,age,"",signature,
            is_matchmaker,matchmaker_level,is_friend,
            false, false, 0,"",0, location, avatar_frame,
            name_verified,people_verified,profession,height,null,this.name_plate,null,this.level_plate,
            null,this.nobility_info
        )
    }

}
