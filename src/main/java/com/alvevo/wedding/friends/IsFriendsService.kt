/*
 * Asks the server which of a list of ids are friends of the current user and returns a map of id
 * to boolean through a callback. checkFriends posts the current uid as "target" together with the
 * ids. On a 200 response, parseFriendStates turns the body into the map; any other code becomes a
 * Left carrying the failure code and message.
 */
package com.alvevo.wedding.friends

import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.utils.UserUtils
import com.alvevo.wedding.constants.getFailureCodeMsg
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse
import org.json.JSONObject

class IsFriendsService {

    /**
     * Only ids found under the "state" object get entries: for ids a and b with body
     * {"state":{"a":true}}, the result is {a=true}. Any parse error, including a missing "state",
     * is caught and returns what was collected so far, possibly an empty map.
     */
    private fun parseFriendStates(ids: List<String>, response: String): Map<String, Boolean> {
        val map = HashMap<String, Boolean>()
        try {
            val stateJson = JSONObject(response)
            val states = stateJson.optJSONObject("state")
            for (id in ids) {
                if (states.has(id)) {
                    val like = states.optBoolean(id)
                    map[id] = like
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return map
    }

    fun checkFriends(
        ids: List<String>,
        onResult: (Either<Failure.FailureCodeMsg, Map<String, Boolean>>) -> Unit
    ) {
        val params = HashMap<String, Any>()
        params["target"] = UserUtils.getUid()
        params["ids"] = ids
        val innerRequest = IsFriendsRequest(params)
        HttpEngineFactory.create().also {
            it.setRequest(innerRequest)
            it.setRequestListener(object : RequestListener {
                override fun onResponse(request: IRequest, response: IResponse) {
                    if (response.code == 200) {
                        onResult(Either.Right(parseFriendStates(ids, response.getBody().toString())))
                    } else {
                        onResult(Either.Left(getFailureCodeMsg(response)))
                    }
                }

            })
        }.postJson()
    }


}
