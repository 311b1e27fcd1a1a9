package com.alvevo.lib_tencent_cos

/**
 * What an STS token is asked for; callers send the ordinal.
 */
enum class STSType {
    STS_UNSPECIFIED,
    STS_AVATAR,
    STS_FEED,
    STS_MESSAGE,
    STS_APPLOG
}
