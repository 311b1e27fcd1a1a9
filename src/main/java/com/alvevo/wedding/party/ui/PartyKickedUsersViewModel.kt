/*
 * Pages through the kicked-user list of one party via PartyBlackService, using a string cursor
 * taken from each response's next field. refresh and loadMore both send the service callback into
 * handleResult, which hands the Either to pageEither and updates items and cursor. liveId must be
 * set before any request; while it is null every request method returns without calling the
 * service.
 */
package com.alvevo.wedding.party.ui

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.bralefen.baseui.feed.rlw.PageListType
import com.bralefen.baseui.feed.rlw.RlwViewModel
import com.bralefen.baseui.feed.rlw.pageEither
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.alvevo.wedding.party.model.PartyBlackBean
import com.alvevo.wedding.party.model.PartyBlackService
import com.alvevo.wedding.user.model.UserItemBean

class PartyKickedUsersViewModel(application: Application) : RlwViewModel<UserItemBean>(application) {

    private val pageSize = "20"
    /**
     * Offset for the next APPEND request; refresh resets it to "0" and each page that reaches
     * transform overwrites it with the response's next value.
     */
    private var cursor = "0"
    var liveId: String? = null
    private var blackService = PartyBlackService()

    fun kickUser(uid : String) {
        // Nothing is sent while liveId is null; otherwise the service's unKickUser is called with
        // kickType 2.
        liveId ?: return
        blackService.unKickUser(
            groupId = liveId!!,
            uid = uid,
            kickType = 2
        )
    }

    private fun handleResult(
        either: Either<out Failure, PartyBlackBean>,
        type: PageListType
    ) {
        // transform stores the new cursor, replaces items on REFRESH, appends on APPEND, leaves
        // items alone for any other type, and still returns the page; more reads the bean's more
        // flag.
        pageEither(
            either,
            type,
            transform = { result ->
                cursor = result.next
                val list = parsePage(result, type)
                when (type) {
                    PageListType.REFRESH -> items = list
                    PageListType.APPEND -> items = items + list
                    else -> {}
                }
                list
            },
            more = { it.more }
        )
    }

    override fun loadMore() {
        liveId?.let {
            blackService.getBlackList(
                liveId = it,
                offset = cursor,
                count = pageSize
            ) {
                // Here it is the callback's Either, shadowing the outer it that held liveId.
                handleResult(it, PageListType.APPEND)
            }
        }
    }

    private fun parsePage(bean: PartyBlackBean, type: PageListType): List<UserItemBean> {
        this.cursor = bean.next
        // A null data field yields an empty page rather than a failure.
        return bean.data ?: ArrayList()
    }

    override fun refresh() {
        // Reset before the request, so a loadMore issued before this response arrives also asks
        // from offset 0.
        cursor = "0"
        liveId?.let {
            blackService.getBlackList(
                liveId = it,
                offset = "0",
                count = pageSize
            ) {
                handleResult(it, PageListType.REFRESH)
            }
        }
    }

    fun getActionResult() : MutableLiveData<Either<Failure, String>> {
        return blackService.getBlackResult()
    }

}
