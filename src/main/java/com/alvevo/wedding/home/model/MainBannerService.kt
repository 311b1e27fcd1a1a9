/*
 * Loads the main banner with a GET request and publishes the result through a LiveData that
 * observers, such as MainViewModel.bannerData, read.
 */
package com.alvevo.wedding.home.model

import androidx.lifecycle.MutableLiveData
import com.alvevo.wedding.home.request.MainBannerRequest
import com.alvevo.wedding.watch.bean.LiveBannerBean
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse

class MainBannerService {

    val bannerData = MutableLiveData<LiveBannerBean>()

    fun loadBanner() {
        val request = MainBannerRequest()
        val dispatcher = HttpEngineFactory.create()
        dispatcher.setRequest(request)
        dispatcher.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest?, response: IResponse?) {
                val httpCode = response!!.code
                val httpData = response.data
                if (httpCode == 200 && httpData != null && httpData is LiveBannerBean) {
                    // Only a 200 response carrying a LiveBannerBean updates the value; failures
                    // leave the previous banner in place. Assigning value follows LiveData's
                    // main-thread rule.
                    bannerData.value = httpData
                }
            }
        })
        dispatcher.get()
    }
}
