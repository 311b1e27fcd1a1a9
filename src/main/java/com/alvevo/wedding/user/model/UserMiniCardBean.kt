/*
 * Holds a user's mini-card data as a Parcelable bean built on UserInfoBean. It adds friendship,
 * online, matchmaker, decoration and chat-setting fields, and converts itself into the operator
 * bean and the User record that the message code uses.
 */
package com.alvevo.wedding.user.model

import com.bralefen.utils.JSONUtils
import com.bralefen.utils.StringUtils
import com.alvevo.wedding.R
import com.alvevo.wedding.message.db.User
import com.alvevo.wedding.message.msgbean.IMBubbleBoxBean
import com.alvevo.wedding.message.msgbean.UserOperatorBean
import kotlinx.android.parcel.Parcelize

@Parcelize
data class UserMiniCardBean(
    val is_friend: Boolean?,
    val online_status: Int?,
    val level_icon: String?,
    val is_silence: Boolean?,
    val is_matchmaker: Boolean?,
    val matchmaker_level: Int?,
    val card_frame: String?,
    val cp: CoupleInfoBean?,
    val name_plate: NamePlateBean?,
    val level_plate: LevelPlateBean?,
    val protect_info: ProtectInfoBean?,
    val chat_setting: ChatSettingBean?,
    val im_bubble_box: IMBubbleBoxBean? = null
) : UserInfoBean() {
    
    /**
     * Only is_friend, online_status and the shared profile fields carry over; every other position
     * gets an empty string, false, 0 or null.
     */
    fun toOperatorBean() = UserOperatorBean(uid, nickname, avatar, gender, age, "", signature, false, 0, is_friend,
        false, false, online_status, "", 0, location, avatar_frame, null, null, null, null, null, null
        , null, null, null, nobility_info)
    
    /**
     * location is stored as empty when it equals the localized not-set text, and name_plate and
     * chat_setting are stored as JSON strings.
     */
    fun toUser() = User(uid, nickname, avatar, gender, age, simple, signature, name_verified, people_verified,
        if(StringUtils.getString(R.string.not_set_location) == location) "" else location,
        avatar_frame, is_matchmaker, matchmaker_level, null, 0, 0, 0, JSONUtils.toJson(name_plate), JSONUtils.toJson(chat_setting))
}
