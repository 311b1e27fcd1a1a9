/*
 * Result callback for a CP call that keeps the fragment, user and flag for the success path. Each
 * invoke sends failures to CPCallFailureHandler and wraps itself in a new CPCallTicketHandler for
 * tickets.
 */
package com.alvevo.wedding.message.ui

import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure.FailureCodeMsg
import com.alvevo.wedding.cp.model.CPLinkTicketBean
import com.alvevo.wedding.message.db.User

internal class CPCallResultHandler(
    val fragment: ChatFragment,
    val user: User,
    val flag: Boolean
) : (Either<FailureCodeMsg, CPLinkTicketBean>) -> Unit {
    override fun invoke(either: Either<FailureCodeMsg, CPLinkTicketBean>) {
        either.either(CPCallFailureHandler, CPCallTicketHandler(this))
    }
}
