/*
 * Success branch of PartyViewModelLinkKick; the Boolean is received and ignored.
 */
package com.alvevo.wedding.party.viewmodel

internal object PartyViewModelLinkKickSuccess : Function1<Boolean, Unit> {
    fun onSuccess(ok: Boolean) {
    }

    override fun invoke(ok: Boolean) {
        onSuccess(ok)
    }
}
