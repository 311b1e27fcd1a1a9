package com.alvevo.wedding.watch

/**
 * Link charging events of WatchDeductManager.
 */
interface DeductListener {
    fun onElapsedChanged()
    fun onBalanceNotEnough()
    fun onDeductFailed()
}
