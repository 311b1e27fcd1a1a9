/*
 * Asks the server which group a newcomer should be offered and hands back the group id and whether
 * the user is still new.
 */
package com.alvevo.wedding.party.model

import com.alvevo.wedding.party.request.NewbiePartyRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse

class NewbiePartyService {

    /**
     * Asks for the newcomer group; the callback runs only when the server answers with one.
     */
    fun getGroupInfo(callback: (isNew: Boolean, groupId: String) -> Unit) {
        val engine = HttpEngineFactory.create()
        engine.setRequest(NewbiePartyRequest())
        engine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest, response: IResponse) {
                val data = response.data
                // The callback never runs on failure, on other data or when group_id is missing,
                // and a null is_new counts as false.
                if (response.code == 200 && data is NewbiePartyGroupBean && data.group_id != null) {
                    callback(data.is_new == true, data.group_id)
                }
            }
        })
        engine.get()
    }
}
