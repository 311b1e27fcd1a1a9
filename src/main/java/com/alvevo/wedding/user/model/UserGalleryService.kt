/*
 * Loads, deletes, and adds or edits the user's gallery photos, which the server stores as
 * greetings of the GALLERY type. Each method builds a parameter map, attaches a listener to a new
 * HTTP engine and sends the request. The listener reports success as Either.Right and turns any
 * non-200 code into Either.Left built from the response. load uses GET, while delete and update
 * post JSON.
 */
package com.alvevo.wedding.user.model

import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.utils.ToastUtils
import com.alvevo.wedding.constants.getFailureCodeMsg
import com.alvevo.wedding.setting.model.CupidExtendInfoBean
import com.alvevo.wedding.setting.model.GreetListBean
import com.alvevo.wedding.setting.model.GreetType
import com.alvevo.wedding.setting.request.GreetDeleteRequest
import com.alvevo.wedding.setting.request.GreetListRequest
import com.alvevo.wedding.setting.request.GreetUpdateRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse
import java.util.HashMap

class UserGalleryService {

    fun load(
        onResult: (Either<Failure.FailureCodeMsg, GreetListBean>) -> Unit
    ) {
        val map = HashMap<String, String>()
        // Only the first page of at most 10 entries is requested, and no parameter lets a caller
        // ask for later ones.
        map["offset"] = "0"
        map["count"] = "10"
        // The type is sent as the enum ordinal, so reordering the GreetType constants changes the
        // value the server receives.
        map["type"] = GreetType.GALLERY.ordinal.toString()

        val request = GreetListRequest(map)
        val engine = HttpEngineFactory.create()
        engine.setRequest(request)
        engine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest?, response: IResponse) {
                if (response.getCode() == 200) {
                    val bean = response.getData() as GreetListBean
                    onResult(Either.Right(bean))
                } else {
                    val msg = getFailureCodeMsg(response)
                    onResult(Either.Left(msg))
                }
            }
        })
        engine.get()
    }

    fun delete(
        id: String,
        onResult: (Either<Failure.FailureCodeMsg, String >) -> Unit
    ) {
        val map = HashMap<String, String>()
        map["identity"] = id
        val request = GreetDeleteRequest(map)
        val engine = HttpEngineFactory.create()
        engine.setRequest(request)
        engine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest?, response: IResponse) {
                if (response.getCode() == 200) {
                    // Success returns the id that was passed in, not data from the response body,
                    // so the caller learns which entry was removed.
                    onResult(Either.Right(id))
                } else {
                    onResult(Either.Left(getFailureCodeMsg(response)))
                }
            }
        })
        engine.postJson()
    }

    fun update(
        greetId: String?, // 更新现有则传，否则为null
        str: String,
        onResult: (Either<Failure.FailureCodeMsg, CupidExtendInfoBean>) -> Unit
    ) {
        // The map holds Any values rather than Strings so that type can go into the JSON body as a
        // number; load sends the same ordinal as a string.
        val map = HashMap<String, Any>()
        greetId?.let { map["greet_id"] = it }
        map["content"] = str
        map["type"] = GreetType.GALLERY.ordinal

        val request = GreetUpdateRequest(map)
        val engine = HttpEngineFactory.create()
        engine.setRequest(request)
        engine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest?, response: IResponse) {
                if (response.getCode() == 200) {
                    if (greetId != null) {
                        // The toast wording is chosen by the same null check as the request:
                        // update when greetId was given, add otherwise. It shows before onResult
                        // runs.
                        ToastUtils.showShortToast(AppEnv.getContext(), "照片更新成功")
                    } else {
                        ToastUtils.showShortToast(AppEnv.getContext(), "照片添加成功")
                    }

                    // The response data is cast to CupidExtendInfoBean, not a greeting bean, and a
                    // mismatched type would throw after the toast has already appeared.
                    val bean = response.getData() as CupidExtendInfoBean
                    onResult(Either.Right(bean))
                } else {
                    val msg = getFailureCodeMsg(response)
                    onResult(Either.Left(msg))
                }
            }
        })
        engine.postJson()
    }


}
