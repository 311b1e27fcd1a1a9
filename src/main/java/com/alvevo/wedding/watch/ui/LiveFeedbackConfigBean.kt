/*
 * Holds the feedback config: a matchmaker value and the option titles.
 */
package com.alvevo.wedding.watch.ui

data class LiveFeedbackConfigBean(
    val matchmaker: String,
    val title: List<String>
)
