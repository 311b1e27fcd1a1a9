package com.alvevo.wedding.party.model

/**
 * A row of the red packet result list; type is a HongbaoResultType ordinal and picks the holder.
 */
open class HongbaoBaseBean {
    var type: Int = HongbaoResultType.UNSPECIFIED.ordinal
}
