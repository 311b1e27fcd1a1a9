/*
 * Plugin listener that ignores every result string it receives.
 */
package com.alvevo.wedding.party.ui

import com.alvevo.wedding.h5plugin.H5PluginListener

/**
 * h5插件回调，不做处理
 */
class H5PluginEmptyListener : H5PluginListener {

    override fun onPluginResult(result: String?) {
    }
}
