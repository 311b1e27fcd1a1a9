package com.alvevo.wedding.message2.model

/**
 * View types of chat rows that are not plain IM custom types: kept apart from the custom message
 * types (101 to 199).
 */
enum class MessageSubType(val value: Int) {
    TIME(1000),
    TIPS(1001),
    RICH_TEXT(1002),
    TEXT_MINI_PIC(1003),
    TEXT_PIC(1004)
}
