/*
 * Service connection that only writes a debug log when the service connects or disconnects; the
 * binder passed on connect is not kept or used.
 */
package com.alvevo.wedding.live

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import com.bralefen.utils.LivingLog

class LiveActivityConnection : ServiceConnection {
    override fun onServiceConnected(name: ComponentName, service: IBinder) {
        LivingLog.logDebug("LiveActivity", "onServiceConnected")
    }

    override fun onServiceDisconnected(name: ComponentName) {
        LivingLog.logDebug("LiveActivity", "onServiceDisconnected")
    }
}
