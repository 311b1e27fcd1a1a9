/*
 * Exposes the banner service's LiveData to the UI and starts fetches for the current source.
 */
package com.alvevo.wedding.home.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.alvevo.wedding.watch.bean.LiveBannerBean

class ActivityBannerViewModel : ViewModel() {
    private val bannerService = ActivityBannerService()
    /**
     * Set this before load(); the empty default is sent as it is.
     */
    var source: String = ""

    fun load() {
        bannerService.fetchBanner(source)
    }

    fun getBanners(): MutableLiveData<LiveBannerBean> = bannerService.bannerLiveData

}
