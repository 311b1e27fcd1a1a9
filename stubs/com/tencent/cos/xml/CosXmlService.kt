package com.tencent.cos.xml

import android.content.Context
import com.tencent.qcloud.core.auth.SessionQCloudCredentials

/**
 * Stand-in for the Tencent COS client (the SDK is not served, and the run reaches no cloud): its
 * uploads are stored under the app's files dir, in cos/BUCKET/KEY.
 */
class CosXmlService(
    val context: Context,
    val region: String?,
    val https: Boolean,
    val credentials: (() -> SessionQCloudCredentials)?
)
