/*
 * Keeps one app-wide paged list of profile uids for the current sliding type. Each page is loaded
 * by posting the type, the offset and an optional relative uid. The loading flag allows one
 * request at a time, and requestSeq lets reload discard responses to requests sent before it. A
 * successful page appends its uids, updates hasMore and the offset, and posts
 * ProfileListResultEvent. getNextUid walks the list and prefetches near its end.
 */
package com.alvevo.wedding.user

import com.bralefen.manager.EventBusManager
import com.alvevo.wedding.user.request.GetProfileListRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse

object ProfileListManager {

    private var loading: Boolean = false
    private var hasMore: Boolean = false
    private var offset = "0"

    private var slidingType: Int = ProfileType.SLIDING_TYPE_RECOMMEND_USER.ordinal

    private val uidList = arrayListOf<String>()

    /**
     * Only reload increments this. Each request captures the value so that a stale response can be
     * recognised.
     */
    private var requestSeq = 0

    fun doGetProfileList(relativeUid: String?) {
        if (loading) {
            return
        }

        loading = true
        val seq = requestSeq
        val params = hashMapOf<String, Any>()
        params["type"] = slidingType
        relativeUid?.let {
            params["relative_uid"] = it
        }
        params["offset"] = offset
        val request = GetProfileListRequest(params)
        val engine = HttpEngineFactory.create()
        engine.setRequest(request)

        engine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest, response: IResponse) {
                // A stale response leaves loading alone, because reload has already handed that
                // flag to the newer request.
                if (seq != requestSeq) {
                    return
                }
                if (response.code == 200) {
                    val bean = response.data as ProfileListBean
                    bean.uid?.let {
                        if (it.size > 0) {
                            uidList.addAll(it)
                        }
                    }
                    hasMore = bean.more ?: false
                    offset = bean.next ?: "0"

                    EventBusManager.getInstance().eventBus.post(ProfileListResultEvent())
                }
                // This is cleared on every response that is not stale, failures included, so the
                // next call can retry the page.
                loading = false
            }
        })

        engine.postJson()
    }

    fun loadMore() {
        doGetProfileList(null)
    }

    fun getNextUid(curUid: String) : String? {
        val uids = uidList
        val size = uids.size
        val index = uids.indexOf(curUid)
        // An unknown curUid gives index -1, which returns the first uid. An empty list or the last
        // uid gives null.
        val nextUid = if (index < size - 1) {
            uids[index + 1]
        } else {
            null
        }

        // Prefetch once curUid is within the last five while the server reports more. For example,
        // with size 20 any index from 15 to 19 triggers loadMore.
        if (index > size - 6 && hasMore) {
            loadMore()
        }

        return nextUid
    }

    fun reload(type: Int, uid: String) {
        uidList.clear()
        requestSeq++

        slidingType = type
        // These are reset together with the list so the new type starts from the first page.
        // Clearing loading stops a pending request from blocking the new one.
        offset = "0"
        loading = false

        doGetProfileList(uid)
    }
}
