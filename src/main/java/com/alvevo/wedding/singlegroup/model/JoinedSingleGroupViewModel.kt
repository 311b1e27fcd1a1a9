/*
 * Drives a paged list of MatchmakerInfoBean items on top of RlwViewModel. refresh and loadMore
 * both call the service and pass the result to pageOnResult, which stores the server's next cursor
 * and either replaces or extends items. quitGroup shows a toast for either outcome and tells
 * quitGroupListener on success.
 */
package com.alvevo.wedding.singlegroup.model

import android.app.Application
import com.bralefen.baseui.feed.rlw.PageListType
import com.bralefen.baseui.feed.rlw.RlwViewModel
import com.bralefen.baseui.feed.rlw.pageEither
import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.utils.StringUtils
import com.bralefen.utils.ToastUtils
import com.alvevo.wedding.R
import com.alvevo.wedding.user.model.MatchmakerInfoBean

class JoinedSingleGroupViewModel(application: Application) :
    RlwViewModel<MatchmakerInfoBean>(application) {
    private var service = JoinedSingleGroupService()
    /**
     * Cursor sent as offset by loadMore, and "0" asks for the first page.
     */
    private var nextOffset = "0"
    var quitGroupListener:OnQuitGroupListener? = null
    override fun refresh() {
        // The cursor is reset before the request, so the stored cursor is back at the first page
        // even before the refresh returns.
        nextOffset = "0"
        service.getSingleGroupList("0") {
            pageOnResult(it, PageListType.REFRESH)
        }
    }

    override fun loadMore() {
        service.getSingleGroupList(nextOffset) {
            pageOnResult(it, PageListType.APPEND)
        }
    }

    fun quitGroup(authorId: String) {
        service.quitGroup(authorId) {
            it.either({ failure ->
                // 错误提示语
                ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
                // Both branches return Unit so the two lambdas given to either share a result
                // type.
                Unit
            }, { id ->
                quitGroupListener?.onQuitGroup(id)
                ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString(R.string.quit_success))
                Unit
            })
        }
    }

    /**
     * 从服务返回的数据中提取本次加载的 items 集合。
     */
    private fun extractList(bean: JoinedSingleGroupBean): List<MatchmakerInfoBean> =
        bean.data?.toMutableList() ?: mutableListOf()

    private fun pageOnResult(
        either: Either<Failure.FailureCodeMsg, JoinedSingleGroupBean>,
        type: PageListType
    ) {
        pageEither(
            either,
            type,
            { bean ->
                nextOffset = bean.next
                extractList(bean).also { list ->
                    when (type) {
                        PageListType.REFRESH -> items = list
                        // APPEND builds a new list from the old items plus this page instead of
                        // changing the old list in place.
                        PageListType.APPEND -> items = items + list
                        PageListType.DIFF -> Unit
                    }
                }
            },
            { it.more }
        )
    }
}
