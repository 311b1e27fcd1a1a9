/*
 * One shared instance receives the close-camera broadcast callback; onClose has an empty body.
 */
package com.alvevo.wedding.yule.live

import com.bralefen.utils.CloseCameraActivityBroadCastReceiver

object YuleLiveActivityOnCreate1 : CloseCameraActivityBroadCastReceiver.Listener {
    override fun onClose() {
    }
}
