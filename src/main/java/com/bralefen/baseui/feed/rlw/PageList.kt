/*
 * One page result sent from a view model to the fragment: the rows, whether more exist, and how
 * they should be applied.
 */
package com.bralefen.baseui.feed.rlw

class PageList<T>(
    val list: List<T>?,
    val more: Boolean,
    val type: PageListType,
    private val oldList: List<T>? = null
) {
    private val hasList = list != null

    fun hasMore(): Boolean = more

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return when (other) {
            is PageList<*> -> list == other.list && more == other.more && type == other.type && oldList == other.oldList
            else -> false
        }
    }

    override fun hashCode(): Int {
        // A null list hashes as 0, and more counts as 1 or 0.
        var result = list?.hashCode() ?: 0
        result = 31 * result + (if (more) 1 else 0)
        result = 31 * result + type.hashCode()
        result = 31 * result + (oldList?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PageList(list=$list, more=$more, type=$type, oldList=$oldList)"
    }
}
