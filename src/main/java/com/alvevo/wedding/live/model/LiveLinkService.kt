/*
 * Sends link actions for a live room over JSON POST. kickLink reports back through a callback
 * given for each call, while setLinkMuted publishes into one LiveData that callers read through
 * getLinkResult. Each method creates a fresh engine and sets the request and the listener before
 * posting.
 */
package com.alvevo.wedding.live.model

import androidx.lifecycle.MutableLiveData
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.alvevo.wedding.constants.getFailureCodeMsg
import com.alvevo.wedding.live.request.LinkKickRequest
import com.alvevo.wedding.live.request.LinkMuteRequest
import com.alvevo.wedding.watch.bean.LinkIdBean
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse
import java.util.HashMap

class LiveLinkService {
    /**
     * Shared by every setLinkMuted call; observers see only the latest result.
     */
    private val linkResult = MutableLiveData<Either<Failure, Boolean>>()
    fun getLinkResult(): MutableLiveData<Either<Failure, Boolean>> {
        return linkResult
    }

    /**
     * Posts live_id and link_id; HTTP 200 gives Right(true), and any other code gives a
     * FailureCodeMsg built by getFailureCodeMsg.
     */
    fun kickLink(live_id: String, link_id: String, onResult: (Either<Failure.FailureCodeMsg, Boolean>) -> Unit) {
        val params = HashMap<String, String>()
        params["live_id"] = live_id
        params["link_id"] = link_id
        val request = LinkKickRequest(params)
        val engine = HttpEngineFactory.create()
        engine.setRequest(request)
        engine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest?, response: IResponse) {
                if (response.code == 200) {
                    onResult.invoke(Either.Right(true))
                } else {
                    onResult.invoke(Either.Left(getFailureCodeMsg(response)))
                }
            }
        })
        engine.postJson()
    }

    fun setLinkMuted(linkIdBean: LinkIdBean, muted: Boolean) {
        // Values are typed Any so the LinkIdBean object and the Boolean can go in the same JSON
        // body.
        val params = HashMap<String, Any>()
        params["link"] = linkIdBean
        params["muted"] = muted
        val request = LinkMuteRequest(params)
        val engine = HttpEngineFactory.create()
        engine.setRequest(request)
        engine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest?, response: IResponse) {
                if (response.code == 200) {
                    // Success echoes the requested state, so Right(false) means the unmute
                    // succeeded; assigning LiveData.value must happen on the main thread.
                    getLinkResult().value = Either.Right(muted)
                } else if (response.data is Failure.FailureCodeMsg) {
                    getLinkResult().value = Either.Left(response.data as Failure.FailureCodeMsg)
                } else {
                    getLinkResult().value = Either.Left(Failure.FailureCodeMsg(response.code,
                        response.message))

                }
            }

        })
        engine.postJson()

    }

}
