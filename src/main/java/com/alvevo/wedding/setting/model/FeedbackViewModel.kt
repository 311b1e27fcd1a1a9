/*
 * Collects a feedback message, contact detail and optional picture, and posts them as JSON. When
 * pictureUri is set, submitOrUpload requests an STS token, and the observer registered by
 * observeUploadToken reacts by uploading the image to a COS bucket and then submitting. Without a
 * picture it submits directly. The outcome of the submit request lands in result. Token and upload
 * failures only show a toast, so result is never set for them.
 */
package com.alvevo.wedding.setting.model

import android.content.Context
import android.net.Uri
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.manager.LogManager
import com.bralefen.utils.LivingLog
import com.bralefen.utils.MD5Util
import com.bralefen.utils.ToastUtils
import com.bralefen.utils.UserUtils
import com.alvevo.lib_tencent_cos.CosManager
import com.alvevo.lib_tencent_cos.STSTokenManager
import com.alvevo.lib_tencent_cos.STSType
import com.alvevo.wedding.constants.getFailureCodeMsg
import com.alvevo.wedding.setting.request.FeedbackRequest
import com.alvevo.wedding.upload.UploadService
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse
import com.tencent.cos.xml.ktx.cosBucket
import com.tencent.cos.xml.ktx.cosObject
import kotlinx.coroutines.launch

class FeedbackViewModel : ViewModel() {
    //意见反馈内容
    val suggestion = MutableLiveData<String>()
    //联系方式
    val contact = MutableLiveData<String>()
    //上传图片文件地址
    val picture = MutableLiveData<String>()
    //待上传的图片
    val pictureUri = MutableLiveData<Uri?>()

    //是否可以提交
    val submitEnabled = MutableLiveData<Boolean>()

    /**
     * Right(true) when the feedback request returns code 200, otherwise Left with the failure
     * built by getFailureCodeMsg from the response.
     */
    val result: MutableLiveData<Either<Failure.FailureCodeMsg, Boolean>> = MutableLiveData()
    private var uploadService = UploadService()

    /**
     * Only non-null fields become parameters, so with no uploaded picture the "picture" key is
     * absent rather than empty.
     */
    private fun doSubmit() {
        val params = HashMap<String, String>()
        suggestion.value?.let { params["suggestion"] = it }
        contact.value?.let { params["contact"] = it }
        picture.value?.let { params["picture"] = it }

        val request = FeedbackRequest(params)
        val httpEngine = HttpEngineFactory.create()
        httpEngine.setRequest(request)
        httpEngine.setRequestListener(
            object : RequestListener {
                override fun onResponse(request: IRequest, response: IResponse) {
                    LivingLog.logDebug(
                        "",
                        "---block---httpCode:" + response.getCode() + ",httpData:" + response.getData()
                    )

                    if (response.getCode() == 200) {
                        result.value = Either.Right(true)
                    } else {
                        result.value = Either.Left(getFailureCodeMsg(response))
                    }
                }

            }
        )
        httpEngine.postJson()
    }

    /**
     * A null uri aborts with a toast before any upload starts, so nothing is submitted in that
     * case.
     */
    private fun doUpload(context: Context, uri: Uri?) {
        if (uri == null) {
            showToast("获取图片失败")
            return
        }

        viewModelScope.launch {
            // The key is the STS directory, a slash, then the MD5 of uid + current millis + a
            // random double. Two uploads by the same user therefore get different keys.
            val bucketKey =
                STSTokenManager.directory + "/" + MD5Util.md5(
                    UserUtils.getUid() + System.currentTimeMillis() + Math.random()
                )

            val cosObject = cosObject {
                bucket = cosBucket {
                    service = CosManager(context).cosService
                    name = STSTokenManager.bucket.toString()
                }
                key = bucketKey
            }

            // Any exception from the upload is logged and shown as a toast with code -1, and the
            // feedback is not submitted.
            try {
                val cosResult = cosObject.upload(
                    uri = uri,
                    onProgress = { current, total ->
                        LivingLog.logDebug(
                            "FeedbackViewModel",
                            "upload onProgress: $current / $total"
                        )
                    },
                    onStateChanged = { state ->
                        LivingLog.logDebug(
                            "FeedbackViewModel",
                            "upload state is : $state"
                        )
                    }
                )
                LivingLog.logDebug(
                    "FeedbackViewModel",
                    "---upload---httpCode:" + cosResult.httpCode.toString()
                            + ",accessUrl:" + cosResult.accessUrl
                            + ", bucketKey:" + bucketKey
                )

                val httpCode = cosResult.httpCode
                if (httpCode == 200) {
                    // The stored value is the bucket key, not cosResult.accessUrl. The submit runs
                    // only after a successful upload, so the server receives the key.
                    picture.value = bucketKey
                    doSubmit()
                } else {
                    // For a non-200 upload, only a toast is shown and the feedback is never sent.
                    val errorMsg = Failure.FailureCodeMsg(httpCode, cosResult.httpMessage)
                    showToast(errorMsg.message)
                }
            } catch (e: Exception) {
                LivingLog.logInfo("FeedbackViewModel", "error:" + e.message)
                val errorMsg = Failure.FailureCodeMsg(-1, e.message)
                showToast(errorMsg.message)
            }
        }
    }


    /**
     * A null message shows nothing.
     */
    private fun showToast(message: String?) {
        message?.let {
            ToastUtils.showShortToast(AppEnv.getContext(), message)
        }
    }

    /**
     * Requires both values to be non-null. An empty string still counts as present.
     */
    fun updateSubmitEnabled() {
        submitEnabled.value = suggestion.value != null && contact.value != null
    }

    /**
     * Only while this observer is active does a token result lead to an upload. On success it
     * uploads whatever pictureUri holds at that moment, using the application context.
     */
    fun observeUploadToken(owner: LifecycleOwner) {
        uploadService.getStsTokenResult().observe(owner, Observer { result ->
            result.either({ fail ->
                LogManager.getInstance().log(
                    "FeedbackViewModel",
                    "feedback, getToken failed, ${fail.code} ${fail.message}"
                )
                showToast(fail.message)
            }, {
                val context = AppEnv.getContext()
                doUpload(context, pictureUri.value)
            })
        })
    }

    /**
     * With a picture the flow is token request, then the observer, then doUpload, then doSubmit.
     * The token type sent is the ordinal of STS_MESSAGE.
     */
    fun submitOrUpload() {
        if (pictureUri.value != null) {
            uploadService.requestSTSToken(STSType.STS_MESSAGE.ordinal)
        } else {
            doSubmit()
        }
    }

    companion object

}
