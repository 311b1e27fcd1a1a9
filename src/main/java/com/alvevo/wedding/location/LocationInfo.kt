/*
 * Holds a city and coordinates; hasCity is false for a null or empty city.
 */
package com.alvevo.wedding.location

import android.text.TextUtils

data class LocationInfo(private val city: String?, private val lat: Double, private val lng: Double) {

    fun hasCity(): Boolean {
        return !TextUtils.isEmpty(city)
    }
}
