/*
 * Posts a notice text for a group and reports only whether it succeeded. On failure it shows a
 * short toast with the failure message and then calls back with false. A fresh engine and listener
 * are built for each call, as in the other services here.
 */
package com.alvevo.wedding.party.model

import com.bralefen.env.AppEnv
import com.bralefen.utils.ToastUtils
import com.alvevo.wedding.constants.getFailureCodeMsg
import com.alvevo.wedding.party.request.PartySetNoticeRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse

class PartySetNoticeService {

    fun setNotice(
        liveId: String,
        text: String,
        onResult: (success: Boolean) -> Unit
    ) {
        // The liveId argument is sent under the key "group_id".
        val headerMap = hashMapOf<String, String>(
            "group_id" to liveId,
            "text" to text
        )
        val request = PartySetNoticeRequest(headerMap)
        val engine = HttpEngineFactory.create()
        engine.setRequest(request)
        engine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest?, httpResponse: IResponse) {
                // Only the status code is checked and the response data is ignored, so any 200
                // counts as success. The toast is shown before onResult(false), so callers get the
                // message displayed without handling it themselves.
                if (httpResponse.code != 200) {
                    val error = getFailureCodeMsg(httpResponse)
                    ToastUtils.showShortToast(AppEnv.getContext(), error.message)
                    onResult(false)
                } else {
                    onResult(true)
                }
            }
        })
        engine.postJson()
    }
}
