/*
 * Callback for the close-mystery result: on success the activity rechecks balance, and otherwise
 * nothing happens.
 */
package com.alvevo.wedding.cp

class CPActivityOnClickOkLambda(private val outer: CPActivityAnswerDismissListener) : Function1<Boolean, Unit> {

    override operator fun invoke(success: Boolean) {
        if (success) {
            outer.listener.activity.checkBalanceStatic()
        }
    }
}
