/*
 * Holds home screen state and forwards work to per-feature services: suited-entry polling, cp
 * status reporting and banner loading. Callers start and stop polling as a pair, and observe
 * loadingState, refreshState, suitedEntryData and bannerData.
 */
package com.alvevo.wedding.home.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.alvevo.wedding.BaseApplication
import com.alvevo.wedding.constants.ActivityConstants
import com.alvevo.wedding.cp.model.CPReportService
import com.alvevo.wedding.watch.bean.LiveBannerBean

class MainViewModel : ViewModel() {

    private val suitedEntryService = SuitedEntryService()

    val loadingState = MutableLiveData<Boolean>()
    val refreshState = MutableLiveData<Boolean>()

    fun startSuitedEntry() {
        suitedEntryService.startPolling()
    }

    fun stopSuitedEntry() {
        suitedEntryService.stopPolling()
    }

    val suitedEntryData: MutableLiveData<SuitedEntryBean>
        get() {
            return suitedEntryService.getEntryData()
        }

    private val statusCode = MutableLiveData<Int>()
    private val cpReportService = CPReportService()
    /**
     * 上报 cp 状态
     */
    fun reportCpState() {
        // Picks the state by priority: flag D or E gives 2, else flag G gives 3, else 4 while the
        // app is in the background and 1 in the foreground; for example, with no flags set and the
        // app visible, 1 is reported.
        val state = if (ActivityConstants.isFlagD() || ActivityConstants.isFlagE()) {
            2
        } else if (ActivityConstants.isFlagG()) {
            3
        } else {
            val mgr: BaseApplication = BaseApplication.getInstance()
            if (mgr.isBackground()) {
                4
            } else {
                1
            }
        }
        cpReportService.reportStatus(state)
    }

    private val mainBannerService = MainBannerService()
    fun loadMainBanner() {
        mainBannerService.loadBanner()
    }

    var firstEnter: Boolean = false
    var dataLoaded: Boolean = false
    var lastTime: Long = 0L
    /**
     * True only when the last value given to setStatusCode is 2; before any call the value is null
     * and this returns false.
     */
    fun isStatusOk(): Boolean {
        return statusCode.value?.let {
            2 == it
        } ?: false
    }

    companion object

    val bannerData: MutableLiveData<LiveBannerBean>
        get() = mainBannerService.bannerData

    fun setRefreshState(on: Boolean) {
        refreshState.value = on
    }

    fun setLoadingState(on: Boolean) {
        loadingState.value = on
    }

    fun setStatusCode(statusCode: Int) {
        this.statusCode.value = statusCode
    }
}
