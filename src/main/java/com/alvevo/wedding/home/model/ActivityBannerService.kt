/*
 * Fetches the activity banner for a given source with a GET request and publishes a valid result
 * through bannerLiveData.
 */
package com.alvevo.wedding.home.model

import androidx.lifecycle.MutableLiveData
import com.alvevo.wedding.home.request.ActivityBannerRequest
import com.alvevo.wedding.watch.bean.LiveBannerBean
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse

class ActivityBannerService {

    /**
     * Only updated on success, so observers keep the last banner when a fetch fails.
     */
    val bannerLiveData = MutableLiveData<LiveBannerBean>()

    fun fetchBanner(source:String) {

        val params: MutableMap<String, String> = HashMap()

        params["source"]= source

        val request = ActivityBannerRequest(params)

        val engine = HttpEngineFactory.create()

        engine.setRequest(request)

        engine.setRequestListener(object : RequestListener {

            override fun onResponse(request: IRequest?, response: IResponse?) {

                if (response != null && response.code == 200 && response.data is LiveBannerBean) {
                    // LiveData.setValue must be called on the main thread.
                    bannerLiveData.value = response.data as LiveBannerBean
                }

            }
        })

        engine.get()
    }
}
