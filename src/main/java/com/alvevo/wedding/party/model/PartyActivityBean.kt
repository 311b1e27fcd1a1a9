package com.alvevo.wedding.party.model

/**
 * The activities of a group.
 */
data class PartyActivityBean(val list: List<PartyActivityItemBean>?)
