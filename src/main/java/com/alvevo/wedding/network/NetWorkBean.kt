package com.alvevo.wedding.network

/**
 * Network state posted by [NetworkStateManager]: [STATE_NONE] when no network is left,
 * [STATE_WIFI], [STATE_MOBILE] or [STATE_OTHER] when a network is available.
 */
data class NetWorkBean(val state: Int) {
    companion object {
        const val STATE_NONE = 0
        const val STATE_WIFI = 2
        const val STATE_MOBILE = 3
        const val STATE_OTHER = 4
    }
}
