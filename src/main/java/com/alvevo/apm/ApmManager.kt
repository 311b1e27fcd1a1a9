/*
 * Starts ApmInsight performance monitoring at most once per ApmManager, with HuoshanConfig
 * supplying the app id and deciding which monitors run, while the caller supplies the channel. The
 * shared instance in the companion object is the usual entry point, and VlogManager setup can
 * follow the SDK init.
 */
package com.alvevo.apm

import android.content.Context
import com.bytedance.apm.insight.ApmInsight
import com.bytedance.apm.insight.ApmInsightInitConfig
import com.bytedance.apm.insight.IDynamicParams

class ApmManager {
    private var initialized = false
    fun init(context: Context, channel: String) {
        val config = HuoshanConfig
        if (!config.isApmEnabled) {
            return
        }
        // Later calls return here, so the SDK init and the vlog setup run only on the first
        // enabled call.
        if (initialized) {
            return
        }
        initialized = true
        val apmInsightInitConfig = ApmInsightInitConfig.builder()
            .aid(config.appId)
            .blockDetect(config.isBlockDetect)
            .seriousBlockDetect(config.isSeriousBlockDetect)
            .fpsMonitor(config.isFpsMonitor)
            .enableWebViewMonitor(config.isWebViewMonitor)
            .memoryMonitor(config.isMemoryMonitor)
            .batteryMonitor(config.isBatteryMonitor)
            .cpuMonitor(config.isCpuMonitor)
            .debugMode(false)
            .defaultReportDomain("apm-sdk.example")
            .channel(channel)
            .enableLogRecovery(config.isLogRecovery)
            .setDynamicParams(object : IDynamicParams() {
                override fun getUserUniqueID(): String? {
                    return null
                }

                override fun getUserId(): String? {
                    return HuoshanConfig.getExtraConfig()
                }

                override fun getSsid(): String? {
                    return null
                }

                override fun getDid(): String? {
                    return HuoshanConfig.getExtraConfig()
                }

                override fun getAbSdkVersion(): String? {
                    return null
                }
            })
            .build()
        ApmInsight.getInstance().init(context, apmInsightInitConfig)
        // Vlog setup is skipped whenever either early return above fires, so it depends on both
        // the APM switch and the first-call check.
        if (config.isUseVlog) {
            VlogManager.initVlog(context)
        }
    }

    companion object {
        val instance = ApmManager()
    }
}
