package com.alvevo.wedding.message2.model

/**
 * State of a chat row; MessageInfo.status holds the ordinal.
 */
enum class MessageStatus {
    Normal
}
