/*
 * Receives the Right branch from LiveShareResultHandler; its body takes no action.
 */
package com.alvevo.wedding.yule.live.model

object LiveShareSuccessHandler : Function1<Boolean, Unit> {
    override fun invoke(flag: Boolean) {

    }
}
