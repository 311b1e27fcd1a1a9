/*
 * Talks to the live backend over HTTP and to Tencent IM groups named by live id. Some calls hand
 * results to a callback (getLiveInfo, getLiveList); others publish into LiveData fields that
 * callers observe (getSN to prepareLiveData, startLive to liveInfoData, stopLive to
 * achievementData). A live is normally driven as getSN, then startLive with the returned sn, then
 * stopLive. Joining a group stores its id in preferences and a successful quit clears it, so
 * checkLostRoom can later leave a group that was never quit.
 */
package com.alvevo.wedding.live.model

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.manager.LogManager
import com.bralefen.manager.PreferenceCacheManager
import com.bralefen.utils.LivingLog
import com.alvevo.wedding.constants.getFailureCodeMsg
import com.alvevo.wedding.live.request.GetLiveInfoRequest
import com.alvevo.wedding.live.request.GetLiveListRequest
import com.alvevo.wedding.live.request.GetSNRequest
import com.alvevo.wedding.live.request.StartLiveRequest
import com.alvevo.wedding.live.request.StopLiveRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMManager

class LiveService {
    /**
     * Log tag for the instance methods; the companion logs under a literal "LiveService" instead.
     */
    val tag = LiveService::class.java.simpleName

    /**
     * The cached room id lives in preferences, so it outlives this object and the process, and is
     * shared by every instance.
     */
    companion object {
        /**
         * Read fresh from preferences on every access; empty string means no room is cached.
         */
        val cachedRoomId: String
            get() = PreferenceCacheManager.getString("key_cache_room_id", "")

        fun setCachedRoomId(cacheRoomId: String) {
            PreferenceCacheManager.putString("key_cache_room_id", cacheRoomId)
        }

        /**
         * Does nothing when the cache is empty. The cache is cleared only in onSuccess, so a
         * failed quit leaves the id for the next check; the log line is written when the quit is
         * requested, before its result is known.
         */
        fun checkLostRoom() {
            cachedRoomId.takeIf { !TextUtils.isEmpty(it) }?.also { cacheRoomId ->
                V2TIMManager.getInstance().quitGroup(cacheRoomId, object : V2TIMCallback {
                    override fun onSuccess() {
                        LivingLog.logWarn("LiveService", "check quitIMRoom success")
                        setCachedRoomId("")
                    }

                    override fun onError(code: Int, desc: String?) {
                        LivingLog.logWarn("LiveService", "check quitIMRoom error, $code, $desc")
                    }
                })
                LogManager.getInstance()
                    .log("LiveService", "check quitIMRoom: $cacheRoomId")
            }
        }
    }

    /**
     * Set only by getSN, with the SN pair or the failure.
     */
    val prepareLiveData: MutableLiveData<Either<Failure, LivePrepareBean>> = MutableLiveData()

    /**
     * Filled by startLive: a failure if the server call fails, otherwise whatever joinIMRoom
     * reports after joining the group.
     */
    val liveInfoData = MutableLiveData<Either<Failure, LiveInfoBean>>()

    val achievementData = MutableLiveData<Either<Failure, LiveAchievementBean>>()

    /**
     * Can be handed to joinIMRoom as its observable, like liveInfoData is by startLive.
     */
    val enterLiveInfoData = MutableLiveData<Either<Failure, LiveInfoBean>>()

    /**
     * Joins the IM group named by the live id and reports to the given LiveData; the LiveInfoBean
     * is published only after the join succeeds, and on error the IM code and description become a
     * FailureCodeMsg.
     */
    fun joinIMRoom(
        liveInfoBean: LiveInfoBean,
        observable: MutableLiveData<Either<Failure, LiveInfoBean>>
    ) {
        V2TIMManager.getInstance().joinGroup(
            liveInfoBean.live_id,
            "",
            object : V2TIMCallback {
                override fun onSuccess() {
                    LivingLog.logWarn(tag, "enterIMRoom success, ${liveInfoBean.live_id}")
                    observable.value = Either.Right(liveInfoBean)
                    // Cached after publishing so that a later checkLostRoom or quitIMRoom knows
                    // which group to leave.
                    setCachedRoomId(liveInfoBean.live_id)
                }

                override fun onError(code: Int, desc: String) {
                    LogManager.getInstance().log(
                        tag,
                        "enterIMRoom err liveId = ${liveInfoBean.live_id}, code = $code, desc = $desc"
                    )
                    observable.value = Either.Left(Failure.FailureCodeMsg(code, desc))
                }
            }
        )
    }

    fun getLiveInfo(
        identity: String,
        password: String? = null,
        onResult: (Either<Failure.FailureCodeMsg, LiveInfoBean>) -> Unit
    ) {
        // The password is added only when non-null, so getLiveInfo("42") sends just identity=42,
        // while getLiveInfo("42", "x") also sends password=x.
        val map = hashMapOf(Pair("identity", identity)).also {
            password?.also { pwd ->
                it["password"] = pwd
            }
        }
        val request = GetLiveInfoRequest(map)
        HttpEngineFactory.create().run {
            setRequest(request)
            setRequestListener(object : RequestListener {
                override fun onResponse(
                    request: IRequest,
                    response: IResponse
                ) {
                    LivingLog.logDebug(
                        tag,
                        "---getLiveInfo withcallback---httpCode:${response.code},httpData:${response.data}"
                    )
                    // As in getPKInfo, success means the data parsed as a LiveInfoBean; the
                    // response code is only logged.
                    if (response.data is LiveInfoBean) {
                        val data = response.data as LiveInfoBean
                        onResult(Either.Right(data))
                    } else {
                        onResult(Either.Left(getFailureCodeMsg(response)))
                    }
                }
            })
            get()
        }
    }

    fun getLiveList(
        offset: String,
        count: String,
        onResult: (Either<Failure.FailureCodeMsg, LiveListBean>) -> Unit
    ) {
        // Both paging values travel as strings, e.g. offset "0" and count "20".
        val map = hashMapOf(Pair("offset", offset)).also {
            it["count"] = count
        }
        val request = GetLiveListRequest(map)
        HttpEngineFactory.create().run {
            setRequest(request)
            setRequestListener(object : RequestListener {
                override fun onResponse(request: IRequest?, response: IResponse) {
                    LivingLog.logDebug(
                        tag,
                        "---getLiveList---httpCode:${response.code},httpData:${response.data}"
                    )
                    if (response.data is LiveListBean) {
                        val data = response.data as LiveListBean
                        onResult(Either.Right(data))
                    } else {
                        onResult(Either.Left(getFailureCodeMsg(response)))
                    }
                }
            })
            get()
        }
    }

    /**
     * The live type is sent as its decimal string, e.g. 1 becomes "1"; the result lands in
     * prepareLiveData rather than a callback.
     */
    fun getSN(liveType: Int) {
        val map = hashMapOf(Pair("live_type", liveType.toString()))
        val request = GetSNRequest(map)
        HttpEngineFactory.create().run {
            setRequest(request)
            setRequestListener(object : RequestListener {
                override fun onResponse(request: IRequest?, response: IResponse) {
                    LivingLog.logDebug(tag, "---getSN---data:${response.data}")
                    // Unlike getLiveInfo, success here is code 200, and the data is then cast
                    // straight to LivePrepareBean.
                    if (response.code == 200) {
                        prepareLiveData.value = Either.Right(response.data as LivePrepareBean)
                        return
                    }
                    prepareLiveData.value = Either.Left(getFailureCodeMsg(response))
                }
            })
            get()
        }
    }

    /**
     * Leaves the group; the cached room id is cleared only on success, so after a failure
     * checkLostRoom can try again.
     */
    fun quitIMRoom(liveId: String) {
        V2TIMManager.getInstance().quitGroup(liveId, object : V2TIMCallback {
            override fun onSuccess() {
                LivingLog.logWarn(tag, "quitIMRoom success")
                setCachedRoomId("")
            }

            override fun onError(code: Int, desc: String?) {
                LivingLog.logWarn(tag, "quitIMRoom error, $code, $desc")
            }
        })
    }

    fun startLive(
        liveType: Int,
        sn: String,
        pushToSingles: Boolean?,
        password: String? = null
    ) {
        // Values are typed Any because the JSON body mixes an Int, a String and a Boolean;
        // startLive(1, "abc", null) sends only live_type 1 and sn "abc".
        val map = hashMapOf<String, Any>(
            Pair("live_type", liveType),
            Pair("sn", sn)
        ).also { map ->
            pushToSingles?.also {
                map["push_to_singles"] = it
            }

            password?.also {
                map["password"] = it
            }
        }
        val request = StartLiveRequest(map)
        HttpEngineFactory.create().run {
            setRequest(request)
            setRequestListener(object : RequestListener {
                override fun onResponse(request: IRequest?, response: IResponse) {
                    if (response.data is LiveInfoBean) {
                        val data = (response.data as LiveInfoBean)
                        // liveInfoData is not set here; joinIMRoom sets it, so observers see
                        // success only once both the server start and the IM join succeed.
                        joinIMRoom(data, liveInfoData)
                    } else {
                        liveInfoData.value = Either.Left(getFailureCodeMsg(response))
                    }
                }
            })
            // Sent as a JSON POST, unlike the GET calls above, so the mixed value types keep their
            // JSON types.
            postJson()
        }
    }

    fun stopLive(identity: String) {
        val map = hashMapOf<String, Any>(Pair("identity", identity))
        val request = StopLiveRequest(map)
        HttpEngineFactory.create().run {
            setRequest(request)
            setRequestListener(object : RequestListener {
                override fun onResponse(request: IRequest?, response: IResponse) {
                    if (response.data is LiveAchievementBean) {
                        val data = response.data as LiveAchievementBean
                        // The identity is used as the IM group id. The quit runs asynchronously,
                        // and the achievement is published without waiting for it.
                        quitIMRoom(identity)
                        achievementData.value = Either.Right(data)
                    } else {
                        achievementData.value = Either.Left(getFailureCodeMsg(response))
                    }
                }
            })
            postJson()
        }
    }
}
