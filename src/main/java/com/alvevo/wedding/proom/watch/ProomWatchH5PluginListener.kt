/*
 * Receives H5 plugin results and ignores them, because onPluginResult is empty.
 */
package com.alvevo.wedding.proom.watch

import com.alvevo.wedding.h5plugin.H5PluginListener

class ProomWatchH5PluginListener: H5PluginListener {
    override fun onPluginResult(params: String?) {

    }
}
