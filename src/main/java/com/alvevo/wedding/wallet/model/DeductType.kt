package com.alvevo.wedding.wallet.model

/**
 * The ordinal is sent as the deduct type: 1 to 3 follow the live type (normal, exclusive,
 * exclusive voice), 4 spends a free link card.
 */
enum class DeductType {
    DEDUCT_TYPE_UNSPECIFIED,
    DEDUCT_TYPE_LINK,
    DEDUCT_TYPE_SPECIAL,
    DEDUCT_TYPE_SPECIAL_VOICE,
    DEDUCT_TYPE_FREE_LINK_CARD
}
