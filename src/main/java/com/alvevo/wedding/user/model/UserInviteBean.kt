/*
 * Holds one user's profile as a data record; only uid and status are non-null, and status,
 * isSelect and avatar_frame can be reassigned after construction.
 */
package com.alvevo.wedding.user.model

/**
 * equals, hashCode and copy use every field, including the var ones, so changing status or
 * isSelect changes equality; nobility_info may be omitted and defaults to null.
 */
data class UserInviteBean (
        val uid : String,      // 用户ID
        val nickname : String?,    // 昵称
        val avatar : String?,  // 头像
        val gender : Int?,     // 性别
        val age : Int?,        // 年龄
        val name_verified : Boolean?,    // 是否实名认证
        val people_verified : Boolean?,  // 是否真人认证
        val online_status : Int?,     // 在线状态
        val simple : String?,   // 简介
        val contribution : Int?, // 贡献值
        var status : Int,
        var isSelect : Boolean?,
        var avatar_frame: String?,
        val matchmaker_level : Int?,
        val prentice : Int?,
        val name_plate : NamePlateBean?,
        val level_plate : LevelPlateBean?,
        val nobility_info : NobilityBean? = null
)
