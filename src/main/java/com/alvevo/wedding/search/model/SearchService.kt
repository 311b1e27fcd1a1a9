/*
 * Runs the user search request and publishes its outcome through LiveData. searchUsers builds a
 * request with the query as the "query" parameter and sends it with a GET through a new engine.
 * The listener turns the response into Right with the parsed users, or Left with a failure code
 * and message, and observers read usersLiveData.
 */
package com.alvevo.wedding.search.model

import androidx.lifecycle.MutableLiveData
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.utils.LivingLog
import com.alvevo.wedding.constants.getFailureCodeMsg
import com.alvevo.wedding.search.request.SearchMatchMakerRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse
import java.util.HashMap

/**
 * @Pakage com.alvevo.wedding.search.model
 * @Description: 搜索网络请求
 */
class SearchService {

    val keywordsLiveData = MutableLiveData<Either<Failure.FailureCodeMsg, SearchKeywordsBean>>()
    val usersLiveData = MutableLiveData<Either<Failure.FailureCodeMsg, SearchUsersBean>>()

    fun searchUsers(query: String) {
        val params = HashMap<String, String>()
        params["query"] = query
        val request = SearchMatchMakerRequest(params)
        val engine = HttpEngineFactory.create()
        engine.setRequest(request)
        engine.setRequestListener(object : RequestListener {
            override fun onResponse(req: IRequest, rsp: IResponse) {
                LivingLog.logDebug("searchMatchmaker", "---httpCode:" + rsp.getCode() + ",httpData:" + rsp.getData())
                // Success needs both a 200 code and a payload already parsed as SearchUsersBean;
                // any other code or payload type becomes a Left.
                if (rsp.getCode() == 200 && rsp.getData() is SearchUsersBean) {
                    usersLiveData.value = Either.Right(rsp.getData() as SearchUsersBean)
                }else{
                    usersLiveData.value = Either.Left(getFailureCodeMsg(rsp))
                }
            }
        })
        engine.get()
    }
}
