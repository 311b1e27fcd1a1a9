/*
 * Describes one new-user mission and converts it into award display data.
 */
package com.alvevo.wedding.user.model

import android.text.TextUtils

import com.bralefen.utils.StringUtils

data class MissionItemBean(
    val uid: String?,
    /**
     * NewUserMissionType
     */
    val mission_type: Int?,
    /**
     * AwardStatus
     * MISSION_FINISHED: 任务已完成, 5
     * AWARD_OBTAIN: 奖励已发放, 15
     * 其他：未完成任务
     */
    val award_status: Int?,
    /***
     * 奖励美币
     */
    val award_amount: String?
) {

    /**
     * Returns null when award_amount is null or empty, or when the status is 15 (already paid).
     * Status 5 gives an award flagged true, and any other status, null included, gives one flagged
     * false. Both format res with the amount.
     */
    fun convertMissionAwardBean(res: Int): MissionAwardBean? {
        return if (TextUtils.isEmpty(award_amount)) {
            null
        } else {
            if (award_status == 5) {
                MissionAwardBean(StringUtils.getString(res, award_amount), true)
            } else if (award_status == 15) {
                null
            } else {
                MissionAwardBean(StringUtils.getString(res, award_amount), false)
            }
        }
    }
}
