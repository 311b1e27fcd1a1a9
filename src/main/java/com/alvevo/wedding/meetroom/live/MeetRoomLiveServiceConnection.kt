/*
 * Service connection that only writes debug log lines when the bound service connects or
 * disconnects, and it does not keep the binder.
 */
package com.alvevo.wedding.meetroom.live

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import com.bralefen.utils.LivingLog

internal class MeetRoomLiveServiceConnection : ServiceConnection {
    override fun onServiceConnected(name: ComponentName, service: IBinder) {
        LivingLog.logDebug("MeetRoomLiveActivity", "onServiceConnected")
    }

    /**
     * Android calls this when the connection is lost, not when the client unbinds.
     */
    override fun onServiceDisconnected(name: ComponentName) {
        LivingLog.logDebug("MeetRoomLiveActivity", "onServiceDisconnected")
    }
}
