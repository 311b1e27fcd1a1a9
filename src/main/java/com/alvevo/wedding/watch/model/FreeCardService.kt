package com.alvevo.wedding.watch.model

import com.alvevo.wedding.watch.request.FreeCardRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse

/**
 * The viewer's count of free link cards, as last read from the server.
 */
object FreeCardService {
    var freeCardCount: Int = 0
        private set

    /**
     * Reads the count again; the listener hears the new count when the reply is a count.
     */
    fun refresh(listener: FreeCardListener?) {
        val engine = HttpEngineFactory.create()
        engine.setRequest(FreeCardRequest())
        engine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest?, response: IResponse?) {
                val count = response?.data
                if (response?.code == 200 && count is Int) {
                    freeCardCount = count
                    listener?.onFreeCardCountChanged(count)
                }
            }
        })
        engine.get()
    }
}
