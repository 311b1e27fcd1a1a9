/*
 * Region and https are carried into the service but never read, where the real SDK builds its
 * endpoint from them; the credentials lambda is called only to check that secretId and token are
 * non-empty, never to sign a request.
 */
package com.tencent.cos.xml.ktx

import android.content.Context
import android.net.Uri
import com.tencent.cos.xml.CosXmlService
import com.tencent.cos.xml.model.CosXmlResult
import com.tencent.cos.xml.transfer.TransferState
import com.tencent.qcloud.core.auth.SessionQCloudCredentials
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.InputStream

/*
 * Stand-in for the Kotlin builders of the Tencent COS SDK (not served): a service, a bucket and an
 * object are described with builders, and an upload copies the file into the service's local
 * store (see CosXmlService) and answers with the stored file's address.
 */

class CosServiceBuilder(private val context: Context) {
    private var region: String? = null
    private var https = true
    private var credentials: (() -> SessionQCloudCredentials)? = null

    inner class Configuration {
        fun setRegion(region: String?) {
            this@CosServiceBuilder.region = region
        }

        fun isHttps(https: Boolean) {
            this@CosServiceBuilder.https = https
        }
    }

    inner class CredentialProvider {
        fun lifecycleCredentialProvider(provider: () -> SessionQCloudCredentials) {
            credentials = provider
        }
    }

    fun configuration(init: Configuration.() -> Unit) = Configuration().init()

    fun credentialProvider(init: CredentialProvider.() -> Unit) = CredentialProvider().init()

    fun build() = CosXmlService(context, region, https, credentials)
}

fun cosService(context: Context, init: CosServiceBuilder.() -> Unit): CosXmlService =
    CosServiceBuilder(context).apply(init).build()

class COSBucket {
    var service: CosXmlService? = null
    var name: String? = null
}

fun cosBucket(init: COSBucket.() -> Unit): COSBucket = COSBucket().apply(init)

class COSObject {
    var bucket: COSBucket? = null
    var key: String? = null

    /**
     * Stores the file (or the content behind uri, or the bytes) as BUCKET/KEY. Answers 403 without credentials,
     * 400 without a bucket, key or source.
     */
    suspend fun upload(
        file: File? = null,
        uri: Uri? = null,
        bytes: ByteArray? = null,
        onProgress: ((Long, Long) -> Unit)? = null,
        onStateChanged: ((TransferState) -> Unit)? = null
    ): CosXmlResult = withContext(Dispatchers.IO) {
        val service = bucket?.service
        val credentials = service?.credentials?.invoke()
        if (credentials == null || credentials.secretId.isNullOrEmpty() || credentials.token.isNullOrEmpty()) {
            onStateChanged?.invoke(TransferState.FAILED)
            return@withContext CosXmlResult(403, "no credentials", null)
        }
        val bucketName = bucket?.name
        val objectKey = key
        if (bucketName.isNullOrEmpty() || objectKey.isNullOrEmpty() || (file == null && uri == null && bytes == null)) {
            onStateChanged?.invoke(TransferState.FAILED)
            return@withContext CosXmlResult(400, "bucket, key or source missing", null)
        }
        val target = File(service.context.filesDir, "cos/$bucketName/$objectKey")
        target.parentFile?.mkdirs()
        onStateChanged?.invoke(TransferState.IN_PROGRESS)
        try {
            val input: InputStream = if (file != null) file.inputStream()
            else if (bytes != null) bytes.inputStream()
            else service.context.contentResolver.openInputStream(uri!!) ?: throw java.io.FileNotFoundException(uri.toString())
            val total = file?.length() ?: bytes?.size?.toLong() ?: -1L
            input.use { ins ->
                target.outputStream().use { out ->
                    val buffer = ByteArray(8192)
                    var done = 0L
                    while (true) {
                        val len = ins.read(buffer)
                        if (len < 0) break
                        out.write(buffer, 0, len)
                        done += len
                        onProgress?.invoke(done, if (total >= 0) total else done)
                    }
                }
            }
        } catch (e: java.io.IOException) {
            onStateChanged?.invoke(TransferState.FAILED)
            return@withContext CosXmlResult(500, e.message, null)
        }
        onStateChanged?.invoke(TransferState.COMPLETED)
        // The access URL is a file URI of the copy under filesDir rather than a cloud address, so
        // it resolves only on this device.
        CosXmlResult(200, "OK", Uri.fromFile(target).toString())
    }
}

fun cosObject(init: COSObject.() -> Unit): COSObject = COSObject().apply(init)
