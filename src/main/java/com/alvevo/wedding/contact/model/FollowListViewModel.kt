/*
 * Backs the paged follow list with the same cursor scheme as the fans list: refresh restarts from
 * "0" and loadMore continues from the saved next value. Pages are merged into items through
 * pageEither. removeUser filters items and then republishes the page LiveData. cancelFollow goes
 * to FollowListService, and its outcome comes back through result.
 */
package com.alvevo.wedding.contact.model

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.bralefen.baseui.feed.rlw.PageList
import com.bralefen.baseui.feed.rlw.PageListType
import com.bralefen.baseui.feed.rlw.RlwViewModel
import com.bralefen.baseui.feed.rlw.pageEither
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.alvevo.wedding.friends.model.FriendInfoBean
import com.alvevo.wedding.friends.model.FriendListBean

class FollowListViewModel(application: Application) :
    RlwViewModel<FriendInfoBean>(application) {

    private var service = FollowListService()
    private val resultData = service.result
    private var followState = MutableLiveData<Boolean>()
    /**
     * Paging cursor, reset by refresh and overwritten from each successful page's next field.
     */
    private var nextOffset = "0"

    val result: MutableLiveData<Either<Failure.FailureCodeMsg, String>>
        get() = resultData

    private fun handlePageResult(
        either: Either<Failure.FailureCodeMsg, FriendListBean>,
        type: PageListType
    ) {
        // Applies the same merge as the fans list: REFRESH replaces items, APPEND concatenates the
        // new page, and more is taken from the response.
        this.pageEither(
            either, type,
            transform = {
                nextOffset = it.next
                val list = extractMembers(it, type)
                when (type) {
                    PageListType.REFRESH -> items = list
                    PageListType.APPEND -> items = items + list
                    else -> {
                    }
                }
                list
            },
            more = { it.more })
    }

    private fun extractMembers(data: FriendListBean, type: PageListType): List<FriendInfoBean> {
        nextOffset = data.next
        // A null members list becomes an empty page rather than an error.
        return data.members?.toMutableList() ?: mutableListOf()
    }

    fun removeUser(uid: String) {
        val users = mutableListOf<FriendInfoBean>()
        items.forEach {
            if (!TextUtils.equals(it.uid, uid)) {
                users.add(it)
            }
        }
        items = users
        // Publishes the filtered items as a REFRESH page so observers treat them as a full
        // replacement. It keeps the previous more flag, or false if no page has been published
        // yet.
        pageListLiveData.value =
            PageList(items, pageListLiveData.value?.more ?: false, PageListType.REFRESH)
    }

    override fun refresh() {
        nextOffset = "0"
        service.getFollowList("0", { handlePageResult(it, PageListType.REFRESH) })
    }

    override fun loadMore() {
        service.getFollowList(nextOffset, { handlePageResult(it, PageListType.APPEND) })
    }

    /**
     * Leaves items unchanged; the outcome arrives only through result.
     */
    fun cancelFollow(uid: String) {
        service.cancelFollow(uid)
    }


}
