/*
 * Keeps the latest suited-entry payload in a LiveData and refreshes it from the server, either
 * once through requestEntry or repeatedly on a Timer. Only a 200 response whose body is a
 * SuitedEntryBean replaces the stored value; anything else keeps the old one. Each startPolling
 * should be matched by stopPolling, which cancels the timer thread.
 */
package com.alvevo.wedding.home.model

import androidx.lifecycle.MutableLiveData
import com.bralefen.utils.LivingLog
import com.alvevo.wedding.home.request.SuitedEntryRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse
import java.util.Timer
import java.util.TimerTask

class SuitedEntryService {
    private var timer: Timer? = null
    // 入口数据
    private val entryData: MutableLiveData<SuitedEntryBean> = MutableLiveData()

    fun requestEntry() {
        val request = SuitedEntryRequest()
        val httpClient = HttpEngineFactory.create()
        httpClient.setRequest(request)
        httpClient.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest?, baseHttpResponse: IResponse?) {
                LivingLog.logDebug("", "---getSuitEntry---httpCode:" + baseHttpResponse!!.code + ",httpData:" + baseHttpResponse!!.data)
                if (baseHttpResponse?.code == 200 && baseHttpResponse?.data is SuitedEntryBean) {

                    entryData.value = (baseHttpResponse.data as SuitedEntryBean)
                }
            }
        })
        httpClient.get()
    }

    /**
     * Hands out the MutableLiveData itself, so observers see every update and callers could also
     * write to it.
     */
    fun getEntryData(): MutableLiveData<SuitedEntryBean> {
        return entryData
    }

    fun startPolling() {
        // Cancelling any previous timer first keeps repeated starts from stacking several polling
        // threads.
        timer?.cancel()
        timer = Timer()
        // The first request fires after 1 ms, then every 60,000 ms (one minute), on the Timer's
        // own thread.
        timer?.schedule(object: TimerTask() {
            override fun run() {
                requestEntry()
            }
        }, 1, 60 * 1000)
    }

    fun stopPolling() {
        timer?.cancel()
        timer = null
    }
}
