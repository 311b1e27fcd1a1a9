package com.alvevo.wedding.gift.model

/**
 * A gift that carries a downloadable effect resource.
 */
interface IResGift {
    val res: GiftResBean?
}
