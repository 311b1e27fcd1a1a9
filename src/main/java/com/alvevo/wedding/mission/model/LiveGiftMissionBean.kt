/*
 * Holds the current live gift mission and an optional next one, both as LiveMissionInfoBean.
 */
package com.alvevo.wedding.mission.model

class LiveGiftMissionBean(val cur_mission: LiveMissionInfoBean,
                          val next_mission: LiveMissionInfoBean?
 )
