package com.alvevo.wedding.watch

/**
 * Sign-in progress of WatchTimeTask; called on the task's timer thread.
 */
interface SignTimeListener {
    fun onSignStart()
    fun onSignCountdown(seconds: Long)
    fun onSignDone()
}
