/*
 * Pages through blind-date history. Refresh restarts from cursor "0" and replaces items, while
 * loadMore continues from the last page's cursor and appends. Both pass the service result through
 * handlePageResult and pageEither, together with a page type and a more-flag extractor. A
 * successful refresh also marks the MsgUtil.getGroupId362() conversation as read in the IM SDK.
 */
package com.alvevo.wedding.message.model

import android.app.Application
import com.bralefen.baseui.feed.rlw.PageListType
import com.bralefen.baseui.feed.rlw.RlwViewModel
import com.bralefen.baseui.feed.rlw.pageEither
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.manager.LogManager
import com.bralefen.utils.LivingLog
import com.alvevo.wedding.message.MsgUtil
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMManager

class BlindDateHistoryViewModel(application: Application ) : RlwViewModel<BlindDateRecordBean>(application) {
    private val service =  BlindDateHistoryService()

    /**
     * Cursor for the next page, taken from each successful response; "0" requests the first page.
     */
    private var nextCursor: String = "0"

    override fun loadMore() {
        service.loadHistory(nextCursor) { handlePageResult(it, PageListType.APPEND) }
    }

    override fun refresh() {
        // The reset must come before the call, otherwise a refresh would resume from wherever
        // paging stopped.
        nextCursor = "0"
        service.loadHistory(nextCursor) { handlePageResult(it, PageListType.REFRESH) }
    }

    private fun handlePageResult(result: Either<Failure.FailureCodeMsg, BlindDateRecordListBean>, pageListType: PageListType) {
        pageEither(result, pageListType, { list ->
            this.nextCursor = list.next
            val records = extractRecords(list, pageListType)
            when (pageListType) {
                PageListType.REFRESH -> {
                    markMessageAsRead(MsgUtil.getGroupId362())
                    items = records
                }
                PageListType.APPEND -> {
                    // Builds a new list rather than changing the old one, so items gets a fresh
                    // reference.
                    items = items + records
                }
                else -> {
                }
            }
            return@pageEither records
        }, more = {
            it.more
        })
    }

    private fun extractRecords(record: BlindDateRecordListBean, pageListType: PageListType): MutableList<BlindDateRecordBean> {
        this.nextCursor = record.next
        // A null data array becomes an empty list, so both the refresh and append paths always
        // receive a list.
        return record.data?.toMutableList() ?: mutableListOf()
    }

    private fun markMessageAsRead(conversationId: String) {
        V2TIMManager.getMessageManager().markC2CMessageAsRead(conversationId, object: V2TIMCallback {
            override fun onError(code: Int, desc: String?) {
                LogManager.getInstance()
                    .log("BlindDateHistoryViewModel", "markMessageAsRead setReadMessage failed, code = $code, desc = $desc")
            }

            override fun onSuccess() {
                LivingLog.logDebug("BlindDateHistoryViewModel", "markMessageAsRead setReadMessage success")
            }

        })
    }
}
