package com.alvevo.wedding.wallet.model

/**
 * What a first-charge check asks the server about; the request sends the ordinal.
 */
enum class CheckType {
    CHECK_TYPE_IS_CHARGED
}
