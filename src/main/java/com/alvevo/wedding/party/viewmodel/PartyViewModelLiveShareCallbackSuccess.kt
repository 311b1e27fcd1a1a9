/*
 * Success branch of PartyViewModelLiveShareCallback; the Boolean reaches an empty onSuccess and is
 * dropped.
 */
package com.alvevo.wedding.party.viewmodel

internal object PartyViewModelLiveShareCallbackSuccess : Function1<Boolean, Unit> {
    fun onSuccess(ok: Boolean) {

    }

    override fun invoke(ok: Boolean) {
        onSuccess(ok)
    }
}
