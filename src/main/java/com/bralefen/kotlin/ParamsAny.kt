/*
 * Like Params, but the map values can be any non-null object.
 */
package com.bralefen.kotlin

open class ParamsAny {
    val map = HashMap<String, Any>()
}
