/*
 * The Right branch of LiveShareCallbackHandler; invoking it calls onSuccess.
 */
package com.alvevo.wedding.proom.live.model

object LiveShareSuccessHandler : (Boolean) -> Unit {
    fun onSuccess(success: Boolean) {
    }

    override fun invoke(success: Boolean) {
        onSuccess(success)
    }
}
