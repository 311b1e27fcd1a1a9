/*
 * Declares a companion tick function that takes a Long and does nothing.
 */
package com.alvevo.subchannel

class SubChannel {
    companion object {
        fun tick(now: Long) {
        }
    }
}
