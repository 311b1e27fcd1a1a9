package com.alvevo.wedding.watch

/**
 * Asked by PrivilegeEnterManager to show the next queued entrance.
 */
interface PrivilegeLoadNextListener {
    fun onLoadNext()
}
