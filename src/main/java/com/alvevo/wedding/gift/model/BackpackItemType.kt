package com.alvevo.wedding.gift.model

/**
 * The type of a backpack item, as the server sends it in BackpackItemBean.type.
 */
enum class BackpackItemType(val value: Int) {
    BACKPACK_ITEM_USER_CONSUME(1),
    BACKPACK_ITEM_FREE_GIFT(2),
    BACKPACK_ITEM_SYSTEM_CONSUME(3)
}
