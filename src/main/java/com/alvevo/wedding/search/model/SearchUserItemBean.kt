package com.alvevo.wedding.search.model

import com.alvevo.wedding.user.model.LevelPlateBean
import com.alvevo.wedding.user.model.NobilityBean

/**
 * @Pakage com.alvevo.wedding.search.model
 */
data class SearchUserItemBean(
    val uid: String,
    val nickname: String?,
    val avatar: String?,
    val gender: Int?,
    val age: Int?,
    val name_verified: Boolean?,
    val people_verified: Boolean?,
    val matchmaker_level: Int?,
    val is_matchmaker: Boolean?,
    val online: String?,
    val online_status: Int?,
    val live_id: String?,
    val live_type: Int?,
    var joined: Boolean?,
    val avatar_frame: String?,
    val level_plate: LevelPlateBean?,
    val nobility_info: NobilityBean? = null
)
