/*
 * Starts MonitorCrash crash reporting when HuoshanConfig enables it, and keeps the handle so
 * setUid can change the user id later. The init call adds a custom data callback, logs every crash
 * type, and sets the channel, report URL and first uid. setUid does nothing until init has
 * produced a monitor.
 */
package com.alvevo.apm

import android.content.Context
import android.util.Log
import com.apm.insight.CrashType
import com.apm.insight.ICrashCallback
import com.apm.insight.MonitorCrash

class CrashManager {
    private var monitorCrash: MonitorCrash? = null
    fun init(
        content: Context,
        versionCode: Long,
        versionName: String,
        channel: String,
        uid: String?
    ) {
        val config = HuoshanConfig
        // monitorCrash also acts as the run-once guard. If MonitorCrash.init returns null, the
        // next call tries again.
        if (config.isCrashEnabled && monitorCrash == null) {
            monitorCrash = MonitorCrash.init(
                content,
                config.appId,
                versionCode,
                versionName
            )?.setCustomDataCallback {
                val customDataMap: MutableMap<String, String> = HashMap()
                customDataMap["app_custom"] = "app_value"
                customDataMap
            }
            monitorCrash?.registerCrashCallback(object : ICrashCallback {
                override fun onCrash(crashType: CrashType, log: String?, files: Thread?) {
                    Log.e(TAG, "onCrash: $crashType+/n+$log+/n+$files")
                }
            }, CrashType.ALL)
            monitorCrash?.config()?.setChannel(channel)
            monitorCrash?.setReportUrl("apm-sdk.example")
            setUid(uid)
        }
        // Unlike the monitor setup, vlog init runs on every call in which isUseVlog is set.
        if (config.isUseVlog) {
            VlogManager.initVlog(content)
        }
    }

    fun setUid(uid: String?) {
        if (!HuoshanConfig.isCrashEnabled) {
            return
        }
        monitorCrash?.config()?.setUID(uid)
    }

    companion object {
        val TAG = "CrashManager"
        val instance = CrashManager()
    }
}
