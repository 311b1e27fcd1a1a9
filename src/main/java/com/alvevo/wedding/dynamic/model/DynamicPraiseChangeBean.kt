package com.alvevo.wedding.dynamic.model

/**
 * 动态点赞状态变化
 */
data class DynamicPraiseChangeBean (
    val relateId: String, // 动态 ID
    val num: Long, // 点赞数量
    val praised: Boolean //当前的点赞状态
)
