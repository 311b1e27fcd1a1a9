/*
 * Page of results with a more flag, a string offset cursor and a request type, compared by value
 * across all four fields.
 */
package com.alvevo.wedding.home.model

import com.bralefen.baseui.feed.rlw.PageListType

class PageList<T>(
    val items: List<T>?,
    val more: Boolean,
    val offset: String,
    val type: PageListType
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is PageList<*>) {
            return items == other.items && more == other.more && offset == other.offset && type == other.type
        }
        return false
    }

    override fun hashCode(): Int {
        // items may be null; Kotlin's nullable hashCode then yields 0, which keeps hashing
        // consistent with equals.
        var result = items.hashCode()
        result = result * 31 + (if (more) 1 else 0)
        result = result * 31 + offset.hashCode()
        result = result * 31 + type.hashCode()
        return result
    }

    override fun toString(): String =
        "PageList(list=${items}, more=$more, offset=$offset, type=$type)"

}
