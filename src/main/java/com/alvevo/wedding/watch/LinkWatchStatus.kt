package com.alvevo.wedding.watch

/**
 * A viewer's link state: none, applied, accepted by the host, connected.
 */
enum class LinkWatchStatus {
    IDLE,
    APPLY,
    ACCEPT,
    CONNECT
}
