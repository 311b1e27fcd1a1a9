/*
 * Holds the mission page address and mission items, and checks for unpaid award missions.
 */
package com.alvevo.wedding.user.model

data class MissionBean(
    val mission_url: String?,
    val mission_list: MutableList<MissionItemBean>?
) {

    /**
     * 是否还存在， 头像审核、完善资料、缘分速配三个多因为完成
     */
    fun hasAwardMission(): Boolean {
        // A null or empty list returns false; types match by enum ordinal, so reordering
        // NewUserMissionType changes which items count.
        mission_list?.forEach {
            val type = it.mission_type
            if (type == NewUserMissionType.Upload_Avatar.ordinal ||
                type == NewUserMissionType.Finish_Profile.ordinal ||
                type == NewUserMissionType.Mate_Selection.ordinal) {//头像审核、完善资料、缘分配对
                // A null status also counts as unpaid.
                if (it.award_status != 15) {//15，已完成
                    return true
                }
            }
        }
        return false
    }
}
