/*
 * Describes one PK participant: profile, score, score ratio, rank breakdown, combo and live id,
 * plus a gender check.
 */
package com.alvevo.wedding.live.model

import com.alvevo.wedding.user.model.Gender

data class PKUserBean(
    // pk用户
    val uid: String?,
    // 用户昵称
    val nickname: String?,
    // 用户头像src
    val avatar: String?,
    // 性别
    val gender: Int?,
    // 头像框src
    val avatar_frame: String?,
    // 红娘等级(可选，会有)
    val matchmaker_level: Int?,
    // 当前得分，1秒分，可能是显示翻倍的
    val score: Long?,
    // 得分配比
    val ratio: Float?,
    // 积分变化详情
    val rank_detail: PKRankDetailBean?,
    // 连击(可选，无任何连击时会没有)
    var combo: Long?,
    // live_id,此字段在开播后返回
    val live_id: String?
) {
    fun isMale(): Boolean {
        // A missing gender falls back to unspecified, so only a gender equal to MALE's ordinal
        // returns true.
        return (this.gender ?: Gender.GENDER_UNSPECIFIED.ordinal) == Gender.MALE.ordinal
    }
}
