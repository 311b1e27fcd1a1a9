/*
 * Sends one exposure report per call: the tag string becomes an integer tab through
 * NumberUtils.parseIntOr with fallback 0, is paired with the item list, and is posted as JSON
 * through a fresh HTTP engine.
 */
package com.alvevo.wedding.statistics.display

import com.bralefen.utils.NumberUtils
import com.zenredex.lib.net.HttpEngineFactory

class FeedExposureReportService {

    fun report(tab: String, reportList: List<ReportItemBean>) {
        val map = HashMap<String, Any>()
        map["tab"] = NumberUtils.parseIntOr(tab, 0)
        map["list"] = reportList
        val request = FeedExposureReportRequest(map)
        val engine = HttpEngineFactory.create()
        engine.setRequest(request)
        // The response is ignored; success or failure is not checked.
        engine.setRequestListener { _, _ -> }
        engine.postJson()

    }
}
