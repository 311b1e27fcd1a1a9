/*
 * Optional location details sent as report_info when publishing; any field may be null.
 */
package com.alvevo.wedding.dynamic.model

data class ReportInfoBean(
    val location: String?,
    val province: String?,
    val city: String?,
    val district: String?,
    val street: String?,
    val longitude: Double?,
    val latitude: Double?
)
