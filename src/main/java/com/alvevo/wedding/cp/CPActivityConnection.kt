/*
 * Service connection that only logs connect and disconnect events under the cp_activity tag and
 * keeps no reference to the binder.
 */
package com.alvevo.wedding.cp

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import com.bralefen.utils.LivingLog

class CPActivityConnection : ServiceConnection {
    override fun onServiceDisconnected(name: ComponentName) {
        LivingLog.logDebug("cp_activity", "onServiceDisconnected")
    }

    override fun onServiceConnected(name: ComponentName, service: IBinder) {
        LivingLog.logDebug("cp_activity", "onServiceConnected")
    }
}
