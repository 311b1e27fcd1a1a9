/*
 * Pairs a failed page load with the page type it came from, with value equality over both.
 */
package com.bralefen.baseui.feed.rlw

import com.bralefen.kotlin.Failure

class PageFailure(
    val type: PageListType,
    private val failure: Failure
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return when (other) {
            is PageFailure -> type == other.type && failure == other.failure
            else -> false
        }
    }

    override fun hashCode(): Int {
        // Uses the usual 31 multiplier so that instances equal under equals hash alike.
        var result = type.hashCode()
        result = 31 * result + failure.hashCode()
        return result
    }

    override fun toString(): String {
        return "PageFailure(type=$type, failure=$failure)"
    }
}
