/*
 * Serializable holder of one string and an int named current.
 */
package com.bralefen.baseui.dialog

import java.io.Serializable

data class WheelItemBean(var string: String, var current: Int) : Serializable
