/*
 * Asks the server whether the user may still get a first charge and stores the answer through
 * static calls on FirstRechargeActivity. Both methods send the same request and handle the reply
 * the same way. The flag is forced to false when any picture is missing, then the flag and the
 * bean's pictures are saved. checkWithCallback also passes the final flag to its caller, while
 * check only saves it. A reply without a FirstChargeCheckBean is ignored, so neither the saved
 * state nor the callback changes.
 */
package com.alvevo.wedding.wallet.model

import com.bralefen.manager.LogManager
import com.alvevo.wedding.wallet.FirstRechargeActivity
import com.alvevo.wedding.wallet.request.FirstChargeCheckRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse

class FirstChargeCheckService {

    fun check() {
        // The server receives enum ordinals, so reordering CheckType changes what is requested.
        val params = hashMapOf<String, Any>(
            "types" to listOf(
                CheckType.CHECK_TYPE_IS_CHARGED.ordinal
            )
        )
        val firstChargeCheckRequest = FirstChargeCheckRequest(params)
        val engine = HttpEngineFactory.create()
        engine.setRequest(firstChargeCheckRequest)
        engine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest, resp: IResponse) {
                if (resp.data != null && resp.data is FirstChargeCheckBean) {
                    val bean = resp.data as FirstChargeCheckBean
                    // A missing is_first_charge counts as not first.
                    var isFirst = bean.is_first_charge ?: false
                    // All four pictures are needed. For example, is_first_charge true with an
                    // empty result_pic.tap_pic_six still yields false, and the raw body is logged.
                    if (!bean.isPicValid) {
                        isFirst = false
                        LogManager.getInstance().log(
                            "my_status",
                            "picInvalid, ${resp.body}"
                        )
                    }
                    FirstRechargeActivity.setFirstRechargeShown(isFirst)
                    // The pictures are saved even when they were judged invalid.
                    FirstRechargeActivity.saveLocalPics(bean)
                }
            }
        })
        engine.postJson()
    }

    fun checkWithCallback(onResult:(Boolean) -> Unit) {
        val params = hashMapOf<String, Any>(
            "types" to listOf(
                CheckType.CHECK_TYPE_IS_CHARGED.ordinal
            )
        )
        val firstChargeCheckRequest = FirstChargeCheckRequest(params)
        val engine = HttpEngineFactory.create()
        engine.setRequest(firstChargeCheckRequest)
        engine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest, resp: IResponse) {
                if (resp.data != null && resp.data is FirstChargeCheckBean) {
                    val bean = resp.data as FirstChargeCheckBean
                    var isFirst = bean.is_first_charge ?: false
                    if (!bean.isPicValid) {
                        isFirst = false
                        LogManager.getInstance().log(
                            "my_status",
                            "picInvalid, ${resp.body}"
                        )
                    }
                    FirstRechargeActivity.setFirstRechargeShown(isFirst)
                    FirstRechargeActivity.saveLocalPics(bean)
                    // The callback runs only after the flag and pictures have been saved.
                    onResult(isFirst)
                }
            }
        })
        engine.postJson()
    }
}
