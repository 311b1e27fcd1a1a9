/*
 * Loads pages of contribution results for a user. `refresh` and `loadMore` both ask the service
 * for `pageSize` items starting at `offset`. Results come back through the service's LiveData,
 * which `getContributionResult` returns.
 */
package com.alvevo.wedding.contribution.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.bralefen.baseui.feed.rlw.PageFailure
import com.bralefen.kotlin.Either

class ContributionViewModel : ViewModel() {
    private val service: ContributionService = ContributionService()
    private var offset: Int = 0
    private val pageSize: Int = 30

    fun getContributionResult(): MutableLiveData<Either<PageFailure, ContributionBean>> {
        return service.resultLiveData
    }

    fun setOffset(value: Int) {
        offset = value
    }

    /**
     * Only `setOffset` and `refresh` change `offset`, so the caller must advance it between calls
     * or the same page is requested again.
     */
    fun loadMore(uid: String, othersUid: String?) {
        service.fetchContributions(uid, othersUid, offset, pageSize)
    }

    fun refresh(uid: String, othersUid: String?) {
        offset = 0
        service.fetchContributions(uid, othersUid, offset, pageSize)
    }


}
