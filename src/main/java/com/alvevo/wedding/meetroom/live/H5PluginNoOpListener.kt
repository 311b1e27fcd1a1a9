/*
 * H5 plugin listener that receives plugin results and ignores them.
 */
package com.alvevo.wedding.meetroom.live

import com.alvevo.wedding.h5plugin.H5PluginListener

internal class H5PluginNoOpListener : H5PluginListener {
    override fun onPluginResult(jsonData: String?) {
        // no-op
    }
}
