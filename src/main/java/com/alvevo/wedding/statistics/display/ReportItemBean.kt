package com.alvevo.wedding.statistics.display

/**
 * 便于美观的打印上报数据
 * position      位置
 * load_at       进入页面时间
 * end_at        离开页面时间
 * clicked       是否点击
 * live          直播相关信息
 */
data class ReportItemBean(
        val position: Int,
        var load_at: Long,   //进入页面
        var end_at: Long,    //离开页面
        var clicked: Boolean?,
        val live: ReportLiveBean
){

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other== null || ReportItemBean::class.java != other::class.java) return false
        (other as ReportItemBean).let {
            // Equality rests only on position and live.compare, so load_at, end_at and clicked are
            // ignored: one slot showing the same live counts once.
            if(this.position != it.position) return false           //同一个位置对比

            return if(live.compare(it.live)) true else false        //对比直播间 --(直播间id，直播间type，是否连接)不同表示不同刷新出来的直播间
        }
    }

    override fun hashCode(): Int {

        // Only position feeds the hash, as live equality is decided by live.compare; position 3 gives 3.
        var result = 0
        result += position
        return result
    }

    override fun toString(): String {
        return "ReportItem(pos=$position, start=$load_at, end=$end_at, liveId:${live.live_id}, liveType:${live.live_type})"
    }
}
