/*
 * Holds a title, a description and a URL together as one immutable value.
 */
package com.alvevo.wedding.party.ui

data class InviteChatFinishBean(
    val title: String,
    val desc: String,
    val url: String
)
