/*
 * Fetches a page configuration by en_name over HTTP and hands the caller an Either holding a
 * PageInfoBean or a failure. A body that parses is saved raw in preferences under the en_name's
 * key, and that copy becomes the fallback. The fallback is used when a 200 body fails to parse or
 * the response code is not 200. A Left is delivered only when no cached copy parses either.
 */
package com.alvevo.wedding.config

import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.manager.LogManager
import com.bralefen.manager.PreferenceManager
import com.bralefen.utils.JSONUtils
import com.alvevo.wedding.constants.getFailureCodeMsg
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse

class PageConfigService {

    // Falls back to the last successfully fetched config stored in preferences
    private fun loadCachedPage(en_name: String): PageInfoBean? {
        return JSONUtils.fromJson(
            PageInfoBean::class.java,
            getCachedJson(en_name)
        )
    }

    /**
     * The callback fires once from the request listener, after get() is issued, carrying either
     * fresh or cached data when possible.
     */
    fun getPageInfo(en_name: String, onResult: (Either<Failure.FailureCodeMsg, PageInfoBean>) -> Unit) {
        val params = HashMap<String, String>()
        params["en_name"] = en_name
        val request = PageConfigRequest(params)
        val httpEngine = HttpEngineFactory.create()
        httpEngine.setRequest(request)
        httpEngine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest?, response: IResponse) {
                // Only code 200 attempts to parse the body; every other code goes straight to
                // logging and the cache fallback.
                if (response.code == 200) {
                    val result = JSONUtils.fromJson(
                        PageInfoBean::class.java,
                        response.data.toString()
                    )
                    if (result != null) {
                        // The cache is written only after a successful parse, so a malformed body
                        // never replaces a good stored copy.
                        saveCachedJson(en_name, response.data.toString())
                        onResult.invoke(Either.Right(result))
                    } else {
                        // A 200 whose body does not parse still falls back to the cache before
                        // reporting code -100.
                        val localData = loadCachedPage(en_name)
                        if (localData != null) {
                            onResult.invoke(Either.Right(localData))
                        } else {
                            onResult.invoke(
                                Either.Left(
                                    Failure.FailureCodeMsg(
                                        -100,
                                        "没有相关配置"
                                    )
                                )
                            )
                        }
                    }
                } else {
                    // Logging happens before the cache lookup, so server failures are recorded
                    // even when cached data hides them from the caller.
                    val failure = getFailureCodeMsg(response)
                    LogManager.getInstance().log(
                        "config",
                        "getPageInfo code, $en_name, ${failure.code}, ${failure.message}"
                    )
                    val localData = loadCachedPage(en_name)
                    if (localData != null) {
                        onResult.invoke(Either.Right(localData))
                    } else {
                        onResult(Either.Left(failure))
                    }
                }
            }
        })
        // The request and listener must both be set before the GET is issued.
        httpEngine.get()
    }

    companion object {
        /**
         * Saving and reading share the "key_" prefix, for example "home" is stored under
         * "key_home", so the two functions must change together.
         */
        fun saveCachedJson(en_name: String, content: String) {
            PreferenceManager.putString("key_$en_name", content)
        }

        fun getCachedJson(en_name: String): String {
            return PreferenceManager.getStringWithDefault("key_$en_name", "")
        }
    }
}
