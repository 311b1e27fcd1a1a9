package com.alvevo.wedding.party.model

/**
 * Row with how many packets were opened out of the total.
 */
data class HongbaoGOTBean(val had: Int, val total: Int?) : HongbaoBaseBean() {
    init {
        type = HongbaoResultType.HAD_GOT.ordinal
    }
}
