/*
 * Paged greeting list built on RlwViewModel. refresh restarts from cursor "0" and loadMore
 * continues from nextCursor. Both route service results through pageOnResult, which updates items,
 * the cursor and total. Deletion takes two calls: deleteGreet asks the server, and removeGreet
 * drops matching entries locally.
 */
package com.alvevo.wedding.setting.model

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.bralefen.baseui.feed.rlw.PageList
import com.bralefen.baseui.feed.rlw.PageListType
import com.bralefen.baseui.feed.rlw.RlwViewModel
import com.bralefen.baseui.feed.rlw.pageEither
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure

class DazhaohuSettingViewModel(application: Application) :
    RlwViewModel<GreetInfoBean>(application) {

    /**
     * Holds the cursor from the last page received; refresh resets it to "0" to start over.
     */
    private var nextCursor = "0"

    private var listService = DazhaohuListService()
    private var loading = MutableLiveData<Boolean>()

    val total = MutableLiveData<Int>()

    /**
     * This is the same LiveData as the service's, so delete outcomes reach observers of the view
     * model.
     */
    val result = listService.result

    override fun loadMore() {
        listService.getDazhaohuList(nextCursor) {
            pageOnResult(it, PageListType.APPEND)
        }
    }

    override fun refresh() {
        nextCursor = "0"
        listService.getDazhaohuList("0") {
            pageOnResult(it, PageListType.REFRESH)
        }
    }

    fun deleteGreet(id: String) {
        listService.deleteGreet(id)
    }

    /**
     * Removes every item whose greet_id equals id, where TextUtils.equals also matches two nulls.
     * It republishes the list as a REFRESH and keeps the previous more flag; for example, 5 items
     * with one match leave total at 4.
     */
    fun removeGreet(id: String) {
        val newList = ArrayList<GreetInfoBean>()
        for (greet in items) {
            if (TextUtils.equals(greet.greet_id, id)) {
                continue
            }
            newList.add(greet)
        }
        items = newList
        total.value = newList.size

        val more = pageListLiveData.value?.more ?: false
        pageListLiveData.value = PageList(items, more, PageListType.REFRESH)
    }

    private fun pageOnResult(
        either: Either<Failure.FailureCodeMsg, GreetListBean>,
        type: PageListType
    ) {
        pageEither(either, type, {
            // parseGreetList sets the cursor again from the same next value.
            nextCursor = it.next
            val current = parseGreetList(it, type)
            when (type) {
                PageListType.REFRESH -> {
                    items = current
                    return@pageEither current
                }
                PageListType.APPEND -> {
                    // APPEND concatenates, so items grows with each page, while REFRESH replaces
                    // it. In every case the lambda returns only the new page.
                    items = items + current
                    return@pageEither current
                }
                else -> {
                    return@pageEither current
                }
            }
        }, {
            it.more
        })
    }

    private fun parseGreetList(bean: GreetListBean, type: PageListType): List<GreetInfoBean> {
        nextCursor = bean.next
        // A null total from the server is published as 0.
        total.value = bean.total ?: 0
        bean.data?.let {
            return it.toMutableList()
        }
        return ArrayList()
    }
}
