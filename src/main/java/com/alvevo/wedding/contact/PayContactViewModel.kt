/*
 * Sends the contact lookup and payment requests for one uid and publishes each outcome to
 * resultLiveData, as Left with the failure or Right with the contact. Every failure is toasted
 * here before it is published, so observers need not show it. A success also stores the contact in
 * result for later reads. A successful payment also posts PayContactSuccessEvent and asks for a
 * fresh balance.
 */
package com.alvevo.wedding.contact

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.manager.EventBusManager
import com.bralefen.utils.ToastUtils
import com.alvevo.wedding.constants.getFailureCodeMsg
import com.alvevo.wedding.contact.request.GetContactRequest
import com.alvevo.wedding.contact.request.PayContactRequest
import com.alvevo.wedding.wallet.model.BalanceService
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse
import java.util.HashMap

class PayContactViewModel: ViewModel() {

    /**
     * Holds only the latest outcome from either request, and a later response replaces it.
     */
    val resultLiveData = MutableLiveData<Either<Failure.FailureCodeMsg, PayContactResultBean>>()

    /**
     * Assigned only on success, so a failure keeps the earlier contact.
     */
    var result: PayContactResultBean? = null

    fun loadContact(uid: String) {
        val request = GetContactRequest(HashMap<String, String>().apply {
            put("identity", uid)
        })
        // The listener is set before the request is started by get(). Payment uses postJson
        // instead.
        HttpEngineFactory.create().apply {
            setRequest(request)
            setRequestListener(object : RequestListener {
                override fun onResponse(request: IRequest, response: IResponse) {
                    if (response.getCode() == 200) {
                        // The cast assumes a code-200 response carries a PayContactResultBean.
                        result = response.getData() as PayContactResultBean
                        resultLiveData.value = Either.Right(result!!)
                    } else {
                        val e = getFailureCodeMsg(response)
                        ToastUtils.showShortToast(AppEnv.getContext(), e.message)
                        resultLiveData.value = Either.Left(e)
                    }
                }
            })
            get()
        }
    }

    fun payForContact(uid: String) {
        val request = PayContactRequest(HashMap<String, String>().apply {
            put("identity", uid)
        })
        HttpEngineFactory.create().apply {
            setRequest(request)
            setRequestListener(object : RequestListener {
                override fun onResponse(request: IRequest, response: IResponse) {
                    if (response.getCode() == 200) {
                        result = response.getData() as PayContactResultBean
                        resultLiveData.value = Either.Right(result!!)
                        // Posted after the success is published, carrying the uid so other screens
                        // can tell which contact was paid.
                        EventBusManager.getInstance().eventBus.post(PayContactSuccessEvent(uid))
                        // The callback is empty, so the returned balance is not used here.
                        BalanceService().getMyBalance {}
                    } else {
                        val e = getFailureCodeMsg(response)
                        ToastUtils.showShortToast(AppEnv.getContext(), e.message)
                        resultLiveData.value = Either.Left(e)
                    }
                }
            })
            postJson()
        }
    }
}
