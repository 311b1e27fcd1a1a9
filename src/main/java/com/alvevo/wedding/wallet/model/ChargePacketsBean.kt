/*
 * Holds the packet list, optional banner items, and the optional activity_alipay and
 * activity_wechat strings.
 */
package com.alvevo.wedding.wallet.model

data class ChargePacketsBean(
        val packets: List<ChargePacketBean>,
        val banner: List<ChargeBannerItemBean>?,
        val activity_alipay: String?,
        val activity_wechat: String?
)
