/*
 * Serializable holder of a string array and an int named current.
 */
package com.bralefen.baseui.dialog

import java.io.Serializable

data class WheelBean(var strings:Array<String>, var current: Int):Serializable
