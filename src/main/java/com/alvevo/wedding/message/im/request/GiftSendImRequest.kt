/*
 * Describes the request for sending a gift in IM: an https URI on HttpConstants.host1v1 with the
 * im_gift path, a reply parsed into GiftSendResultBean, and the params map turned into JSON by
 * transformUrl.
 */
package com.alvevo.wedding.message.im.request

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.bralefen.utils.JSONUtils
import com.alvevo.wedding.gift.model.GiftSendResultBean

class GiftSendImRequest(private var params: Map<String, Any?>) : CommonHttpRequest() {
    override fun getUriBuilder(): Uri.Builder {
        val builder = Uri.Builder()
        builder.scheme("https").authority(HttpConstants.host1v1)
        builder.path("/platform/v1/message/im_gift")
        return builder
    }

    override fun transformUrl(url: String?): String {
        // The url argument is ignored, and each call serializes params afresh.
        return Gson().toJson(params)
    }

    override fun parseJsonBody(body: String?): GiftSendResultBean? {
        return JSONUtils.fromJson(GiftSendResultBean::class.java, body)
    }
}
