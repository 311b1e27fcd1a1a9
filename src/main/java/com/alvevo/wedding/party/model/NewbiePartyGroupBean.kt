package com.alvevo.wedding.party.model

/**
 * The group a newcomer is offered, and whether the user is still new.
 */
data class NewbiePartyGroupBean(val is_new: Boolean?, val group_id: String?)
