/*
 * Holds the revealed contact details, and any field may be null.
 */
package com.alvevo.wedding.contact

data class PayContactResultBean(
    val phone: String?,
    val wechat: String?,
    val qq: String?
)
