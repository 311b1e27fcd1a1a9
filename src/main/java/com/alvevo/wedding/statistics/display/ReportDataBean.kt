package com.alvevo.wedding.statistics.display

/**
 * 统计上报的数据结构
 */

data class ReportDataBean(
    val tab: String,
    // list：上报item数组
    val list: List<ReportItemBean>
)
