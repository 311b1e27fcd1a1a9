/*
 * Sends user-account requests to the server and hands back the results. Each method builds a
 * parameter map, creates a new engine from HttpEngineFactory, attaches a RequestListener and sends
 * the request as a JSON POST or as a GET. Results arrive in one of two ways: as an Either posted
 * to one of the public MutableLiveData fields for observers, or through a callback the caller
 * passes in. Successful profile edits first pass the returned UserDetailBean and the raw body to
 * UserManager.updateUserDetail, and only then publish the result. Calls do not track one another,
 * so concurrent requests publish to a shared field in the order their responses arrive.
 */
package com.alvevo.wedding.user.model

import androidx.lifecycle.MutableLiveData
import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.utils.LivingLog
import com.bralefen.utils.ToastUtils
import com.alvevo.wedding.constants.getFailureCodeMsg
import com.alvevo.wedding.live.model.FeedLiveInfoBean
import com.alvevo.wedding.live.request.GetMiniCardRequest
import com.alvevo.wedding.message.db.User
import com.alvevo.wedding.user.UserManager
import com.alvevo.wedding.user.request.GetUserStatesRequest
import com.alvevo.wedding.user.request.ModifyUserInfoRequest
import com.alvevo.wedding.user.request.ModifyUserSelectionRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse

class UserService {

    companion object

    /**
     * The simple class name, used as the tag for the debug logs in both mini-card fetches.
     */
    val logTag = UserService::class.java.simpleName

    /**
     * Written by both updateProfile and updateProfileWithBirthday, so an observer cannot tell
     * which of the two calls produced a given value.
     */
    val userDetail = MutableLiveData<Either<Failure, UserDetailBean>>()

    /**
     * Each result carries the key and value that were sent, so an observer can match the outcome
     * to the field it changed.
     */
    val accountUpdateResult = MutableLiveData<UpdateAccountResult>()

    /**
     * Echoes the whole selection map that was sent, together with its outcome.
     */
    val selectionUpdateResult = MutableLiveData<UpdateAccountSelectionResult>()

    /**
     * Filled only by fetchUserMiniCard; fetchUser returns its result through a callback instead.
     */
    val userMiniCard = MutableLiveData<Either<Failure.FailureCodeMsg, UserMiniCardBean>>()

    /**
     * Written only by the one-argument getUserStates.
     */
    val accountStates = MutableLiveData<Either<Failure, AccountStatesBean>>()

    private val accountStatesAlt =
        MutableLiveData<Either<Failure, AccountStatesBean>>()

    private val feedLiveInfo =
        MutableLiveData<Either<Failure.FailureCodeMsg, FeedLiveInfoBean>>()

    /** 关闭神秘人状态 */
    fun closeMystery(onResult: (Boolean) -> Unit) {
        // Builds the nested body {"nobility_info": {"mystery": false}}, which the server receives
        // as a partial user update.
        val params = HashMap<String, Any>()
        val nobilityInfo = HashMap<String, Any>()
        nobilityInfo["mystery"] = false
        params["nobility_info"] = nobilityInfo

        HttpEngineFactory.create().apply {
            setRequest(ModifyUserInfoRequest(params))
            setRequestListener(object : RequestListener {
                override fun onResponse(iRequest: IRequest, iResponse: IResponse) {
                    // Only HTTP 200 counts as success here; every other code takes the
                    // toast-and-false path.
                    if (iResponse.code == 200) {
                        val response = iResponse.data as UserDetailBean
                        UserManager.updateUserDetail(response, iResponse.body)

                        // A null nobility_info or a null mystery makes this false, so
                        // onResult(true) is reported. Only an explicit true still set on the
                        // returned bean reports failure.
                        val mysteryNow = response.nobility_info?.mystery == true
                        onResult(!mysteryNow)
                    } else {
                        // On failure the user sees the server message as a short toast, and the
                        // caller only gets false, with no code.
                        val failure = getFailureCodeMsg(iResponse)
                        ToastUtils.showShortToast(
                            AppEnv.getContext(),
                            failure.message
                        )
                        onResult(false)
                    }
                }
            })
            postJson()
        }
    }

    fun updateProfile(gender: Int, nickname: String, age: Int, avatar: String?) {
        val params = HashMap<String, Any>()
        params["gender"] = gender
        params["nickname"] = nickname
        params["age"] = age
        // The avatar key is sent only when a value is given, so a null avatar leaves it out of the
        // body instead of sending null.
        avatar?.let { params["avatar"] = it }

        HttpEngineFactory.create().apply {
            setRequest(ModifyUserInfoRequest(params))
            setRequestListener(object : RequestListener {
                override fun onResponse(iRequest: IRequest?, iResponse: IResponse?) {
                    // Success is judged by the status code alone; the data is then cast straight
                    // to UserDetailBean.
                    if (iResponse!!.code == 200) {
                        val response = iResponse.data as UserDetailBean
                        UserManager.updateUserDetail(response, iResponse.body)
                        userDetail.value = Either.Right(response)
                    } else {
                        // Uses the FailureCodeMsg the engine put in data when there is one.
                        // Otherwise it builds one from the response code and message.
                        if (iResponse.data is Failure.FailureCodeMsg) {
                            val httpData = iResponse.data as Failure.FailureCodeMsg
                            userDetail.value = Either.Left(httpData)
                        } else {
                            val httpData =
                                Failure.FailureCodeMsg(iResponse.code, iResponse.message)
                            userDetail.value = Either.Left(httpData)
                        }
                    }
                }

            })
            postJson()
        }
    }

    /**
     * 使用生日更新用户资料
     */
    fun updateProfileWithBirthday(gender: Int, nickname: String, birthday: Long) {
        val params = HashMap<String, Any>()
        params["gender"] = gender
        params["nickname"] = nickname
        // Sends birthday as the Long it was given, with no unit conversion. Unlike updateProfile,
        // this request sends no age or avatar.
        params["birthday"] = birthday
        
        HttpEngineFactory.create().apply {
            setRequest(ModifyUserInfoRequest(params))
            setRequestListener(object : RequestListener {
                override fun onResponse(iRequest: IRequest?, iResponse: IResponse?) {
                    if (iResponse!!.code == 200) {
                        val response = iResponse.data as UserDetailBean
                        UserManager.updateUserDetail(response, iResponse.body)
                        // Updates UserManager before publishing, the same as updateProfile, so
                        // observers see the stored user data already refreshed.
                        userDetail.value = Either.Right(response)
                    } else {
                        if (iResponse.data is Failure.FailureCodeMsg) {
                            val httpData = iResponse.data as Failure.FailureCodeMsg
                            userDetail.value = Either.Left(httpData)
                        } else {
                            val httpData =
                                Failure.FailureCodeMsg(iResponse.code, iResponse.message)
                            userDetail.value = Either.Left(httpData)
                        }
                    }
                }

            })
            postJson()
        }
    }

    /**
     * 获取用户MiniCard信息
     */
    fun fetchUserMiniCard(uid: String, liveId: String?) {
        val param = HashMap<String, String>()
        param["uid"] = uid
        // live_id is added only when it is non-null; without it the request carries just uid.
        liveId?.let {
            param["live_id"] = it
        }
        val miniCardRequest = GetMiniCardRequest(param)
        HttpEngineFactory.create().apply {
            setRequest(miniCardRequest)
            setRequestListener(object : RequestListener {
                override fun onResponse(iRequest: IRequest?, iResponse: IResponse?) {
                    LivingLog.logDebug(
                        logTag,
                        "---getUserMiniCardInfo---httpCode:${iResponse!!.code},httpData:${iResponse.data}"
                    )

                    // Success is decided by the type of data, not by the status code. Any response
                    // whose data is not a UserMiniCardBean becomes a Left.
                    if (iResponse.data is UserMiniCardBean) {
                        val response = iResponse.data as UserMiniCardBean
                        userMiniCard.value = Either.Right(response)
                    } else {
                        // getFailureCodeMsg turns the response into the FailureCodeMsg that this
                        // field's Left side requires.
                        userMiniCard.value = Either.Left(getFailureCodeMsg(iResponse))
                    }
                }
            })
            get()
        }
    }

    /**
     * Sends the same mini-card request as fetchUserMiniCard but without live_id. It converts the
     * card to a User and returns it through the callback rather than through LiveData.
     */
    fun fetchUser(uid: String, onResult: (Either<Failure.FailureCodeMsg, User>) -> Unit) {
        val param = HashMap<String, String>()
        param["uid"] = uid
        val miniCardRequest = GetMiniCardRequest(param)
        HttpEngineFactory.create().apply {
            setRequest(miniCardRequest)
            setRequestListener(object : RequestListener {
                override fun onResponse(iRequest: IRequest?, iResponse: IResponse?) {
                    LivingLog.logDebug(
                        logTag,
                        "---getUserMiniCardInfo---httpCode:${iResponse!!.code},httpData:${iResponse.data}"
                    )

                    if (iResponse.data is UserMiniCardBean) {
                        val miniCard = (iResponse.data as UserMiniCardBean)
                        val user = miniCard.toUser()
                        // Stores the raw response body on the User in extraData3, next to the
                        // fields that toUser() copied.
                        user.extraData3 = iResponse.body
                        onResult(Either.Right(user))
                    } else {
                        onResult(Either.Left(getFailureCodeMsg(iResponse)))
                    }
                }
            })
            get()
        }
    }

    /**
     * 按 uid 列表查询用户状态，结果写入 accountStates
     */
    fun getUserStates(uids: List<String>?) {
        // A null uids list is passed to the request as it is.
        val request = GetUserStatesRequest(uids)
        HttpEngineFactory.create().apply {
            setRequest(request)
            setRequestListener(object : RequestListener {
                override fun onResponse(iRequest: IRequest?, iResponse: IResponse?) {
                    val response = iResponse!!.data
                    // Only the data type is checked here. A non-200 response whose data still
                    // parses as AccountStatesBean counts as success.
                    if (response is AccountStatesBean) {
                        accountStates.value = Either.Right(response)
                    } else {
                        accountStates.value = Either.Left(getFailureCodeMsg(iResponse))
                    }
                }
            })
            postJson()
        }
    }

    /**
     * Callback variant. It is stricter than the LiveData version: it needs both code 200 and an
     * AccountStatesBean before returning Right.
     */
    fun getUserStates(
        uids: List<String>?,
        onResult: (Either<Failure.FailureCodeMsg, AccountStatesBean>) -> Unit
    ) {
        val request = GetUserStatesRequest(uids)
        HttpEngineFactory.create().apply {
            setRequest(request)
            setRequestListener(object : RequestListener {
                override fun onResponse(iRequest: IRequest?, iResponse: IResponse?) {
                    if (iResponse!!.code == 200 && iResponse.data is AccountStatesBean) {
                        onResult(
                            Either.Right(
                                iResponse.data as AccountStatesBean
                            )
                        )
                    } else {
                        // Any other combination, such as 200 with unexpected data, is reported
                        // through getFailureCodeMsg.
                        onResult(Either.Left(getFailureCodeMsg(iResponse)))
                    }
                }
            })
            postJson()
        }
    }

    /**
     * Sends a one-entry update. For example, updateAccountField("nickname", "A") posts
     * {"nickname": "A"}, and the result is published with key "nickname" and value "A".
     */
    fun updateAccountField(key: String, value: Any) {
        val params = HashMap<String, Any>()
        params[key] = value
        HttpEngineFactory.create().apply {
            setRequest(ModifyUserInfoRequest(params))
            setRequestListener(object : RequestListener {
                override fun onResponse(iRequest: IRequest?, iResponse: IResponse?) {
                    // The failure handling below mirrors updateProfile: it prefers the
                    // FailureCodeMsg from data and otherwise builds one from the code and message.
                    if (iResponse!!.code == 200) {
                        val response = iResponse.data as UserDetailBean
                        UserManager.updateUserDetail(response, iResponse.body)
                        // The captured key and value are published even on success, so observers
                        // can confirm which field the returned UserDetailBean reflects.
                        accountUpdateResult.value = UpdateAccountResult(
                            key = key,
                            value = value,
                            either = Either.Right(response)
                        )
                    } else {
                        val failure = if (iResponse.data is Failure.FailureCodeMsg) {
                            iResponse.data as Failure.FailureCodeMsg
                        } else {
                            Failure.FailureCodeMsg(
                                iResponse.code,
                                iResponse.message
                            )
                        }
                        accountUpdateResult.value = UpdateAccountResult(
                            key = key,
                            value = value,
                            either = Either.Left(failure)
                        )
                    }
                }
            })
            postJson()
        }
    }

    /**
     * The caller's map is passed directly to ModifyUserSelectionRequest, and the same map object
     * is echoed back in the result.
     */
    fun updateAccountSelection(params: Map<String, Any>) {
        HttpEngineFactory.create().apply {
            setRequest(ModifyUserSelectionRequest(params))
            setRequestListener(object : RequestListener {
                override fun onResponse(iRequest: IRequest?, iResponse: IResponse?) {
                    // On 200 the data is treated as a full UserDetailBean and stored through
                    // UserManager, the same as for the profile edits.
                    if (iResponse!!.code == 200) {
                        val response = iResponse.data as UserDetailBean
                        UserManager.updateUserDetail(response, iResponse.body)
                        selectionUpdateResult.value = UpdateAccountSelectionResult(
                            params = params,
                            either = Either.Right(response)
                        )
                    } else {
                        val failure = if (iResponse.data is Failure.FailureCodeMsg) {
                            iResponse.data as Failure.FailureCodeMsg
                        } else {
                            Failure.FailureCodeMsg(
                                iResponse.code,
                                iResponse.message
                            )
                        }
                        // On failure, observers still receive the params that were sent, paired
                        // with the failure.
                        selectionUpdateResult.value = UpdateAccountSelectionResult(
                            params = params,
                            either = Either.Left(failure)
                        )
                    }
                }
            })
            postJson()
        }
    }
}
