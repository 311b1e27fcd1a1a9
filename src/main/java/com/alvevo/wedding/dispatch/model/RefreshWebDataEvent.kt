package com.alvevo.wedding.dispatch.model

/**
 * 刷新H5数据
 */
class RefreshWebDataEvent(val data: String)
