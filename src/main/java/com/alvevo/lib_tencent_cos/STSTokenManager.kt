/*
 * Keeps the current STS credentials in PreferenceManager under sts_ keys and returns them through
 * properties and getters. save writes a whole STSTokenBean, clear deletes every key, and
 * CosManager reads the secrets, region and expiry from here. Each setter ignores null or empty
 * input, so a stored value changes only when a non-empty one arrives.
 */
package com.alvevo.lib_tencent_cos

import android.text.TextUtils
import com.bralefen.manager.PreferenceManager

object STSTokenManager {
    var secretId: String?
        get() = PreferenceManager.getString("sts_secret_id")
        /**
         * The setter is private, so inside this object save is the only writer of the id.
         */
        private set(secretId) {
            if (!TextUtils.isEmpty(secretId)) {
                PreferenceManager.putString("sts_secret_id", secretId)
            }
        }

    var secretKey: String?
        get() = PreferenceManager.getString("sts_secret_key")
        set(secretKey) {
            if (!TextUtils.isEmpty(secretKey)) {
                PreferenceManager.putString("sts_secret_key", secretKey)
            }
        }

    var sessionToken: String?
        get() = PreferenceManager.getString("sts_session_token")
        set(sessionToken) {
            if (!TextUtils.isEmpty(sessionToken)) {
                PreferenceManager.putString("sts_session_token", sessionToken)
            }
        }

    fun setAppId(appId: String?) {
        if (!TextUtils.isEmpty(appId)) {
            PreferenceManager.putString("sts_app_id", appId)
        }
    }

    var region: String?
        get() = PreferenceManager.getString("sts_region")
        set(region) {
            if (!TextUtils.isEmpty(region)) {
                PreferenceManager.putString("sts_region", region)
            }
        }

    var bucket: String?
        get() = PreferenceManager.getString("sts_bucket")
        set(bucket) {
            if (!TextUtils.isEmpty(bucket)) {
                PreferenceManager.putString("sts_bucket", bucket)
            }
        }

    var directory: String?
        get() = PreferenceManager.getString("sts_directory")
        set(directory) {
            if (!TextUtils.isEmpty(directory)) {
                PreferenceManager.putString("sts_directory", directory)
            }
        }

    /**
     * Returns 0 when no expiry is stored, for example right after clear.
     */
    fun getExpiredAt(): Long {
        return PreferenceManager.getLong("sts_expired_at", 0L)
    }

    fun setExpiredAt(expiredAt: Long?) {
        if (expiredAt != null) {
            PreferenceManager.putLong("sts_expired_at", expiredAt)
        }
    }

    fun setIssuedAt(issuedAt: Long?) {
        if (issuedAt != null) {
            PreferenceManager.putLong("sts_issued_at", issuedAt)
        }
    }

    fun setCdnHost(cdnHost: String?) {
        if (!TextUtils.isEmpty(cdnHost)) {
            PreferenceManager.putString("sts_cdn_host", cdnHost)
        }
    }

    fun getCdnHost(): String? {
        return PreferenceManager.getString("sts_cdn_host")
    }

    /**
     * Each field goes through its setter's check. A bean with an empty directory therefore keeps
     * the directory from the previous save, while the other fields are updated.
     */
    fun save(stsTokenBean: STSTokenBean) {
        secretId = stsTokenBean.secret_id
        secretKey = stsTokenBean.secret_key
        sessionToken = stsTokenBean.session_token
        setAppId(stsTokenBean.app_id)
        region = stsTokenBean.region
        bucket = stsTokenBean.bucket
        directory = stsTokenBean.directory
        setIssuedAt(stsTokenBean.issued_at)
        setExpiredAt(stsTokenBean.expired_at)
        setCdnHost(stsTokenBean.cdn_host)
    }

    /**
     * Removes the same ten keys that save writes, so getExpiredAt falls back to 0 until the next
     * save.
     */
    fun clear() {
        PreferenceManager.remove("sts_secret_id")
        PreferenceManager.remove("sts_secret_key")
        PreferenceManager.remove("sts_session_token")
        PreferenceManager.remove("sts_app_id")
        PreferenceManager.remove("sts_region")
        PreferenceManager.remove("sts_bucket")
        PreferenceManager.remove("sts_directory")
        PreferenceManager.remove("sts_issued_at")
        PreferenceManager.remove("sts_expired_at")
        PreferenceManager.remove("sts_cdn_host")
    }
}
