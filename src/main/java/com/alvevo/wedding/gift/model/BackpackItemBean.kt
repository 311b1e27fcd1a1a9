/*
 * One backpack entry; gift_banner is a var, so it can be replaced after parsing.
 */
package com.alvevo.wedding.gift.model

data class BackpackItemBean(
    val type: Int,
    val config_id: String,
    val relate_id: String,
    val name: String,
    val desc: String,
    val icon: String,
    val amount: Long?,
    val balance: Long,
    val expire: Long,
    var gift_banner: GiftActivityBean?,
)
