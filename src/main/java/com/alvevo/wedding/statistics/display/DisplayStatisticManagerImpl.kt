/*
 * Tracks exposure for one tag across three sets: items currently shown, items waiting to be sent,
 * and items already sent. An item moves from shown to waiting once it has been visible for at
 * least one second, either when it disappears or when a flush stamps it with the current time. A
 * flush sends each waiting item that was not sent before, so an item goes out at most once until
 * clear resets all three sets. Set membership relies on ReportItemBean equality.
 */
package com.alvevo.wedding.statistics.display

/**
 * 曝光埋点
 * 1. 统计用户曝光item，出现x秒，进行上报
 * 2. 内部维护上报时队列
 */
class DisplayStatisticManagerImpl(private val tag: String) :
    DisplayStatisticManager {

    companion object {
        // 待上报item数量上限，超过后立即上报
        private const val REPORT_ITEM_LIMIT_NUM = 200
    }

    /**
     * Starts false; while false, flushReports does nothing and items keep accumulating in the
     * sets.
     */
    private var enabled: Boolean = false

    private val reportService: FeedExposureReportService = FeedExposureReportService()

    // 已上报的item
    private val reportedItems = hashSetOf<ReportItemBean>()

    // 即将上报的item
    private val pendingReportItems = hashSetOf<ReportItemBean>()

    // 正在展示的item
    private val appearItems = hashSetOf<ReportItemBean>()

    override fun addReportItem(tag: String, reportItem: ReportItemBean) {
        appearItems.add(reportItem)
    }

    override fun setStatisticEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    override fun flushReports() {
        if (!enabled) return
        collectVisibleItems()
        // 只上报未上报过的item
        val iterator = pendingReportItems.iterator()
        // Holds only the new items, and it is passed to the service even if it ends up empty.
        val report = hashSetOf<ReportItemBean>()
        while (iterator.hasNext()) {
            val item = iterator.next()
            iterator.remove()
            // Already-sent items are dropped from the pending set without being sent again.
            if (reportedItems.contains(item)) continue
            reportedItems.add(item)
            report.add(item)
        }
        // summit report
        reportService.report(tag, report.toList())
    }

    override fun clear() {
        reportedItems.clear()
        pendingReportItems.clear()
        appearItems.clear()
    }

    /**
     * Marks clicked only on items still in the visible set whose position matches; items already
     * waiting or sent are not updated.
     */
    override fun recordCount(tag: String, position: Int) {
        appearItems.forEach {
            if (it.position == position) {
                it.clicked = true
            }
        }
    }

    // item不可见时
    override fun updateReportItem(tag: String, reportItem: ReportItemBean) {
        // 逻辑
        // 1. 只有曝光过的才进行上报
        // 2. 将已曝光的上报对象放入未上报队列中，等待上报
        // 3. 如果未上报队列数量 > x，进行上报
        try {
            if (appearItems.contains(reportItem)) {
                appearItems.remove(reportItem)
            }
            // Uses the end_at already stamped on the passed item, so the caller sets it before
            // calling; any exception here is swallowed.
            if (isExposed(reportItem.load_at, reportItem.end_at)) {
                addToPending(reportItem)
            }
        } catch (e: Exception) {
        }

    }

    private fun collectVisibleItems() {
        // visible items think to 曝光
        val endTime = System.currentTimeMillis() / 1000
        val iterator = appearItems.iterator()
        while (iterator.hasNext()) {
            val item = iterator.next()
            if (isExposed(item.load_at, endTime)) {
                item.end_at = endTime
                // 放入等待上报队列中
                pendingReportItems.add(item)
                iterator.remove()
            }
        }
    }

    private fun addToPending(item: ReportItemBean) {
        if (reportedItems.contains(item)) {
            // 已上报
            return
        }
        pendingReportItems.add(item)
        // 超过曝光item上限，进行上报
        if (pendingReportItems.size > REPORT_ITEM_LIMIT_NUM) {
            // Triggers at the 201st waiting item, and the flush also folds in the currently
            // visible items.
            flushReports()
        }
    }

    /**
     * Both times are whole seconds; e.g. load_at 100 with end_at 101 is exposed, but with end_at
     * 100 it is not.
     */
    private fun isExposed(loadAt: Long, endAt: Long): Boolean {
        // 时间差 >= 1S
        return endAt - loadAt >= 1
    }
}
