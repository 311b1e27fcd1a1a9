/*
 * Receives service connection callbacks and only logs each one at debug level under the
 * YuleLiveActivity tag; the passed IBinder is not kept.
 */
package com.alvevo.wedding.yule.live

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder

import com.bralefen.utils.LivingLog

class YuleLiveActivityConnection1 : ServiceConnection {
	override fun onServiceDisconnected(name: ComponentName) {
		LivingLog.logDebug("YuleLiveActivity", "onServiceDisconnected")
	}

	override fun onServiceConnected(
		name: ComponentName,
		service: IBinder
	) {
		LivingLog.logDebug("YuleLiveActivity", "onServiceConnected")
	}
}
