/*
 * Implements H5PluginListener by ignoring every plugin result.
 */
package com.alvevo.wedding.yule.watch

import com.alvevo.wedding.h5plugin.H5PluginListener

/** H5插件事件监听（空实现） */
class YuleWatchH5PluginListener : H5PluginListener {
    override fun onPluginResult(pluginResult: String?) {
    }
}
