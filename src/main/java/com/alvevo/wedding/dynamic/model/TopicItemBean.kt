/*
 * A topic name and id pair without Parcelable support.
 */
package com.alvevo.wedding.dynamic.model

data class TopicItemBean(val topic: String, val topic_id: String)
