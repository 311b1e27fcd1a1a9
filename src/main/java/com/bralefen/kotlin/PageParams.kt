/*
 * Paging parameters that store offset and count as string entries in the inherited map.
 */
package com.bralefen.kotlin

open class PageParams(val offset: String, val count: Int) : Params() {
    init {
        map["offset"] = offset
        map["count"] = count.toString()
    }
}
