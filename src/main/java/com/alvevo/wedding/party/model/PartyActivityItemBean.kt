package com.alvevo.wedding.party.model

/**
 * One activity (game) of a room: its icon, name and the page it opens.
 */
data class PartyActivityItemBean(val icon: String?, val name: String?, val uri: String?)
