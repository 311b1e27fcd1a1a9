/*
 * Backs a paged fans list on top of RlwViewModel. refresh restarts from cursor "0", and loadMore
 * continues from the cursor saved from the last successful page's next field. Every response goes
 * through pageEither, whose transform replaces or extends items and whose more lambda reports
 * whether another page exists. backStar and removeFan are passed straight to FansListService, and
 * a FansListViewListener can be registered and later notified through notifyEmpty.
 */
package com.alvevo.wedding.contact.model

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.bralefen.baseui.feed.rlw.PageListType
import com.bralefen.baseui.feed.rlw.RlwViewModel
import com.bralefen.baseui.feed.rlw.pageEither
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.alvevo.wedding.friends.model.FriendInfoBean
import com.alvevo.wedding.friends.model.FriendListBean

class FansListViewModel(application: Application) :
    RlwViewModel<FriendInfoBean>(application) {

    private var service = FansListService()
    private val resultData = service.result
    /**
     * Server paging cursor, updated only from successful pages. If loadMore runs before any page
     * succeeds, it requests from "0".
     */
    private var nextOffset = "0"
    private var listener: FansListViewListener? = null

    /**
     * Returns the service's own LiveData object, so any value set on it in the service reaches
     * observers of this property.
     */
    val result: MutableLiveData<Either<Failure.FailureCodeMsg, String>>
        get() = resultData

    override fun refresh() {
        nextOffset = "0"
        service.getFansList("0", { handlePageResult(it, PageListType.REFRESH) })
    }

    override fun loadMore() {
        service.getFansList(nextOffset, { handlePageResult(it, PageListType.APPEND) })
    }

    /**
     * On success, transform gets the FriendListBean. For example, a refresh that returns 10
     * members sets items to those 10, and a following append with 5 members makes items 15. The
     * list it returns holds only the new page's members.
     */
    private fun handlePageResult(
        either: Either<Failure.FailureCodeMsg, FriendListBean>,
        type: PageListType
    ) {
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
        // If members is null, the page counts as empty, so a refresh with no members clears items.
        return data.members?.toMutableList() ?: mutableListOf()
    }

    /**
     * Rebuilds items without every entry whose uid matches, so duplicates are removed too.
     * TextUtils.equals treats two nulls as equal, so a null uid removes the entries whose uid is
     * null.
     */
    fun removeUser(uid: String) {
        val users = mutableListOf<FriendInfoBean>()
        items.forEach {
            if (!TextUtils.equals(it.uid, uid)) {
                users.add(it)
            }
        }
        items = users
    }

    fun backStar(uid: String, onResult: (Boolean) -> Unit) {
        service.backStar(uid, onResult)
    }

    fun removeFan(uid: String) {
        service.removeFan(uid)
    }

    fun setListener(listener: FansListViewListener){
        this.listener = listener
    }

    /**
     * Does nothing if setListener has not been called.
     */
    fun notifyEmpty(){
        listener?.onFansListRefresh()
    }

}
