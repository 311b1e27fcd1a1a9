/*
 * Holds a set of nullable selection fields, including from/to bounds for age and height.
 */
package com.alvevo.wedding.user.model

data class UserSelectionBean(
    val location: String?,
    val minimum_education: Int?,
    val age_from: Int?,
    val age_to: Int?,
    val height_from: Int?,
    val height_to: Int?,
    val income: Int?,
    val property: Int?,
    val car: Int?
)
