/*
 * Boolean callback whose invoke reaches an empty onSuccess, so the result is discarded.
 */
package com.alvevo.wedding.party.viewmodel

internal  object PartyViewModelSendEmotion : Function1<Boolean, Unit> {
    fun onSuccess(ok: Boolean) { }
    override fun invoke(p1: Boolean) {
        onSuccess(p1)
    }
}
