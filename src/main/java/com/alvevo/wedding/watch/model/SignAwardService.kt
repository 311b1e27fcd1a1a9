package com.alvevo.wedding.watch.model

import com.alvevo.wedding.watch.request.SignAwardRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse

/**
 * Claims the newcomer sign-in award for watching a room.
 */
class SignAwardService {
    /**
     * onDone runs once the server has answered, whatever the answer.
     */
    fun signAward(uid: String?, onDone: () -> Unit) {
        val engine = HttpEngineFactory.create()
        engine.setRequest(SignAwardRequest(mapOf("uid" to (uid ?: ""))))
        engine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest?, response: IResponse?) {
                onDone()
            }
        })
        engine.get()
    }
}
