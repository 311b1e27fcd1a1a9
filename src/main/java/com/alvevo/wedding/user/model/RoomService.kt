/*
 * Sends three live-room moderation requests (kick, silence and cancel silence), each keyed by a
 * user id and a room id. Every method follows the same order: build a map with user_id and
 * live_id, wrap it in its request type, create a fresh engine from HttpEngineFactory, attach the
 * request and a response listener, then call postJson. No state is shared between calls, since
 * each builds its own engine. Outcomes reach the user only as toasts, because the methods return
 * nothing.
 */
package com.alvevo.wedding.user.model

import com.bralefen.env.AppEnv
import com.bralefen.utils.StringUtils
import com.bralefen.utils.ToastUtils
import com.alvevo.wedding.R
import com.alvevo.wedding.constants.getFailureCodeMsg
import com.alvevo.wedding.user.request.RoomCancelSilenceRequest
import com.alvevo.wedding.user.request.RoomKickRequest
import com.alvevo.wedding.user.request.RoomSilenceRequest
import com.zenredex.lib.net.HttpEngineFactory

class RoomService {
    private val tag = RoomService::class.java.simpleName
    /**
     * 直播间踢人
     * @param userId 被踢人id
     * @param roomId 直播间id
     */
    fun kick(userId: String, roomId: String) {
        // For kick("42", "7") the map holds user_id=42 and live_id=7, so the room id travels under
        // the key live_id.
        val map = HashMap<String, String>()
        map["user_id"] = userId
        map["live_id"] = roomId
        val request = RoomKickRequest(map)
        val httpEngine = HttpEngineFactory.create()
        httpEngine.setRequest(request)
        // Attached before postJson; the first callback argument is ignored and only the response
        // is read.
        httpEngine.setRequestListener { _, httpResponse ->
            if (httpResponse.code == 200) {
                ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString(R.string.room_send_gift_ok))
            } else {
                val codeMsg = getFailureCodeMsg(httpResponse)
                ToastUtils.showShortToast(AppEnv.getContext(), codeMsg.message)
            }
        }
        httpEngine.postJson()
    }

    /**
     * 直播间禁言
     * @param userId 被禁言人id
     * @param roomId 直播间id
     */
    fun silence(userId: String, roomId: String) {
        // Same flow as kick, but with RoomSilenceRequest and the room_ban_ok toast on success.
        val map = HashMap<String, String>()
        map["user_id"] = userId
        map["live_id"] = roomId
        val request = RoomSilenceRequest(map)
        val httpEngine = HttpEngineFactory.create()
        httpEngine.setRequest(request)
        httpEngine.setRequestListener { _, httpResponse ->
            if (httpResponse.code == 200) {
                ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString(R.string.room_ban_ok))
            } else {
                val codeMsg = getFailureCodeMsg(httpResponse)
                ToastUtils.showShortToast(AppEnv.getContext(), codeMsg.message)
            }
        }
        httpEngine.postJson()
    }

    /**
     * 直播间取消禁言
     * @param userId 被禁言人id
     * @param roomId 直播间id
     */
    fun cancelSilence(userId: String, roomId: String) {
        val map = HashMap<String, String>()
        map["user_id"] = userId
        map["live_id"] = roomId
        val request = RoomCancelSilenceRequest(map)
        val httpEngine = HttpEngineFactory.create()
        httpEngine.setRequest(request)
        httpEngine.setRequestListener { _, httpResponse ->
            if (httpResponse.code == 200) {
                ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString(R.string.room_cancel_ban_ok))
            } else {
                val codeMsg = getFailureCodeMsg(httpResponse)
                ToastUtils.showShortToast(AppEnv.getContext(), codeMsg.message)
            }
        }
        httpEngine.postJson()
    }

}
