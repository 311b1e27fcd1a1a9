package com.alvevo.wedding.wallet.model

/**
 * amount is text, while rmb is numeric; createOrder sends its rmb argument as a string.
 */
data class ChargePacketBean(
        val pack_id: String,    //套餐Id
        val pack_name: String,  //套餐名字
        val amount: String, //金额
        val rmb: Long,  //人民币
        val pack_desc: String?, //套餐描述
        val platform: String?,  //平台
        val pic: String?,  //图片
        val refresh: Boolean?
)
