/*
 * Registers the device with the XGPushManager push service and binds a user id to it. init must
 * run before upsertAccount, which otherwise returns without binding. Both calls share one callback
 * that only logs success or failure.
 */
package com.alvevo.wedding.message.tpns

import android.content.Context
import com.bralefen.manager.LogManager
import com.tencent.android.tpush.XGIOperateCallback
import com.tencent.android.tpush.XGPushManager

/**
 * Registers this device for push when the app starts and binds the logged-in account to it.
 */
object TPNSMessageManager {
    private const val TAG = "TPNSMessageManager"
    /**
     * Holds the application context, not the caller's, so the object keeps no Activity alive.
     */
    private var context: Context? = null

    private val callback = object : XGIOperateCallback {
        override fun onSuccess(data: Any?, flag: Int) {
            LogManager.getInstance().log(TAG, "push operation ok, data:$data, flag:$flag")
        }

        override fun onFail(data: Any?, errCode: Int, msg: String?) {
            LogManager.getInstance().log(TAG, "push operation failed, code:$errCode, msg:$msg")
        }
    }

    fun init(context: Context) {
        this.context = context.applicationContext
        XGPushManager.registerPush(context, callback)
    }

    fun upsertAccount(uid: String) {
        // Null until init has run, so a bind requested earlier is dropped, not queued.
        val ctx = context ?: return
        XGPushManager.bindAccount(ctx, uid, callback)
    }
}
