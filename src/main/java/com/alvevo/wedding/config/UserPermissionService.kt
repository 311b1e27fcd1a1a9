/*
 * Requests four named permission flags from the server and stores the returned value in
 * UserManager. Failures are only logged, and nothing is reported back to the caller.
 */
package com.alvevo.wedding.config

import com.bralefen.manager.LogManager
import com.alvevo.wedding.constants.getFailureCodeMsg
import com.alvevo.wedding.user.UserManager
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener

class UserPermissionService {

    fun requestPermission() {
        val params = HashMap<String, Any>()
        // These keys match the fields of UserPermissionValueBean.
        val keys = ArrayList<String>()
        keys.add("encrypt_live")
        keys.add("jiaoyou_live")
        keys.add("show_room_start")
        keys.add("meet_live")
        params["keys"] = keys
        val pageConfigRequest = UserPermissionRequest(params)
        val httpEngine = HttpEngineFactory.create()
        httpEngine.setRequest(pageConfigRequest)
        httpEngine.setRequestListener(RequestListener { _, httpResponse ->
            if (httpResponse.code == 200 && httpResponse.data is UserPermissionBean) {
                UserManager.setPermissionValue((httpResponse.data as UserPermissionBean).value)
            } else {
                val failure = getFailureCodeMsg(httpResponse)
                LogManager.getInstance().log(
                    "permission", "getPermission code: ${failure.code}, msg: ${failure.message}"
                )
            }
        })
        // Sent as a JSON POST, and the method returns before any response arrives.
        httpEngine.postJson()
    }

}
