/*
 * Base parameter holder: a mutable string-to-string map that subclasses fill in their
 * initializers.
 */
package com.bralefen.kotlin

open class Params {
    val map = HashMap<String, String>()
}
