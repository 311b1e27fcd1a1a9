package com.alvevo.wedding.video

import android.content.Context
import com.qihoo.livecloud.sdk.QHVCSdk
import com.qihoo.livecloud.sdk.QHVCSdkConfig

/**
 * Initializes the process-wide QHVCSdk instance with the builder's app, version, machine and user
 * ids.
 */
fun initQHVCSdk(context: Context) {
    val sdkConfigBuilder: QHVCSdkConfig.Builder = QHVCSdkConfig.Builder(context)
        .setAppId("YOUR_APP_ID")
        .setAppVersion("1.0.0")
        .setMachineId("machineId")
        .setUserId("uid")
    QHVCSdk.getInstance().init(sdkConfigBuilder.build())
}
