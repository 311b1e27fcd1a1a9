/*
 * Fetches the live configuration and publishes it through LiveData. requestLiveConfig builds a
 * request, sends it as a GET, and sets liveConfigData only on a 200 response whose data is a
 * LiveConfigBean. Any other response leaves the previous value untouched.
 */
package com.alvevo.wedding.live.model

import androidx.lifecycle.MutableLiveData

import com.alvevo.wedding.live.request.LiveConfigRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse

class LiveConfigService {
    val liveConfigData: MutableLiveData<LiveConfigBean> = MutableLiveData()

    fun requestLiveConfig() {
        val request = LiveConfigRequest()
        val engine = HttpEngineFactory.create()
        engine.setRequest(request)
        engine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest?, response: IResponse) {
                if (response.code == 200 && response.data is LiveConfigBean) {
                    liveConfigData.value = response.data as LiveConfigBean
                }
            }
        })
        engine.get()
    }
}
