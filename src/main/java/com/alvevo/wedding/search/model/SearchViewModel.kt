/*
 * Holds search-screen state: it forwards queries to SearchService, exposes that service's result
 * LiveData, and keeps a history of at most five recent queries. The history lives in a LinkedList
 * mirrored into preferences as one comma-joined string. addToHistory updates both copies, while
 * refreshHistoryTags reloads the list from preferences and turns each entry into a Tag for the
 * tags LiveData.
 */
package com.alvevo.wedding.search.model

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bralefen.baseui.views.widget.tag.Tag
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.manager.PreferenceManager
import com.alvevo.wedding.singlegroup.model.SingleGroupService
import java.util.ArrayList
import java.util.LinkedList

/**
 * @Pakage com.alvevo.wedding.search.model
 */
class SearchViewModel : ViewModel() {

    //关键字tags
    val tags: MutableLiveData<List<Tag>> = MutableLiveData()
    val status = MutableLiveData<SearchStatus>()
    var keyword = MutableLiveData<String>()
    var searching = false
    private val searchService: SearchService = SearchService()
    private val singleGroupService = SingleGroupService()

    fun getKeywordsResult(): MutableLiveData<Either<Failure.FailureCodeMsg, SearchKeywordsBean>> {
        return searchService.keywordsLiveData
    }

    fun getUsersResult(): MutableLiveData<Either<Failure.FailureCodeMsg, SearchUsersBean>> {
        return searchService.usersLiveData
    }

    private val history = LinkedList<String>()

    /**
     * Clears both the in-memory list and the stored string, but leaves tags unchanged until
     * refreshHistoryTags runs.
     */
    fun clearHistory(){
        history.clear()
        PreferenceManager.putString("key_search_history", "")
    }

    fun search(query: String) {
        searchService.searchUsers(query)
    }


    fun follow(uid: String) {
        singleGroupService.joinGroup(uid, null)
    }

    fun refreshHistoryTags() {
        val list = ArrayList<Tag>()
        history.clear()
        history.addAll(loadHistory())
        for (e in history) {
            list.add(Tag(e))
        }
        tags.value = list
    }

    /**
     * A repeated query is moved to the front instead of duplicated; for example, [a,b,c,d,e] plus
     * f becomes [f,a,b,c,d,e], then index 5 is removed, leaving five entries.
     */
    fun addToHistory(query: String) {
        if (history.contains(query)) {
            history.remove(query)
        }
        history.addFirst(query)
        //保存最近5个历史记录
        val size = history.size
        if (size > 5) {
            for (i in size - 1 downTo 5) {
                history.removeAt(i)
            }
        }
        saveHistory(history)
    }

    companion object {

        fun loadHistory(): List<String> {
            val history = PreferenceManager.getString("key_search_history")
            if (TextUtils.isEmpty(history)) {
                return emptyList()
            }
            return history.split(",")
        }

        /**
         * Joins at most the first five entries with commas and no trailing comma, so [x,y] gives
         * "x,y"; the list must be non-empty because the last element is read directly.
         */
        fun saveHistory(history: List<String>) {
            var size = history.size
            if (size > 5) {
                size = 5
            }
            val sb = StringBuilder()
            for (i in 0 until size - 1) {
                sb.append(history[i])
                sb.append(",")
            }
            sb.append(history[size-1])
            PreferenceManager.putString("key_search_history", sb.toString())
        }
    }

}
