/*
 * Describes an HTTPS request to the gateway's report-submit path; transformUrl returns the params
 * map as JSON, whatever url is passed in.
 */
package com.alvevo.wedding.location

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest

class LocationReportRequest(private val params:Map<String,Any>) : CommonHttpRequest() {

    override fun getUriBuilder(): Uri.Builder {
        return Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.gatewayHost)
            path("/xitang/v1/report/submit")
        }
    }

    override fun transformUrl(url: String?): String {
        return Gson().toJson(params)
    }
}
