/*
 * Parcelable record holding an integer code, a number, a telecom name, and a protocol's name and
 * URL.
 */
package com.alvevo.wedding.login

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class PhoneInfoBean(val innerCode: Int, val number: String?, val telecom: String?, val protocolName: String?, val protocolUrl: String?): Parcelable {
}
