/*
 * Singleton close-camera listener whose onClose reacts to the broadcast with nothing.
 */
package com.alvevo.wedding.proom.live

import com.bralefen.utils.CloseCameraActivityBroadCastReceiver

object ProomLiveActivityOnCreate1 : CloseCameraActivityBroadCastReceiver.Listener {
    override fun onClose() {}
}
