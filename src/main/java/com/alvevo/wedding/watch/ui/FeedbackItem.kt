/*
 * Holds a feedback tag's text and a mutable selection flag that the list toggles.
 */
package com.alvevo.wedding.watch.ui

data class FeedbackItem(val text: String, var select: Boolean) {
    override fun toString(): String {
        return "FeedbackItem(text=$text, select=$select)"
    }
}
