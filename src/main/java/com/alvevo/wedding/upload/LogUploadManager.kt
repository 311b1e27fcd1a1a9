/*
 * Uploads a local log file to COS, then reports it to the gateway. uploadLog starts with the token
 * request and returns at once. uploadToCos runs in a coroutine launched in GlobalScope, so its
 * upload outcome and failure callbacks run off the caller's thread. The object key made there is
 * both the COS key and the value passed to reportLog, so the two must stay the same.
 */
package com.alvevo.wedding.upload

import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Failure
import com.bralefen.utils.LivingLog
import com.bralefen.utils.MD5Util
import com.bralefen.utils.UserUtils
import com.alvevo.lib_tencent_cos.CosManager
import com.alvevo.lib_tencent_cos.STSTokenBean
import com.alvevo.lib_tencent_cos.STSType
import com.tencent.cos.xml.ktx.cosBucket
import com.tencent.cos.xml.ktx.cosObject
import java.io.File
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Three steps: fetch an STS token, upload the file to COS, then report the object key. A failure
 * at any step reaches uploadListener.onUploadFailed.
 */
class LogUploadManager(val uploadListener: UploadLogListener) {
    /**
     * One instance serves both the token fetch and the report, and each of its calls creates its
     * own HTTP client.
     */
    private var service = UploadLogService()

    /**
     * 上传到腾讯云 Cos
     */
    private fun uploadToCos(filePath: String, tokenBean: STSTokenBean) {
        GlobalScope.launch {
            // The key is the token's directory, a slash, then an MD5 of uid, current millis and a
            // random double, so two uploads in the same millisecond still differ. For example,
            // directory logs gives logs/ followed by the hash.
            val key = tokenBean.directory + "/" + MD5Util.md5((UserUtils.getUid() + System.currentTimeMillis() + Math.random()))
            val cosService = cosObject {
                bucket = cosBucket {
                    // Inside cosBucket, service refers to the bucket builder's property and not
                    // this class's field, because the lambda receiver is resolved first. A new
                    // CosManager is built from the app context on every upload.
                    service = CosManager(AppEnv.getContext()).cosService
                    name = tokenBean.bucket.toString()
                }
                this.key = key
            }
            val fileToUpload = File(filePath)
            try {
                // Any exception thrown during the upload goes to the catch below and is reported
                // with code -1.
                val cosXmlResult = cosService.upload(fileToUpload, onProgress = { complete, target ->
                    LivingLog.logDebug("LogUploadManager", "upload onProgress: ${complete} / ${target}")
                }, onStateChanged = { state ->
                    LivingLog.logDebug("LogUploadManager", "upload state is : ${state}")
                })
                LivingLog.logDebug("LogUploadManager", "---upload---httpCode:${cosXmlResult.httpCode},accessUrl:${cosXmlResult.accessUrl}, bucketKey:${key}")
                // Only exactly 200 moves on to the report. Any other code, even another 2xx, is
                // reported as a failure with COS's own code and message.
                when (cosXmlResult.httpCode) {
                    200 -> {
                        // Success reaches the listener only after the gateway accepts the key. An
                        // object that is stored but fails to report still ends in onUploadFailed.
                        service.reportLog(key) {
                            it.either({
                                uploadListener.onUploadFailed(it.message)
                            }, {
                                uploadListener.onUploadSuccess()
                            })
                        }
                    }
                    else -> {
                        val failure = Failure.FailureCodeMsg(cosXmlResult.httpCode, cosXmlResult.httpMessage)
                        uploadListener.onUploadFailed(failure.message)
                    }
                }
            } catch (e: Exception) {
                LivingLog.logError("LogUploadManager", "error:${e.message}", e)
                val failure = Failure.FailureCodeMsg(-1, e.message)
                uploadListener.onUploadFailed(failure.message)
            }
        }
    }


    fun uploadLog(filePath: String) {
        // The token type sent is the ordinal of STS_APPLOG, so reordering the STSType constants
        // changes the value sent.
        service.requestStsToken(STSType.STS_APPLOG.ordinal) {
            it.either({
                uploadListener.onUploadFailed(it.message)
            }, { sts ->
                uploadToCos(filePath, sts)
            })
        }
    }

    companion object

}
