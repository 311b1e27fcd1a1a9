/*
 * Paging entries as in PageParams, but in the Any-valued map; count still goes in as a string.
 */
package com.bralefen.kotlin

open class PageParamsAny(val offset: String, val count: Int) : ParamsAny() {
    init {
        map["offset"] = offset
        map["count"] = count.toString()
    }
}
