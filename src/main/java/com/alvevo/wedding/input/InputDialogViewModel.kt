/*
 * Supplies quick barrage phrases through barrageLiveData. loadBarrages first publishes the cached
 * copy, or null, and then sends a QuickBarrageRequest whose valid response replaces that value.
 * The cache is a JSON string kept in preferences under one fixed key, read and written by the
 * companion functions.
 */
package com.alvevo.wedding.input

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bralefen.manager.LogManager
import com.bralefen.manager.PreferenceCacheManager
import com.bralefen.utils.JSONUtils
import com.alvevo.wedding.constants.getFailureCodeMsg
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse

class InputDialogViewModel : ViewModel() {

    companion object {
        /**
         * Returns an empty string when nothing is stored, and loadBarrages passes that straight to
         * the JSON parser.
         */
        fun getBarrageCache(): String = PreferenceCacheManager.getString("key_input_barrage_cache", "")

        fun saveBarrageCache(cache: String) {
            // Skipping empty input keeps a stored list from being overwritten with nothing.
            if (TextUtils.isEmpty(cache)) {
                return
            }
            PreferenceCacheManager.putString("key_input_barrage_cache", cache)
        }
    }

    val barrageLiveData = MutableLiveData<QuickBarrageBean>()

    fun loadBarrages() {
        val cache = getBarrageCache()
        val barrageBean = JSONUtils.fromJson(QuickBarrageBean::class.java, cache)
        // A missing cache or one with no phrases posts null, so observers are told there is
        // nothing yet.
        if (barrageBean != null && barrageBean.isValid()) {
            barrageLiveData.value = barrageBean
        } else {
            barrageLiveData.value = null
        }

        val request = QuickBarrageRequest()
        HttpEngineFactory.create().apply {
            setRequest(request)
            setRequestListener(object : RequestListener {
                override fun onResponse(request: IRequest?, response: IResponse) {
                    if (response.getData() is QuickBarrageBean) {
                        val bean = response.getData() as QuickBarrageBean
                        // A response with an empty list keeps the cached value, but it is still
                        // logged as a success.
                        if (bean.isValid()) {
                            barrageLiveData.value = bean
                        }
                        LogManager.getInstance().log("barrage", "getBarrage succss, $bean")
                    } else {
                        // Any other response data counts as a failure and is only logged, leaving
                        // the current value as it is.
                        val codeMsg = getFailureCodeMsg(response)
                        LogManager.getInstance().log("barrage", "getBarrage error, code:${codeMsg.code}, msg:${codeMsg.message}")
                    }
                }
            })
            get()
        }
    }
}
