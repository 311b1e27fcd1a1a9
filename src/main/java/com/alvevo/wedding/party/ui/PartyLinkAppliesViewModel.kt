/*
 * Loads the link applications for a live id and publishes both the rows and a total count. Each
 * fetch from applyService goes through applyPageResult and pageEither, which replaces or appends
 * items. extractItems copies the rows and, as a side effect, updates countLiveData. Row actions go
 * through inviteService, whose result LiveData the fragment observes.
 */
package com.alvevo.wedding.party.ui

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.bralefen.baseui.feed.rlw.PageListType
import com.bralefen.baseui.feed.rlw.RlwViewModel
import com.bralefen.baseui.feed.rlw.pageEither
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.alvevo.wedding.live.model.LinkAppliesItemBean
import com.alvevo.wedding.live.model.PartyLinkAppliesBean
import com.alvevo.wedding.party.model.PartyLinkApplyService
import com.alvevo.wedding.party.model.PartyLinkInviteService

class PartyLinkAppliesViewModel(app: Application) : RlwViewModel<LinkAppliesItemBean>(app) {

    var liveId: String? = null

    private val applyService = PartyLinkApplyService()
    private val inviteService = PartyLinkInviteService()

    /**
     * Holds the server total after each load, which the fragment then lowers by one per handled
     * row.
     */
    val countLiveData: MutableLiveData<Int> = MutableLiveData()

    fun getInviteResultLiveData() = inviteService.getInviteResult()

    fun getTicketIdLiveData() = inviteService.getRejectResult()

    override fun loadMore() {
        // Sends the same request as refresh and also passes REFRESH, so its result replaces items
        // instead of appending to them.
        val l = liveId ?: return
        applyService.getApplies(l) {
            applyPageResult(it, PageListType.REFRESH)
        }
    }

    override fun refresh() {
        val l = liveId ?: return
        applyService.getApplies(l) {
            applyPageResult(it, PageListType.REFRESH)
        }
    }

    private fun applyPageResult(
        either: Either<Failure, PartyLinkAppliesBean>,
        type: PageListType
    ) {
        pageEither(
            either, type,
            {
                val extractItems = extractItems(it, type)
                // REFRESH replaces the list and APPEND adds to its end. Any other type leaves
                // items unchanged but still returns the new rows.
                when (type) {
                    PageListType.REFRESH -> items = extractItems
                    PageListType.APPEND -> items = items + extractItems
                    else -> {
                    }
                }
                extractItems
            },
            {
                false
            }
        )
    }

    private fun extractItems(
        linkAppliesBean: PartyLinkAppliesBean,
        type: PageListType
    ): List<LinkAppliesItemBean> {
        val arrayList: MutableList<LinkAppliesItemBean> = ArrayList()
        linkAppliesBean.items?.let {
            arrayList.addAll(it)
        }
        // A missing count becomes 0 and missing items give an empty list. Example: null items with
        // a count of 3 give an empty list while the count is set to 3.
        countLiveData.value = linkAppliesBean.count ?: 0
        return arrayList
    }

    fun agreeApply(liveId: String, ticketId: String) {
        // The result comes back through getRejectResult, which the fragment observes as a ticket
        // id.
        inviteService.rejectApply(liveId, ticketId)
    }

    fun inviteUser(liveId: String, ticketId: String) {
        // The second argument is always null here, and the result comes back through
        // getInviteResult.
        inviteService.invite(liveId, null, ticketId)
    }
}
