/*
 * Keeps a growing list of live ids that it fetches page by page with a cursor, plus the result of
 * a first-charge check, and shows both to observers through LiveData. getLiveList sends the stored
 * cursor and stores the next cursor it gets back. It then appends each non-empty id and sets
 * hasNewLiveIds to true. checkFirstCharge copies the service's status into firstChargeStatus.
 */
package com.alvevo.wedding.watch.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.alvevo.wedding.live.model.LiveService
import com.alvevo.wedding.wallet.model.FirstChargeCheckService

class WatchDetailWrapperViewModel : ViewModel() {
    private val pageSize = 20
    private val cacheLimit = 120
    private val liveService = LiveService()
    private val firstChargeCheckService = FirstChargeCheckService()

    val liveIds = arrayListOf<String>()
    val hasNewLiveIds = MutableLiveData<Boolean>()
    var nextCursor = "0"
    var paused = false
    val loadingState = MutableLiveData<Boolean>()

    val firstChargeStatus = MutableLiveData<Boolean>()

    var currentIndex = 0

    fun checkFirstCharge() {
        firstChargeCheckService.checkWithCallback { status ->
            firstChargeStatus.value = status
        }
    }

    fun getLiveList() {
        liveService.getLiveList(nextCursor, pageSize.toString()) { result ->
            result.either(
                {
                    // failures are ignored
                },
                { watchLiveListBean ->
                    nextCursor = watchLiveListBean.next ?: "0"
                    val liveIds = watchLiveListBean.live_ids
                    // hasNewLiveIds is set whenever the page has at least one entry, even when
                    // every entry is null or empty and nothing gets appended.
                    if (null != liveIds && liveIds.size > 0) {
                        for (liveId in liveIds) {
                            if (null != liveId && liveId.isNotEmpty()) {
                                this.liveIds.add(liveId)
                            }
                        }
                        hasNewLiveIds.value = true
                    }
                }
            )
        }
    }
}
