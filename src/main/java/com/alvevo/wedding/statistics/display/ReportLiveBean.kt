/*
 * Holds one live room's report data with two notions of sameness: equals and hashCode use all six
 * fields, while compare checks only live_id, live_type and joined, which is what
 * ReportItemBean.equals relies on, so beans differing in matchmaker_id, miai_status or rec_from
 * still count as the same room.
 */
package com.alvevo.wedding.statistics.display

/**
 * 便于美观的打印上报数据
 */
data class ReportLiveBean(
    val live_id: String,                  // 直播id
    val matchmaker_id: String,            // 主播id
    val live_type: Int,                   // 直播类型
    val miai_status: Int,
    var rec_from: Int?,
    var joined: Boolean?                  // 是否连接
) {

    fun compare(other: Any?): Boolean {
        // This uses the full equals, so an identical bean returns true early; a null other fails
        // the next check because null?.javaClass is null.
        if (this == other) return true
        if (ReportLiveBean::class.java != other?.javaClass) return false
        (other as ReportLiveBean).let {
            if(live_id != it.live_id) return false                      // 以直播id对比
            if(live_type != it.live_type) return false                  //对比直播类型
            // joined is nullable, so null matches only null; null against false counts as
            // different.
            return if(joined != it.joined) false else true         //对比是否连接

        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReportLiveBean) return false

        if (live_id != other.live_id) return false
        if (matchmaker_id != other.matchmaker_id) return false
        if (live_type != other.live_type) return false
        if (miai_status != other.miai_status) return false
        if (rec_from != other.rec_from) return false
        if (joined != other.joined) return false

        return true
    }

    /**
     * The hash follows equals, not compare, so two beans that compare as the same can still hash
     * differently.
     */
    override fun hashCode(): Int {
        var result = live_id.hashCode()
        result = 31 * result + matchmaker_id.hashCode()
        result = 31 * result + live_type
        result = 31 * result + miai_status
        result = 31 * result + (rec_from?.hashCode() ?: 0)
        result = 31 * result + (joined?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ReportLiveBean(live_id=$live_id, matchmaker_id=$matchmaker_id, live_type=$live_type, miai_status=$miai_status, rec_from=$rec_from, joined=$joined)"
    }
}
