/*
 * Holds a friend's profile together with conversation state for that friend: last message time,
 * content and type, unread count, relation status and a local delete flag. The conversation fields
 * are var so they can be updated in place, while the profile fields are fixed once built. The bean
 * can report whether the friend is in a one-on-one link and copy its shared profile fields into a
 * UserOperatorBean.
 */
package com.alvevo.wedding.friends.model

import com.alvevo.wedding.message.msgbean.UserOperatorBean
import com.alvevo.wedding.user.model.LevelPlateBean
import com.alvevo.wedding.user.model.NamePlateBean
import com.alvevo.wedding.user.model.NobilityBean

/**
 * Only the name plate, level plate and nobility fields have defaults, so every other nullable
 * field must be passed explicitly. Because this is a data class, equality and hashCode include the
 * var fields, so mutating them changes how the bean compares.
 */
data class FriendInfoBean(
    val uid: String,
    val nickname: String,
    val avatar: String,
    val gender: Int?,
    val location: String?,
    var localDelete: Boolean?, // 是否删除
    var lastMessageTime: Long?, // 最新消息时间
    var lastMessageContent: String?, // 最新消息内容
    val live_type: Int?,
    val live_id: String?,
    val age: Int?, // 年龄
    val is_friend: Boolean?, // 是否好友
    val is_matchmaker: Boolean?, // 是否红娘
    val matchmaker_level: Int?, // 红娘等级
    val online_status: Int?,
    val online: String?, // 在线
    val avatar_frame: String?, // 头像框
    val prentice: Int?,
    val name_verified: Boolean?, // 名字认证
    val people_verified: Boolean?, // 真人认证
    val name_plate: NamePlateBean? = null, // 名字框
    val level_plate: LevelPlateBean? = null, // 等级框
    val chat_time: Long?,
    val link1v1_id: Int?, // 0 表示没在连线
    val link1v1_type: Int?,
    val not_disturb: Boolean?, // 是否勿扰
    val nobility_info: NobilityBean? = null, // 贵族信息
    var relation_status: Int?, // 关系
    var lastMessageType: Int?,
    var unRead: Int?,
) {
    /**
     * A null link1v1_id is treated as 0, so both null and 0 give false, while a value such as 12
     * gives true.
     */
    fun isLinking(): Boolean = (link1v1_id ?: 0) != 0

    /**
     * Fields this bean lacks (simple, signature) are empty.
     */
    fun toOperatorBean(): UserOperatorBean {
        // Only fields the two types share are copied; live, verification, plate, nobility, chat
        // and message state are not carried over.
        return UserOperatorBean(
            uid = uid,
            nickname = nickname,
            avatar = avatar,
            gender = gender,
            age = age,
            simple = "",
            signature = "",
            is_matchmaker = is_matchmaker,
            matchmaker_level = matchmaker_level,
            is_friend = is_friend,
            online_status = online_status,
            online = online,
            location = location,
            avatar_frame = avatar_frame
        )
    }
}
