/*
 * Logs under the ProomLiveActivity tag when a bound service connects or disconnects; the binder it
 * receives is neither stored nor used.
 */
package com.alvevo.wedding.proom.live

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder

import com.bralefen.utils.LivingLog

class ProomLiveActivityConnection : ServiceConnection {
    override fun onServiceConnected(name: ComponentName, service: IBinder) {
        LivingLog.logDebug("ProomLiveActivity", "onServiceConnected")
    }

    override fun onServiceDisconnected(name: ComponentName) {
        LivingLog.logDebug("ProomLiveActivity", "onServiceDisconnected")
    }
}
