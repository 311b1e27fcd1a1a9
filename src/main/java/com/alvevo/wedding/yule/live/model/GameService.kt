/*
 * Fetches the game data for a live room with a GET request and reports the outcome through a
 * callback as an Either. The live id is sent under the identity key. A successful response carries
 * a GameBean on the Right, and any other response becomes a FailureCodeMsg on the Left.
 */
package com.alvevo.wedding.yule.live.model

import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.alvevo.wedding.constants.getFailureCodeMsg
import com.alvevo.wedding.yule.live.request.GameIconRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse

class GameService {

    fun getGameWithCallback(
        liveId: String,
        onResult: (Either<Failure.FailureCodeMsg, GameBean>) -> Unit
    ) {
        val postParams = mutableMapOf<String, String>()
        postParams["identity"] = liveId
        val request = GameIconRequest(postParams)
        val engine = HttpEngineFactory.create()
        engine.setRequest(request)
        engine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest, response: IResponse) {
                // Both checks are needed: a 200 response whose data is not a GameBean still goes
                // to the Left branch through getFailureCodeMsg.
                if (response.code == 200 && response.data is GameBean) {
                    val data = response.data as GameBean
                    onResult.invoke(Either.Right(data))
                    return
                }
                onResult.invoke(Either.Left(getFailureCodeMsg(response)))
            }
        })
        engine.get()
    }
}
