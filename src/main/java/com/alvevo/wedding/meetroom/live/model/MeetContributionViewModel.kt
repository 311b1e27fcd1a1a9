/*
 * Exposes contribution results for a live room to the UI. fetchContribution starts a request on
 * this instance's own ContributionService, and observers read the outcome from the LiveData that
 * getContributionLiveData returns.
 */
package com.alvevo.wedding.meetroom.live.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bralefen.baseui.feed.rlw.PageFailure
import com.bralefen.kotlin.Either
import com.alvevo.wedding.contribution.model.ContributionBean
import com.alvevo.wedding.contribution.model.ContributionService

class MeetContributionViewModel() : ViewModel() {

    private val contributionService = ContributionService()

    fun fetchContribution(liveId:String){
        // Returns nothing; the result arrives later through the LiveData below.
        contributionService.fetchContributions(null,liveId,0,3)
    }

    fun getContributionLiveData(): MutableLiveData<Either<PageFailure,ContributionBean>>{
        return contributionService.resultLiveData
    }



}
