/*
 * Loads the party emotion list through three tiers (memory, then a string in preferences, then the
 * network) and sends a chosen emotion to a live session. loadEmotions checks cachedEmotion first,
 * then tries to parse the stored JSON, and only falls back to fetchEmotions when neither yields a
 * non-empty list. A successful fetch fills both cachedEmotion and the stored raw body, so later
 * loads are answered locally. The Boolean in the load callback is true only when the data came
 * fresh from the network. Being an object, the cache is one instance shared by every caller in the
 * process.
 */
package com.alvevo.wedding.party.model

import android.text.TextUtils
import com.bralefen.env.AppEnv
import com.bralefen.manager.PreferenceCacheManager
import com.bralefen.utils.JSONUtils
import com.bralefen.utils.LivingLog
import com.bralefen.utils.ToastUtils
import com.alvevo.wedding.constants.getFailureCodeMsg
import com.alvevo.wedding.emotion.model.EmotionBean
import com.alvevo.wedding.emotion.request.EmotionListRequest
import com.alvevo.wedding.emotion.request.EmotionSendRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse

/***
 * kotlin 单例模式
 */
object PartyEmotionService {
    //内存缓存的表情
    var cachedEmotion: EmotionBean? = null
    //本地缓存key
    private val cacheKeyEmotion: String = "key_party_emotion"

    /**
     * 获取本地缓存的json数据
     */
    private fun readCachedJson(): String {
        // Passes "" as the default, so a missing entry reads as an empty string and is left to
        // fromJson to handle.
        return PreferenceCacheManager.getString(cacheKeyEmotion, "")
    }

    /**
     * 从网络加载表情
     */
    private fun fetchEmotions(onResult: (EmotionBean?, Boolean) -> Unit) {
        val catchRequest: IRequest = EmotionListRequest().let {
            it
        }
        HttpEngineFactory.create().let { engine ->
            engine.setRequest(catchRequest)
            engine.setRequestListener(object : RequestListener {
                override fun onResponse(request: IRequest, response: IResponse) {
                    LivingLog.logDebug(
                        "",
                        "---getEmotion---httpCode:" + response.code + ",httpData:" + response.data
                    )
                    // Both checks must pass. A 200 response whose data did not parse into
                    // EmotionBean is treated as a failure.
                    if (response.code == 200 && response.data is EmotionBean) {
                        // 缓存原始返回数据
                        val answer = response.data as EmotionBean
                        // Memory is set before the callback, so a loadEmotions call made from
                        // inside onResult is answered from memory.
                        cachedEmotion = answer
                        // The raw body is stored rather than the bean, so readCachedJson can parse
                        // it back into EmotionBean with JSONUtils.
                        saveToCache(response.body)
                        onResult(cachedEmotion,true)
                    } else {
                        // On failure, cachedEmotion and the stored JSON are left as they were.
                        onResult(null,false)
                    }
                }
            })
            engine.get()
        }
    }

    /**
     * 缓存原始返回数据
     */
    private fun saveToCache(rawBody: String) {
        // An empty body is not written, so an earlier good cache is not replaced by an empty
        // string.
        if (TextUtils.isEmpty(rawBody)) {
            return
        }
        PreferenceCacheManager.putString(cacheKeyEmotion, rawBody)
    }

    /**
     * 加载表情
     */
    fun loadEmotions(onResult: (EmotionBean?,Boolean) -> Unit) {
        //如果内存有数据，直接返回
        cachedEmotion?.let {
            onResult(it,false)
            // let is inline, so this return leaves loadEmotions itself and the disk and network
            // steps are skipped.
            return
        } //判断本地是否缓存了，就加载本地的
        val cacheData = JSONUtils.fromJson(EmotionBean::class.java, readCachedJson())
        // The elvis operator binds tighter than >, so this reads as (size ?: 0) > 0. A null parse
        // and a stored list with 0 items both give 0 and lead to a network fetch.
        if(cacheData?.list?.size?:0 > 0){
            cachedEmotion = cacheData
            onResult(cacheData,false)
        } else {
            // The caller's callback is passed straight through, so it is invoked by fetchEmotions
            // in place of this method.
            fetchEmotions(onResult)
        }
    }

    /**
     * 发送表情
     */
    fun sendEmotion(
        id:String,
        liveId:String,
        onResult: (Boolean) -> Unit
    ) {
        // The emotion is sent to a live session identified by live_id, not to a chat group id.
        val catchRequest: IRequest = hashMapOf<String, String>().let {
            it["emotion_id"] = id
            it["live_id"] = liveId
            EmotionSendRequest(it)
        }
        HttpEngineFactory.create().let { engine ->
            engine.setRequest(catchRequest)
            engine.setRequestListener(object : RequestListener {
                override fun onResponse(request: IRequest, response: IResponse) {
                    LivingLog.logDebug(
                        "",
                        "---sendEmotion---httpCode:" + response.code + ",httpData:" + response.data
                    )
                    if(response.code == 200){
                        onResult(true)
                    }else{
                        // The callback gets false before the toast is shown. The failure code and
                        // message reach only the toast, never the caller.
                        onResult(false)
                        val data = getFailureCodeMsg(response)
                        ToastUtils.showShortToast(
                            AppEnv.getContext(),
                            data.message
                        )
                    }
                }
            })
            engine.postJson()
        }
    }


}
