/*
 * Abstract conversation base: a fixed type code plus a mutable, nullable summary.
 */
package com.alvevo.wedding.message.model

/**
 * 基类 会话
 * */
abstract class BaseConversationInfo(val conversationType: Int) {
    companion object

    var summary: String? = null
}
