/*
 * Sends a single GET with a DelContactRequest and reports the outcome through the callback.
 * Success needs code 200 and a UserDetailBean payload. It then refreshes the cached user when the
 * bean has a uid and delivers Right(true). Anything else, including a 200 with another payload
 * type, yields a Left from getFailureCodeMsg.
 */
package com.alvevo.wedding.setting.model

import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.alvevo.wedding.constants.getFailureCodeMsg
import com.alvevo.wedding.setting.request.DelContactRequest
import com.alvevo.wedding.user.UserManager
import com.alvevo.wedding.user.model.UserDetailBean
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse

class DelContactService {
    fun del(
        onResult: (Either<Failure.FailureCodeMsg, Boolean>) -> Unit
    ) {
        var request = DelContactRequest()
        val engine = HttpEngineFactory.create()
        engine.setRequest(request)
        engine.setRequestListener(object : RequestListener {
            override fun onResponse(httpRequest: IRequest?, response: IResponse) {
                // The is-check guards the casts below, so a 200 without a UserDetailBean falls to
                // the failure branch.
                if (response.getCode() == 200 && response.getData() is UserDetailBean) {
                    // Only refresh the cached user when the returned detail carries a uid
                    if ((response.getData() as UserDetailBean).uid != null) {
                        UserManager
                            .updateUserDetail(response.getData() as UserDetailBean, response.body)
                    }
                    onResult(Either.Right(true))
                } else {
                    val failureMsg = getFailureCodeMsg(response)
                    onResult(Either.Left(failureMsg))
                }
            }
        })
        engine.get()
    }

}
