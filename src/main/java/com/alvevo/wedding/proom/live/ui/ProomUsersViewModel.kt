/*
 * Loads the room's user list page by page through ProomVipService, using the live id set by the
 * fragment, and forwards invite requests to LinkInviteService. refresh restarts from offset "0"
 * and replaces items. loadMore asks for the cursor returned by the previous page and appends the
 * result. The base class's pageEither receives a mapper for each page and a has-more check. Invite
 * results are not handled here: the service's LiveData is passed straight to the fragment.
 */
package com.alvevo.wedding.proom.live.ui

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.bralefen.baseui.feed.rlw.PageListType
import com.bralefen.baseui.feed.rlw.RlwViewModel
import com.bralefen.baseui.feed.rlw.pageEither
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.alvevo.wedding.live.model.LinkInviteResultBean
import com.alvevo.wedding.live.model.LinkInviteService
import com.alvevo.wedding.proom.watch.model.ProomVipService
import com.alvevo.wedding.proom.watch.model.VipListBean
import com.alvevo.wedding.user.model.UserItemBean

class ProomUsersViewModel(application: Application) :
    RlwViewModel<UserItemBean>(application) {
    /**
     * The offset is a string cursor, reset to "0" on refresh and replaced by each page's next
     * field.
     */
    private var nextPage = "0"
    private val pageSize = "20"

    private var liveId: String? = null
    private var vipService = ProomVipService()

    private val linkInviteService = LinkInviteService()

    /**
     * Both refresh and loadMore do nothing while liveId is null.
     */
    override fun refresh() {
        nextPage = "0"

        liveId?.let {
            vipService.getMaixuList(
                liveId = it,
                offset = nextPage,
                count = pageSize
            ) { result ->
                pageOnResult(result, PageListType.REFRESH)
            }
        }
    }

    override fun loadMore() {
        liveId?.let { liveId ->
            vipService.getMaixuList(
                liveId = liveId,
                offset = nextPage,
                count = pageSize
            ) { result ->
                pageOnResult(result, PageListType.APPEND)
            }
        }
    }

    fun setLiveId(liveId: String?) {
        this.liveId = liveId
    }

    private fun pageOnResult(
        either: Either<Failure.FailureCodeMsg, VipListBean>,
        type: PageListType
    ) {
        // The mapper records the next cursor and updates items; the second lambda reports more,
        // which says whether another page exists.
        pageEither(either, type, {
            nextPage = it.next
            val list = toUserItems(it, type)
            when (type) {
                PageListType.REFRESH -> items = list
                // APPEND concatenates the new page onto the current items; any other type leaves
                // items unchanged but still returns the page.
                PageListType.APPEND -> items = items + list
                else -> {}
            }
            list
        }, {
            it.more
        })
    }

    /**
     * A null data list yields an empty list, and nextPage is set here to the same value as in the
     * mapper.
     */
    private fun toUserItems(pageBean: VipListBean, type: PageListType): List<UserItemBean> {
        nextPage = pageBean.next
        return pageBean.data?.toMutableList() ?: ArrayList()
    }

    fun sendInvite(uid: String, isMultipleAngel: Boolean) {
        // With no live id, the invite is dropped without any result being posted.
        liveId?.let {
            linkInviteService.invite(it, null, uid, null, null, isMultipleAngel)
        }
    }

    /**
     * The fragment observes the service's own LiveData, which receives the outcome of
     * linkInviteService.invite.
     */
    fun getInviteResult(): MutableLiveData<Either<Failure, LinkInviteResultBean>> {
        return linkInviteService.inviteResult
    }
}
