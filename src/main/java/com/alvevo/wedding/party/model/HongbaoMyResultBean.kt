package com.alvevo.wedding.party.model

/**
 * Row with the amount the caller got.
 */
data class HongbaoMyResultBean(val amount: Long) : HongbaoBaseBean() {
    init {
        type = HongbaoResultType.MY_RESULT.ordinal
    }
}
