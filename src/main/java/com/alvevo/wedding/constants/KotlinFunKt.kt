/*
 * Helpers for random tokens, failures from network responses and uid parsing. Each create…Token
 * function joins its ids with the current time in milliseconds and a random double, then returns
 * the MD5 of that string, so repeated calls with the same ids still give different tokens.
 * getFailureCodeMsg and the failureCodeMsg property both yield a FailureCodeMsg.
 */
package com.alvevo.wedding.constants

import com.bralefen.kotlin.Failure
import com.bralefen.utils.MD5Util
import com.bralefen.utils.StringUtils
import com.alvevo.wedding.R
import com.zenredex.lib.net.response.IResponse

fun createLinkToken(link_id: String): String = MD5Util.md5(link_id + System.currentTimeMillis() + Math.random())

fun createLiveLinkToken(live_id: String, link_id: String): String = MD5Util.md5(live_id + link_id + System.currentTimeMillis() + Math.random())

fun createGiftToken(uid: String, giftId: String): String = MD5Util.md5(uid + giftId + System.currentTimeMillis() + Math.random())


fun createUserGiftToken(myid: String, uid: String, giftId: String): String = MD5Util.md5(myid + uid + giftId + System.currentTimeMillis() + Math.random())


fun createGroupToken(uid: String, groupId: String): String = MD5Util.md5(uid + groupId + System.currentTimeMillis() + Math.random())

fun createPacketToken(uid: String, packetId: String): String = MD5Util.md5(uid + packetId + System.currentTimeMillis() + Math.random())

/**
 * A null response, or data of any other type, gives code -1 with the network_error string, so
 * callers always get a non-null failure.
 */
fun getFailureCodeMsg(httpResponse: IResponse?): Failure.FailureCodeMsg {
    return if (httpResponse?.getData() is Failure.FailureCodeMsg) {
        httpResponse.getData() as Failure.FailureCodeMsg
    } else {
        Failure.FailureCodeMsg(-1, StringUtils.getString(R.string.network_error))
    }
}

/**
 * The failure that a response carries, as getFailureCodeMsg gives it.
 */
val IResponse.failureCodeMsg: Failure.FailureCodeMsg
    /**
     * Java callers see this getter as a static failureCodeMsgOf(response).
     */
    @JvmName("failureCodeMsgOf")
    get() = getFailureCodeMsg(this)

/**
 * A numeric uid; an empty or malformed one gives 0.
 */
fun parseUid(uid: String?): Long = uid?.toLongOrNull() ?: 0L
