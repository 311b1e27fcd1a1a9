/*
 * Drives a paged matching loop for the UI. startMatching resets paging and sends the first
 * request, and each later doMatch asks for the next page using the cursor from the last reply.
 * Results are posted to resultLiveData, and the generation and loading fields keep stale or
 * overlapping replies out.
 */
package com.alvevo.wedding.cp.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bralefen.env.AppEnv
import com.bralefen.utils.ToastUtils

class CPMatchViewModel : ViewModel() {
    private val service = CPMatchService()
    val resultLiveData = MutableLiveData<CPMatchResult>()
    val statusLiveData = MutableLiveData<CPMatchStatus>()

    //匹配超时时间
    var timeout = 20 * 1000L

    //匹配是语音还是视频，影响了匹配结果
    var voice = false

    /**
     * Stays set while a request is pending, so extra doMatch calls are dropped rather than queued.
     */
    private var loading = false

    private var page = 1

    private var searchAfter: String? = null

    private var active = false

    /**
     * Raised by each startMatching; a reply whose captured value differs belongs to an earlier
     * session and is ignored, e.g. a gen 1 reply arriving after a restart to 2.
     */
    private var generation = 0

    fun cancelMatch(){
        service.cancelMatch()
    }

    fun startMatching(){
        active = true
        generation ++
        loading = false
        page = 1
        searchAfter = null
        doMatch()
    }

    fun stopMatching(){
        // This only blocks new requests; a reply already in flight still posts its result, because
        // generation is unchanged.
        active = false
    }

    fun doMatch(){
        if(!active){
            return
        }

        if(loading){
            return
        }

        loading = true
        val gen = generation

        service.match(voice, page, searchAfter){ either ->
            either.either({ error ->
                if(gen != generation) return@either Unit
                // A failure leaves page and searchAfter untouched, so the next doMatch asks for
                // the same page again.
                ToastUtils.showShortToast(AppEnv.getContext(), error.message)
                loading = false
                resultLiveData.value = CPMatchResult(false, null, error.code)
                Unit
            }, { result ->
                if(gen != generation) return@either Unit
                // The page moves forward only on success; e.g. after the first successful reply,
                // page becomes 2.
                page ++
                searchAfter = result.search_after
                loading = false
                resultLiveData.value = CPMatchResult(true, result, 0)
                Unit
            })
        }
    }
}
