package com.alvevo.wedding.dynamic.model

/**
 * 说明：删除动态回传
 */
data class DynamicDetailDeleteBean(val relateId: String)
