package com.alvevo.wedding.watch

/**
 * Told by EnterLiveHelper whether the room was entered.
 */
interface EnterLiveCallback {
    fun onResult(success: Boolean)
}
