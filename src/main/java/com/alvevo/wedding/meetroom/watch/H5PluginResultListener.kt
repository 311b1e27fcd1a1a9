/*
 * Implements H5PluginListener by ignoring every plugin result, including null.
 */
package com.alvevo.wedding.meetroom.watch

import com.alvevo.wedding.h5plugin.H5PluginListener

class H5PluginResultListener : H5PluginListener {
    override fun onPluginResult(result: String?) {
        // no-op
    }
}
