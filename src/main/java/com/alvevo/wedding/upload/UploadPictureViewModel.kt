/*
 * Uploads chosen image uris to a Tencent COS bucket, one upload per token result. selectFile
 * queues the uri and asks UploadService for an STS token; the observer set by observeToken takes
 * the oldest queued uri on each new token result and either uploads it in viewModelScope or
 * reports the token failure. Outcomes are posted to uploadResult as Either, Left with a code and
 * message, Right with the object key. uploadedUrl also exposes the access URL after a successful
 * upload.
 */
package com.alvevo.wedding.upload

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
import com.bralefen.utils.UserUtils
import com.alvevo.lib_tencent_cos.CosManager
import com.alvevo.lib_tencent_cos.STSTokenManager
import com.tencent.cos.xml.ktx.cosBucket
import com.tencent.cos.xml.ktx.cosObject

import kotlinx.coroutines.launch

import java.util.ArrayDeque

class UploadPictureViewModel : ViewModel() {
	private val uploadService = UploadService()
	/**
	 * First in, first out: each token result consumes exactly one uri from the head.
	 */
	private val pendingUris = ArrayDeque<Uri>()
	/**
	 * Identity of the last handled token emission; LiveData redelivers its latest value to an
	 * observer that becomes active again, and this check keeps that value from consuming a second
	 * uri.
	 */
	private var lastTokenResult: Any? = null
	val uploadedUrl = MutableLiveData<String>()
	private val uploadResult =
			MutableLiveData<Either<Failure.FailureCodeMsg, String>>()

	fun getUploadResult(): MutableLiveData<Either<Failure.FailureCodeMsg, String>> =
			uploadResult

	/**
	 * The object key is the token directory plus an MD5 of the uid, current time and a random
	 * number, so each upload gets a new name. Any thrown exception is reported as code -1 with its
	 * message.
	 */
	private fun doUpload(context: Context, uri: Uri?) {
		viewModelScope.launch {
			val suffix = MD5Util.md5(
					UserUtils.getUid() + "" + System.currentTimeMillis() + Math.random()
			)
			val bucketKey = "${STSTokenManager.directory}/${suffix}"
			val cosObject = cosObject {
				bucket = cosBucket {
					service = CosManager(context).cosService
					name = "${STSTokenManager.bucket}"
				}
				key = bucketKey
			}
			try {
				val result =
						cosObject.upload(
								uri = uri, onProgress = { complete, target ->
							LivingLog.logDebug(
									TAG,
									"upload onProgress: $complete / $target"
							)
						}, onStateChanged = { state -> LivingLog.logDebug(TAG, "upload state is : $state") })
				LivingLog.logDebug(
						TAG,
						"---upload---httpCode:${result.httpCode},accessUrl:${result.accessUrl}, bucketKey:${bucketKey}"
				)
				// Only an exact 200 counts as success; any other code is reported with the HTTP
				// code and message.
				if (result.httpCode == 200) {
					uploadedUrl.value = result.accessUrl
					postSuccess(bucketKey)
				} else {
					postFailure(
							Failure.FailureCodeMsg(
									code = result.httpCode, message = result.httpMessage
							)
					)
				}
			} catch (exp: Exception) {
				LivingLog.logInfo(TAG, "error:${exp.message}")
				postFailure(
						Failure.FailureCodeMsg(
								code = -1, message = exp.message
						)
				)
			}
		}
	}

	/**
	 * Uses setValue, which must run on the main thread; viewModelScope runs its coroutines on the
	 * main dispatcher.
	 */
	private fun postFailure(msg: Failure.FailureCodeMsg) {
		uploadResult.value = Either.Left(msg)
	}

	private fun postSuccess(key: String) {
		uploadResult.value = Either.Right(key)
	}

	fun observeToken(owner: LifecycleOwner) {
		uploadService.getStsTokenResult().observe(owner, Observer { either ->
			if (either === lastTokenResult) return@Observer
			lastTokenResult = either
			either.either({
				LogManager.getInstance()
						.log(
								TAG, "getToken failed, ${it.code} ${it.message}"
						)
				// A failed token still removes the oldest uri, so the queue stays matched to the
				// token requests.
				pendingUris.poll()
				postFailure(it)
			}, {
				val context = AppEnv.getContext()
				// Each successful token uploads the oldest selected uri that is still waiting.
				pendingUris.poll()?.let { doUpload(context, it) }
			})
		})
	}

	fun selectFile(filePath: Uri, type: Int) {
		// The uri must be queued before the token request, since the token observer takes it when
		// the token arrives.
		pendingUris.add(filePath)
		uploadService.requestSTSToken(type)
	}

	companion object {
		const val TAG = "upload_picture"
	}
}
