/*
 * Receives H5 plugin results and ignores the args entirely.
 */
package com.alvevo.wedding.proom.live

import com.alvevo.wedding.h5plugin.H5PluginListener

class ProomLiveActivityInitViews3 : H5PluginListener {
    override fun onPluginResult(args: String?) {}
}
