/*
 * Event payload that pairs a relate id with its new comment count.
 */
package com.alvevo.wedding.comment.model

data class CommentNumChangedBean(val relateId: String, val size: Long)
