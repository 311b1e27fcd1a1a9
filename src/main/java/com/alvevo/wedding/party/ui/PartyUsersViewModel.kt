/*
 * Backs a paged user list for one live room. refresh and loadMore fetch pages from PartyVipService
 * using liveId and a cursor, and onPageResult stores the cursor and either replaces or extends
 * items. Invites go through PartyLinkInviteService, whose result LiveData is exposed as
 * inviteResult. liveId must be set before any call, because every request is skipped while it is
 * null.
 */
package com.alvevo.wedding.party.ui

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.bralefen.baseui.feed.rlw.PageListType
import com.bralefen.baseui.feed.rlw.RlwViewModel
import com.bralefen.baseui.feed.rlw.pageEither
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.alvevo.wedding.live.model.LinkInviteResultBean
import com.alvevo.wedding.party.model.ChatVipBean
import com.alvevo.wedding.party.model.ChatVipListBean
import com.alvevo.wedding.party.model.PartyLinkInviteService
import com.alvevo.wedding.party.model.PartyVipService

class PartyUsersViewModel(application: Application) :
    RlwViewModel<ChatVipBean>(application) {

    var liveId: String? = null
    /**
     * Cursor for the next page. "0" requests the first page, and each successful response
     * overwrites it with bean.next.
     */
    private var nextCursor = "0"
    private val pageSize = "20"
    private var vipService = PartyVipService()
    private val linkInviteService = PartyLinkInviteService()

    override fun loadMore() {
        liveId?.also { liveId ->
            vipService.getMaixuList(liveId, nextCursor, pageSize
            ) { either ->
                onPageResult(either, PageListType.APPEND)
            }
        }
    }

    override fun refresh() {
        nextCursor = "0"
        liveId?.also { liveId ->
            vipService.getMaixuList(
                liveId,
                nextCursor,
                pageSize
            ) { either ->
                onPageResult(either, PageListType.REFRESH)
            }
        }
    }

    fun inviteUser(uid: String) {
        liveId?.also { liveId ->
            linkInviteService.invite(liveId, uid, null)
        }
    }

    val inviteResult: MutableLiveData<Either<Failure.FailureCodeMsg, LinkInviteResultBean>>
        get() = linkInviteService.getInviteResult()

    /**
     * On success, the first lambda saves the cursor, then sets items to the page (REFRESH) or to
     * the old items plus the page (APPEND), and returns the page. The second lambda gives
     * pageEither the bean's more flag.
     */
    private fun onPageResult(either: Either<Failure, ChatVipListBean>, pageListType: PageListType) {
        pageEither(either, pageListType, { bean ->
            nextCursor = bean.next
            val users = parsePage(bean, pageListType)
            when (pageListType) {
                PageListType.REFRESH -> items = users
                PageListType.APPEND -> items = items + users
                else -> {
                    //do nothing
                }
            }
            users
        }, { bean -> bean.more })
    }

    private fun parsePage(bean: ChatVipListBean, pageListType: PageListType): List<ChatVipBean> {
        nextCursor = bean.next
        // A null data list yields an empty page, so a REFRESH with no data clears items.
        return bean.data ?: mutableListOf()
    }
}
