package com.alvevo.wedding

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Bundle
import android.text.TextUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.alvevo.wedding.apm.Matrix
import com.alvevo.wedding.constants.ActivityConstants
import com.alvevo.wedding.huawei.HuaweiChannel
import com.alvevo.wedding.login.TXOneKeyLoginManager
import com.alvevo.wedding.message.tencentim.TIMKit
import com.alvevo.wedding.message.tpns.TPNSMessageManager
import com.alvevo.wedding.openinstall.OpenInstallManager
import com.alvevo.wedding.privacy.PrivatePolicyManager
import com.alvevo.wedding.xcrash.WeddingXCrash
import com.bralefen.baseui.permission.BaseApplicationI
import com.bralefen.env.AppEnv
import com.bralefen.manager.HJMMKVManager
import com.bralefen.manager.LogManager
import com.bralefen.manager.PreferenceManager
import com.bralefen.shumei.ShumeiUtils
import com.bralefen.video_render.tencent.TXContants
import com.facebook.drawee.backends.pipeline.Fresco

/**
 * The Application: sets up the environment, preferences, the log, image loading and routing at start, and
 * the SDKs that need the user's consent (IM, push, device id, crash capture) once the privacy
 * policy is agreed.
 */
class BaseApplication : Application(), BaseApplicationI {
    private var startedActivities = 0
    private var sdkInitialized = false

    override fun onCreate() {
        super.onCreate()
        mContext = this
        val info = packageManager.getPackageInfo(packageName, 0)
        AppEnv.init(this, packageName, info.versionName, info.versionCode, "wedding")
        HJMMKVManager.init(this)
        LogManager.getInstance().init(HashMap())
        Fresco.initialize(this)
        initRouter(info)
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {
                startedActivities++
            }

            override fun onActivityResumed(activity: Activity) {
                ActivityConstants.setCurrentActivityClass(activity.javaClass.name)
                ActivityConstants.setCurrentActivityRef(activity)
            }

            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {
                startedActivities--
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
        // isAgreed() is true while the policy still has to be shown.
        if (!PrivatePolicyManager.getInstance().isAgreed) {
            initBaseApplication()
        }
    }

    /**
     * ARouter finds the route tables that its annotation processor generated (those of arouter-api
     * and of this app, module "app") by scanning the installed APK's dex files, or, while the
     * version is unchanged, in its cache. With no dex to scan here, the tables present are written
     * to that cache under the current version; ARouter then starts and loads them from it.
     */
    private fun initRouter(info: PackageInfo) {
        val tables = HashSet<String>()
        for (name in arrayOf("Root\$\$arouterapi", "Providers\$\$arouterapi", "Root\$\$app", "Providers\$\$app", "Interceptors\$\$app")) {
            val className = "com.alibaba.android.arouter.routes.ARouter\$\$$name"
            // The processor writes a table only for what the module has (no interceptors, no table).
            if (javaClass.classLoader?.getResource(className.replace('.', '/') + ".class") != null) {
                tables.add(className)
            }
        }
        getSharedPreferences("SP_AROUTER_CACHE", MODE_PRIVATE).edit()
            .putStringSet("ROUTER_MAP", tables)
            .putString("LAST_VERSION_NAME", info.versionName)
            .putInt("LAST_VERSION_CODE", info.versionCode)
            .apply()
        ARouter.init(this)
    }

    /**
     * Called once the privacy policy is agreed (and again after the permission request): starts
     * the SDKs that collect data, once.
     */
    override fun initBaseApplication() {
        if (sdkInitialized) {
            return
        }
        sdkInitialized = true
        WeddingXCrash.init(this, AppEnv.getAppKey())
        Matrix.init()
        ShumeiUtils.init(this)
        OpenInstallManager.init(this)
        TXOneKeyLoginManager.initSDK(this)
        TIMKit.initSdk(this, TXContants.sdkAppId)
        TPNSMessageManager.init(this)
    }

    fun isBackground(): Boolean = startedActivities <= 0

    /**
     * Stores the sub-channel that the app market reported, which AppEnv.getSubChannelId reads.
     */
    fun saveSubChannelInfo() {
        val subChannel = HuaweiChannel.channelName
        if (!TextUtils.isEmpty(subChannel)) {
            PreferenceManager.putString("wedding_sub_channel", subChannel)
        }
    }

    companion object {
        @JvmField
        var mContext: BaseApplication? = null

        @JvmStatic
        fun getInstance(): BaseApplication = mContext!!

        /**
         * The process was restarted on a page other than the splash: start again from the splash.
         */
        @JvmStatic
        fun reInitApp() {
            val context = mContext ?: return
            val intent = Intent(context, SplashActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            context.startActivity(intent)
        }
    }
}
