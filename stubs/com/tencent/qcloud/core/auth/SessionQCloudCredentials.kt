package com.tencent.qcloud.core.auth

/**
 * Stand-in for the COS SDK's temporary credentials (the SDK is not served): the STS token's parts.
 */
class SessionQCloudCredentials(
    val secretId: String?,
    val secretKey: String?,
    val token: String?,
    val expiredTime: Long
)
