/*
 * Carries a PK's state, combo, rank points, end time, timestamp and rank plate, and wraps the
 * detail holding both anchors.
 */
package com.alvevo.wedding.live.model

data class PKInfoBean(
    var state: Int?,
    var combo: Long?,
    // 排位积分
    val rank_point: Long?,
    val detail: PKDetailBean?,
    val end_time: Long?,
    var timestamp: Long?,
    var rank_plate: String?
) {
    // 获取当前主播的pk b信息
    fun getAuthorPKUser(uid: String?): PKUserBean? {
        // Returns null when detail is absent.
        return this.detail?.getAuthorPKUser(uid)
    }
}
