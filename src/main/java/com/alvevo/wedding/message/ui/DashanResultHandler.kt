/*
 * Stateless callback that takes a Boolean success flag; invoke forwards it to handleResult.
 */
package com.alvevo.wedding.message.ui

internal object DashanResultHandler : (Boolean) -> Unit {
    override fun invoke(isSuccess: Boolean) {
        handleResult(isSuccess)
    }

    fun handleResult(isSuccess: Boolean) {
        // do nothing
    }
}
