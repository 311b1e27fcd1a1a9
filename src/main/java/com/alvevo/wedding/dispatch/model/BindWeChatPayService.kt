/*
 * Binds a WeChat account to the wallet by posting the source type, open id and access token
 * through BindWeChatPayRequest. The engine gets its request and listener before postJson starts
 * the call.
 */
package com.alvevo.wedding.dispatch.model

import com.alvevo.wedding.constants.getFailureCodeMsg
import com.alvevo.wedding.dispatch.request.BindWeChatPayRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse

class BindWeChatPayService {
    fun bindWeChatPay(
        sourceType: Int,
        openId: String,
        accessToken: String,
        onResult: BindWeChatPayResult
    ) {
        // Keys are the wire names the gateway reads; BindWeChatPayRequest serializes this map as
        // JSON.
        val params = HashMap<String, Any>()
        params["source_type"] = sourceType
        params["source_id"] = openId
        params["token_code"] = accessToken

        val request =
            BindWeChatPayRequest(params)
        val engine = HttpEngineFactory.create()
        engine.setRequest(request)
        engine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest?, response: IResponse) {
                // Only HTTP 200 counts as success; any other code reports false, and no failure
                // detail reaches the caller.
                if (response.code == 200) {
                    onResult.onBindResult(true)
                } else {
                    getFailureCodeMsg(response)
                    onResult.onBindResult(false)
                }
            }
        })

        engine.postJson()
    }
}
