/*
 * Holds one user's full profile, with nearly every field nullable, and offers helpers that turn
 * nullable flags and numeric codes into plain booleans, treating null as false or as an
 * unspecified gender. The two conversion methods copy a subset of fields into the smaller
 * UserInfoBean and UserOperatorBean shapes. show_wall is the only var; every other field is fixed
 * at construction.
 */
package com.alvevo.wedding.user.model

import com.alvevo.wedding.message.msgbean.UserOperatorBean
import com.alvevo.wedding.setting.model.CupidExtendInfoBean

/**
 * Fields from intent onward have defaults, so they can be omitted when an instance is built:
 * intent, accompany_level and chat_type default to 0 and the rest to null. Because this is a data
 * class, equality and hashCode include show_wall, so reassigning it changes both.
 */
data class UserDetailBean(
    val uid: String,
    val nickname: String?,
    val avatar: String?,
    val signature: String?,
    val age: Int?,
    val height: Int?,
    val location: String?,
    val hometown: String?,
    val profession: String?,
    val birthday: Long?,
    val gender: Int?,
    val education: Int?,
    val income: Int?,
    val marriage: Int?,
    val property: Int?,
    val car: Int?,
    val mobile_bind: Boolean?,
    val name_verified: Boolean?,
    val people_verified: Boolean?,
    val id_verified: Boolean?,
    val is_matchmaker: Boolean?,
    val matchmaker_level: Int?,
    val masters_count: Int?,
    val apprentices_count: Int?,
    val selection: UserSelectionBean?,
    val secret : SecretBean?,
    val created_at: Long?,
    val status: Int?,
    val avatar_status: Int?,//头像审核状态 2审核中
    val is_liked: Boolean?, //是否喜欢
    val is_friend: Boolean?, //是否好友
    val live_id: String?, //如果不为空说明正在直播,为空则没在直播
    val distance: String?,
    val online: String?,
    val reviewing_avatar: String?,
    val dynamics_count : Long?,
    val avatar_frame: String?,
    val card_frame: String?,
    val intent: Int? = 0, // 交往目的
    val ip_addr: String? = null,
    val character: CharacterBean? = null,  // 性格定位
    val hobby: HobbyBean? = null,  // 兴趣爱好
    var show_wall: List<CupidExtendInfoBean>? = null, // 展示墙信息
    val chat_setting: ChatSettingBean? = null,
    val cp : CoupleInfoBean? = null,//是否有cp关系，为空 说明没有
    val name_plate: NamePlateBean? = null,
    val protect_info: ProtectInfoBean? = null,
    val level_plate: LevelPlateBean? = null,
    val accompany_level: Int? = 0,//大于0则 是陪陪用户，还代表等级
    val chat_type: Int? = 0,  //开启聊天筛选时用户是否能聊天/填写的展示墙是否可见
    val mind_her: String? = null,  //想对ta说
    val signature_status: Int? = null,
    val broker_id: Int? = null,
    val live_type: Int? = null,
    val nobility_info: NobilityBean? = null,
) {

    fun isMale(): Boolean {
        // Null gender is mapped to the unspecified ordinal, so it yields false. The comparison
        // depends on the Gender enum's declaration order matching the stored integer codes.
        return (gender ?: Gender.GENDER_UNSPECIFIED.ordinal) == Gender.MALE.ordinal
    }

    fun isLogOffing(): Boolean {
        // Only a status of exactly 4 returns true; null returns false.
        return status == 4
    }

    fun isMatchmaker(): Boolean {
        return is_matchmaker ?: false
    }

    fun isAccompany():Boolean{
        // Null is treated as level 0. For example, a level of 3 returns true, and 0 or null
        // returns false.
        return (accompany_level?:0)>0
    }

    fun isAvatarVerifing(): Boolean {
        // A null status returns false.
        return avatar_status == 2
    }

    fun toInfoBean(): UserInfoBean {
        // Fields such as height, education and the verification flags other than name and people
        // are not carried over.
        return UserInfoBean(
            uid = uid,
            nickname = nickname,
            avatar = avatar,
            gender = gender,
            age = age,
            name_verified = name_verified,
            people_verified = people_verified,
            location = location,
            income = income,
            signature = signature,
            avatar_frame = avatar_frame,
            nobility_info = nobility_info,
        )
    }
    fun toOperatorBean(): UserOperatorBean {
        // Arguments are positional, so they must follow UserOperatorBean's parameter order. The
        // constant "", false, 0 and null values fill slots that have no counterpart here.
        return UserOperatorBean(
            uid,
            nickname,
            avatar,
            gender,
            age,
            "",
            signature,
            is_matchmaker,
            matchmaker_level,
            is_friend,
            false,
            false,
            0,
            "",
            0,
            location,
            avatar_frame,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            nobility_info,
        )
    }

    // 有经纪人的用户视为官方陪陪
    fun isOfficialPeiPei(): Boolean {
        // A null broker_id counts as 0, so it returns false.
        return (broker_id?:0)>0
    }

    fun unSpecifiedGender(): Boolean {
        // When isMale and this method both return false, gender holds some other code.
        return gender == null || gender == Gender.GENDER_UNSPECIFIED.ordinal
    }
}
