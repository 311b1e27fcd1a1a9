/*
 * Builds one Tencent COS client per CosManager over HTTPS, using the STS values that
 * STSTokenManager stores. The region is read once, when the client is built. Credentials come from
 * a lambda that reads the stored ids, token and expiry, so STSTokenManager.save must run before
 * the client needs them.
 */
package com.alvevo.lib_tencent_cos

import android.content.Context
import com.tencent.cos.xml.CosXmlService
import com.tencent.cos.xml.ktx.cosService
import com.tencent.qcloud.core.auth.SessionQCloudCredentials

class CosManager(private val application: Context) {
    val cosService: CosXmlService = cosService(application.applicationContext) {
        configuration {
            setRegion(STSTokenManager.region)
            isHttps(true)
        }
        credentialProvider {
            lifecycleCredentialProvider {
                SessionQCloudCredentials(
                    STSTokenManager.secretId,
                    STSTokenManager.secretKey,
                    STSTokenManager.sessionToken,
                    STSTokenManager.getExpiredAt()
                )
            }
        }
    }
}
