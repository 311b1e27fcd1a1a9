package com.alvevo.wedding.watch.bean

import com.alvevo.wedding.user.model.NobilityBean

/**
 * Posted on the event bus to offer joining a matchmaker's single group from the chat list;
 * joined turns true once the viewer has joined.
 */
data class SingleHoodJoinBean(
    val uid: String,
    val live_id: String?,
    val matchmaker: String?,
    val nobility_info: NobilityBean?,
    var joined: Boolean = false
)
