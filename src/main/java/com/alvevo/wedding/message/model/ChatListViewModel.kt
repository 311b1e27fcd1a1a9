/*
 * Holds LiveData for a chat list screen and loads recommendations for a user over HTTP.
 * fetchRecommend sends the uid as the identity parameter. It posts Right with the list when the
 * response data is an IMRecommendListBean, and Left with the code-and-message failure otherwise.
 */
package com.alvevo.wedding.message.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.alvevo.wedding.constants.getFailureCodeMsg
import com.alvevo.wedding.message.msgbean.UserOperatorBean
import com.alvevo.wedding.message.request.GetHitchRecommendRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse

class ChatListViewModel: ViewModel() {
    val loadingLiveData = MutableLiveData<Boolean>()
    val updatingLiveData = MutableLiveData<Boolean>()
    val operatorLiveData = MutableLiveData<UserOperatorBean?>()
    /**
     * Published as an Either so that observers handle both failures and results from one stream.
     */
    val recommendLiveData = MutableLiveData<Either<Failure, IMRecommendListBean>>()


    fun fetchRecommend(uid: String) {
        val params = hashMapOf("identity" to uid)
        val request = GetHitchRecommendRequest(params)

        HttpEngineFactory.create().apply {
            setRequest(request)
            setRequestListener(object : RequestListener {
                override fun onResponse(request: IRequest?, httpResponse: IResponse) {

                    // A type check, not the HTTP status, decides success, so a 200 response whose
                    // data has another type is reported as a failure.
                    @Suppress("UNCHECKED_CAST")
                    if (httpResponse.getData() is IMRecommendListBean) {
                        val data = httpResponse.getData() as IMRecommendListBean
                        recommendLiveData.value = Either.Right(data)
                    } else {
                        recommendLiveData.value = Either.Left(getFailureCodeMsg(httpResponse))
                    }
                }
            })
            get()
        }
    }
}
