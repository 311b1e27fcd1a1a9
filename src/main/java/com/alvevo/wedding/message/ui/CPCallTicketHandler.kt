/*
 * Success side of CPCallResultHandler: forwards the received ticket to
 * ChatFragment.callOpenCPActivity, together with the parent's fragment, user and flag.
 */
package com.alvevo.wedding.message.ui

import com.alvevo.wedding.cp.model.CPLinkTicketBean

internal class CPCallTicketHandler(val parent: CPCallResultHandler) : (CPLinkTicketBean) -> Unit {
    override fun invoke(ticketBean: CPLinkTicketBean) {
        handleTicket(ticketBean)
    }

    fun handleTicket(ticketBean: CPLinkTicketBean) {
        ChatFragment.callOpenCPActivity(parent.fragment, parent.user, ticketBean, parent.flag)
    }
}
