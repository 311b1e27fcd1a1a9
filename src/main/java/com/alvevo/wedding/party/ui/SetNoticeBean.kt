package com.alvevo.wedding.party.ui

/**
 * 设置公告
 */
data class SetNoticeBean(val liveId: String, val notice: String)
