/*
 * Breaks a rank point change into its component scores; every field is nullable, so any of them
 * may be missing.
 */
package com.alvevo.wedding.live.model

data class PKRankDetailBean(
    // 段位积分变化(可选，榜单会有)
    val rank_change: Long?,
    // 连击得分(可选，榜单会有)
    val combo_score: Long?,
    // 胜场得分(可选，榜单会有)
    val win_score: Long?,
    // 终结连击得分(可选，榜单会有)
    val break_combo: Long?,
    // 每日首场得分(可选，榜单会有)
    val play_daily: Long?,
    // 段位卡片得分(可选，榜单会有)
    val attach: Long?
)
