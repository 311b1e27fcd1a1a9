/*
 * Wraps a single image URL in a parcelable value.
 */
package com.alvevo.wedding.gift.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class GiftResComb(
    var image_url: String
) : Parcelable {
}
