/*
 * Backs a one-to-one chat screen whose partner is held in the uid property. uid must be set before
 * fetchUser or fetchUserMiniCard run, or they return without doing anything. fetchUser reads a
 * stored User from the repository. fetchUserMiniCard fetches the user from userService, saves it
 * in the repository and publishes it. Results from the services and from the HTTP requests reach
 * the UI through LiveData fields. The follow relation is kept as RelationStatus ordinals that
 * followUser, followBack and unfollowUser move between states.
 */
package com.alvevo.wedding.message.model

import android.text.TextUtils

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.gson.Gson
import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.manager.EventBusManager
import com.bralefen.utils.LivingLog
import com.bralefen.utils.ToastUtils
import com.bralefen.utils.UserUtils
import com.alvevo.wedding.constants.createGiftToken
import com.alvevo.wedding.constants.getFailureCodeMsg
import com.alvevo.wedding.contact.request.BackStarRequest
import com.alvevo.wedding.contact.request.FollowCancelRequest
import com.alvevo.wedding.contact.request.StarRequest
import com.alvevo.wedding.cp.model.CPSayHelloService
import com.alvevo.wedding.friends.model.FriendLikeService
import com.alvevo.wedding.message.db.User
import com.alvevo.wedding.message.request.HttpCallback
import com.alvevo.wedding.setting.model.BlockService
import com.alvevo.wedding.statistics.EventManager
import com.alvevo.wedding.user.model.AccountStatesBean
import com.alvevo.wedding.user.model.ChatSettingBean
import com.alvevo.wedding.user.model.RelationStatus
import com.alvevo.wedding.user.model.UserMiniCardBean
import com.alvevo.wedding.user.model.UserService
import com.alvevo.wedding.wallet.model.BalanceService
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse

import kotlinx.coroutines.launch

class ChatViewModel: ViewModel() {

    /**
     * Parsed from the extraData3 JSON of the last User loaded by fetchUser or fetchUserMiniCard;
     * it stays null until one of them succeeds.
     */
    var userMiniCard: UserMiniCardBean? = null
    private val userService = UserService()
    var following = false
    /**
     * Set through setListener; while it is unset, the code-104 branch in sendMessage does nothing.
     */
    private var listener:ChatViewModelListener? = null
    private val blockService = BlockService()
    private val friendLikeService = FriendLikeService()
    private val messageService = MessageService()
    private val cpSayHelloService = CPSayHelloService()
    /**
     * Chat partner; sendMessage, clearLike, likeWithPoints, blockUser and unblockUser all act on
     * this property, unlike the methods that take their own uid parameter.
     */
    var uid = ""

    /**
     * These three fields are the services' own LiveData objects, so anything the services post
     * reaches observers of this ViewModel directly.
     */
    val accountStatesLiveData: MutableLiveData<Either<Failure, AccountStatesBean>> = userService.accountStates
    //喜欢
    val followResultLiveData: MutableLiveData<Either<Failure.FailureCodeMsg, Boolean>> = friendLikeService.acceptResult
    //取消喜欢
    val unfollowResultLiveData: MutableLiveData<Either<Failure.FailureCodeMsg, Boolean>> = friendLikeService.applyResult
    /**
     * Each read goes to blockService through the getter instead of keeping a reference.
     */
    val blockResult: MutableLiveData<Either<Failure.FailureCodeMsg, String>>
        get() = blockService.getBlockResult()
    val unblockResult: MutableLiveData<Either<Failure.FailureCodeMsg, String>>
        get() = blockService.getUnblockResult()
    var unreadCountLiveData = MutableLiveData<Int>()
        private set
    var userLiveData = MutableLiveData<User>()
        private set
    val chatSettingLiveData = MutableLiveData<ChatSettingBean>()
    /**
     * Holds RelationStatus ordinals, not enum values; only the three relation requests below write
     * it, so it stays null until one of them succeeds.
     */
    val relationLiveData = MutableLiveData<Int>()//关注关系


    fun fetchUser() {
        LivingLog.logDebug(
            "ChatViewModel",
            "--getUser--uid:$uid"
        )
        if(TextUtils.isEmpty(uid)){
            return
        }
        viewModelScope.launch {
            // A null result leaves both userMiniCard and userLiveData unchanged.
            val userBean = (JDRepository()).loadUserById(uid = uid)
            userBean?.let {
                userMiniCard = Gson().fromJson<UserMiniCardBean>(it.extraData3, UserMiniCardBean::class.java)
                userLiveData.value = it
            }
        }
    }

    fun fetchUserMiniCard() {
        LivingLog.logDebug(
            "ChatViewModel",
            "--getUserMiniCard--uid:$uid"
        )
        if(TextUtils.isEmpty(uid)){
            return
        }
        // The empty first lambda ignores failures; on success the card is stored in the repository
        // before it is parsed and published.
        userService.fetchUser(uid) { result ->
            result.either({
            }, { card ->
                viewModelScope.launch {
                    (JDRepository()).insert(card)
                    userMiniCard = Gson().fromJson<UserMiniCardBean>(card.extraData3,UserMiniCardBean::class.java)
                    userLiveData.value = card
                    // Observers on the event bus get the parsed card only after userLiveData has
                    // been updated.
                    EventBusManager.getInstance().eventBus.post(userMiniCard)
                }
            })
        }
    }
    /**
     * Wraps the single uid in a list and asks userService for its account states.
     */
    fun deleteUser(uid:String){
        var list = ArrayList<String>()
        list.add(uid)
        userService.getUserStates(list)
    }
    fun setLikeState(uid:String,onResult:(Either<Failure.FailureCodeMsg, Boolean>)->Unit){
        // The second argument is always true, and the outcome goes straight to onResult.
        cpSayHelloService.sayHello(uid, true, onResult)
    }

    fun sendMessage(posterMsg: String?, ext: String?,eventId:String?) {
        val callback = object : HttpCallback<IMIDBean> {
            override fun onSuccess(response: IMIDBean) {
                val payValue = response.pay
                // Only a positive pay amount is charged locally, and the result is clamped at
                // zero: a cached 100 with pay 30 saves 70, and a cached 30 with pay 50 saves 0.
                if (payValue != null && payValue > 0) {
                    val delta = payValue.toLong()
                    val current = BalanceService.getCachedBalance()
                    val updated = current - delta
                    BalanceService.saveBalance(if (updated >= 0) updated else 0L)
                }
                // The event is reported only on success and only when an eventId was given.
                eventId?.let {
                    EventManager.reportEvent(it)
                }

            }

            override fun onError(errorCode: Int, msg: String?) {
                // Code 104 also notifies the listener, and a non-null message is toasted for every
                // error code.
                if (errorCode == 104) {
                    listener?.onChatUpdated()
                }
                msg?.let{
                    ToastUtils.showShortToast(AppEnv.getContext(),it)
                }
            }
        }
        // posterMsg goes out as the text and ext as the image, sent to the uid property.
        messageService.send1v1(
            target = uid,
            text = posterMsg,
            image = ext,
            callback = callback
        )
    }

    fun setListener(listener: ChatViewModelListener) {
        this.listener = listener
    }

    /**
     * Targets the uid parameter, which shadows the property; code 200 sets the relation to Follow,
     * and any other code toasts the server's failure message.
     */
    fun followUser(uid: String) {
        val body = HashMap<String, String>()
        body["target"] = uid
        val request = StarRequest(body)
        val requestEngine = HttpEngineFactory.create()
        requestEngine.setRequest(request)
        requestEngine.setRequestListener(object : RequestListener {
            override fun onResponse(p0: IRequest?, response: IResponse?) {
                if (response!!.code == 200) {
                    relationLiveData.value = RelationStatus.Follow.ordinal
                    ToastUtils.showShortToast(AppEnv.getContext(), "已成功关注")
                } else {
                    val codeMsg = getFailureCodeMsg(response)
                    ToastUtils.showShortToast(AppEnv.getContext(), codeMsg.message)
                }
            }
        })
        requestEngine.postJson()
    }

    fun clearLike() {
        friendLikeService.cancelLike(uid)
    }
    fun likeWithPoints(points: Long) {
        // The point amount is sent as a decimal string, so 520 becomes "520", along with a token
        // built from the chat partner and the logged-in user id.
        val action = points.toString()
        val userId = UserUtils.getUid()
        val token = createGiftToken(uid, userId)
        friendLikeService.apply(uid, action,token)
    }
    /**
     * Same flow as followUser but with BackStarRequest; success marks the relation as Friends.
     */
    fun followBack(uid: String) {
        val body = HashMap<String, String>()
        body["target"] = uid
        val request = BackStarRequest(body)
        val requestEngine = HttpEngineFactory.create()
        requestEngine.setRequest(request)
        requestEngine.setRequestListener(object : RequestListener {
            override fun onResponse(p0: IRequest?, response: IResponse?) {
                if (response!!.code == 200) {
                    relationLiveData.value = RelationStatus.Friends.ordinal
                    ToastUtils.showShortToast(AppEnv.getContext(), "已互为好友 发消息免费")
                } else {
                    val codeMsg = getFailureCodeMsg(response)
                    ToastUtils.showShortToast(AppEnv.getContext(), codeMsg.message)
                }
            }
        })
        requestEngine.postJson()
    }
    fun blockUser() {
        blockService.block(uid)
    }
    fun unblockUser(){
        blockService.unblock(uid)
    }
    /**
     * Sends the uid parameter inside an identities list, which is why the body is typed with Any
     * values.
     */
    fun unfollowUser(uid: String) {
        val body = HashMap<String, Any>()
        body["identities"] = listOf(uid)
        val request = FollowCancelRequest(body)
        val requestEngine = HttpEngineFactory.create()
        requestEngine.setRequest(request)
        requestEngine.setRequestListener(object : RequestListener {
            override fun onResponse(p0: IRequest?, response: IResponse?) {
                if (response!!.code == 200) {
                    // Success moves the relation down one level, Follow to None and Friends to
                    // Fans; any other value, or null, is left as it is.
                    if(relationLiveData.value != null && relationLiveData.value == RelationStatus.Follow.ordinal){
                        relationLiveData.value = RelationStatus.None.ordinal
                    }else if(relationLiveData.value != null && relationLiveData.value == RelationStatus.Friends.ordinal){
                        relationLiveData.value = RelationStatus.Fans.ordinal
                    }
                    ToastUtils.showShortToast(AppEnv.getContext(), "已取消关注")
                } else {
                    val codeMsg = getFailureCodeMsg(response)
                    ToastUtils.showShortToast(AppEnv.getContext(), codeMsg.message)
                }
            }

        })
        requestEngine.postJson()
    }
}
