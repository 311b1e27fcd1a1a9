/*
 * Builds the HTTPS URL of the wallet balance path on the gateway host, with no query parameters,
 * and parses the response body into a WalletBalanceBean with JSONUtils.
 */
package com.alvevo.wedding.wallet.request

import android.net.Uri
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.bralefen.utils.JSONUtils
import com.alvevo.wedding.wallet.model.WalletBalanceBean

/**
 * The current user's wallet, read without parameters.
 */
class BalanceRequest : CommonHttpRequest() {
    override fun getUriBuilder(): Uri.Builder {
        val builder = Uri.Builder()
        builder.scheme("https")
            .authority(HttpConstants.gatewayHost)
            .path("/xitang/v1/wallet/balance")
        return builder
    }

    override fun parseJsonBody(jsonBody: String?): WalletBalanceBean? {
        return JSONUtils.fromJson(WalletBalanceBean::class.java, jsonBody)
    }
}
