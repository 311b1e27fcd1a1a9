/*
 * Receives H5 plugin results; its handler has an empty body, so no result, null included, triggers
 * anything.
 */
package com.alvevo.wedding.yule.live

import com.alvevo.wedding.h5plugin.H5PluginListener

class YuleLiveActivityInitViews5 : H5PluginListener {
	override fun onPluginResult(result: String?) {
	}
}
