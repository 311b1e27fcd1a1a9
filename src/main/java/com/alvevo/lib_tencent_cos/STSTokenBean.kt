package com.alvevo.lib_tencent_cos

/**
 * Holds one STS credential response. STSTokenManager.save copies every field into preferences, and
 * cdn_host is the only nullable field.
 */
data class STSTokenBean(
    val secret_id: String,
    val secret_key: String,
    val session_token: String,
    val issued_at: Long,
    val expired_at: Long,
    val app_id: String,
    val region: String,
    val bucket: String,
    val directory: String,
    val cdn_host: String?
)
