/*
 * Keeps one process-wide BiaoqingBean in memory, backed by the raw JSON response body stored in
 * preferences under a single key. preload and fetchFromNetwork send the same list request, and on
 * a BiaoqingBean response both replace the memory copy and store the body. getBiaoqing is the read
 * path: memory first, then the stored JSON, then the network. setCache changes only the memory
 * copy, so after setCache(null) the next getBiaoqing reloads from preferences rather than the
 * server.
 */
package com.alvevo.wedding.party.model

import android.text.TextUtils
import com.bralefen.manager.PreferenceCacheManager
import com.bralefen.utils.JSONUtils
import com.alvevo.wedding.party.request.BiaoqingListRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse

object PartyBiaoqingService {
    private const val KEY_PARTY_BIAOQING = "key_party_biaoqing"
    /**
     * Shared by every caller because this is an object; it stays null until a load succeeds or
     * setCache assigns it.
     */
    private var cache: BiaoqingBean? = null

    // Loads the list from the server and keeps it in memory and in preferences
    fun preload() {
        val request = BiaoqingListRequest()
        val http = HttpEngineFactory.create()
        http.setRequest(request)
        http.setRequestListener(object : RequestListener {
            override fun onResponse(
                request: IRequest,
                response: IResponse
            ) {
                val data = response.getData()
                // Any other response is ignored: the cache and preferences stay as they were.
                if (data is BiaoqingBean) {
                    cache = data
                    persistJson(response.getBody())
                }
            }
        })
        http.get()
    }

    fun getCache(): BiaoqingBean? {
        return cache
    }

    // Uses the in-memory copy, then the saved JSON, and only then asks the server
    fun getBiaoqing(onResult: (data: BiaoqingBean?, isFromServer: Boolean) -> Unit) {
        if (cache != null) {
            onResult(cache, false)
        } else {
            val biaoqing = JSONUtils.fromJson(
                BiaoqingBean::class.java,
                readCachedJson()
            )
            // A stored copy whose hasData is false is treated as absent, so the request goes to
            // the server instead.
            if (biaoqing != null && biaoqing.hasData()) {
                cache = biaoqing
                onResult(biaoqing, false)
            } else {
                fetchFromNetwork(onResult)
            }
        }
    }

    fun setCache(biaoqing: BiaoqingBean?) {
        cache = biaoqing
    }

    private fun fetchFromNetwork(callback: (data: BiaoqingBean?, isFromServer: Boolean) -> Unit) {
        val request = BiaoqingListRequest()
        val http = HttpEngineFactory.create()
        http.setRequest(request)
        http.setRequestListener(object : RequestListener {
            override fun onResponse(
                request: IRequest,
                response: IResponse
            ) {
                val data = response.getData()
                // When the data is not a BiaoqingBean the callback is never invoked, so a
                // getBiaoqing caller that reached the network gets no result at all.
                if (data is BiaoqingBean) {
                    cache = data
                    persistJson(response.getBody())
                    // This is the only path that reports isFromServer as true.
                    callback(cache, true)
                }
            }
        })
        http.get()
    }

    private fun readCachedJson(): String {
        return PreferenceCacheManager.getString(KEY_PARTY_BIAOQING, "")
    }

    private fun persistJson(raw: String?) {
        // Null or empty bodies are skipped so that an earlier stored copy survives.
        if (TextUtils.isEmpty(raw)) {
            return
        }
        PreferenceCacheManager.putString(KEY_PARTY_BIAOQING, raw)
    }
}
