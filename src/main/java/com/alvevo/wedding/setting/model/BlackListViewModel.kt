/*
 * Pages through the blocked-user list for a list screen, asking BlockService for 30 users at a
 * time and keeping the server's next offset between calls. refresh resets the offset to "0" and
 * replaces items, while loadMore sends the stored offset and appends. Unblocking goes straight to
 * the service, and blockResult exposes the service's unblock-outcome LiveData.
 */
package com.alvevo.wedding.setting.model

import android.app.Application
import com.bralefen.baseui.feed.rlw.PageListType
import com.bralefen.baseui.feed.rlw.RlwViewModel
import com.bralefen.baseui.feed.rlw.pageEither
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure

class BlackListViewModel(application: Application) : RlwViewModel<BlockedUserInfoBean>(application) {
    private val service = BlockService()
    /**
     * Holds the next value of the last page received, where "0" asks for the first page.
     */
    private var nextOffset = "0"

    override fun loadMore() {
        service.getBlocked(nextOffset) { dispatchPageResult(it, PageListType.APPEND) }
    }

    override fun refresh() {
        nextOffset = "0"
        service.getBlocked("0") { dispatchPageResult(it, PageListType.REFRESH) }
    }

    fun unblockUser(uid: String) {
        service.unblock(uid)
    }

    private fun toPageList(bean: BlockedBean, type: PageListType): List<BlockedUserInfoBean> {
        nextOffset = bean.next
        // A null data list becomes an empty page, but the offset is still updated.
        return bean.data?.toMutableList() ?: mutableListOf()
    }

    private fun dispatchPageResult(result: Either<Failure.FailureCodeMsg, BlockedBean>, type: PageListType) {
        pageEither(
            result,
            type,
            { data ->
                // 保存next用于下一页
                nextOffset = data.next
                val list = toPageList(data, type)
                when (type) {
                    PageListType.REFRESH -> items = list
                    // For example, 30 shown items plus a 30-item page gives 60.
                    PageListType.APPEND -> items = items + list
                    else -> {}
                }
                list
            },
            { it.more }
        )
    }

    val blockResult get() = service.getUnblockResult()
}
