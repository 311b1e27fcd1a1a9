/*
 * Describes one mission level, with optional freeze time, gift icon and gift id.
 */
package com.alvevo.wedding.mission.model

data class LiveMissionInfoBean(
     val level: String,
     val freeze_time: Int?,
     val gift_icon: String?,
     val gift_id: String?
)
