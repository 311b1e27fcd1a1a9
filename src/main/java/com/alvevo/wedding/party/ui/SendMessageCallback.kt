/*
 * Send callback that receives the Boolean result and ignores it.
 */
package com.alvevo.wedding.party.ui

object SendMessageCallback : (Boolean) -> Unit {
    override fun invoke(ret: Boolean) {
    }
}
