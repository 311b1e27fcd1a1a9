/*
 * Wraps a list of topic name and id items.
 */
package com.alvevo.wedding.dynamic.model

data class TopicListBean(val list: List<TopicItemBean>)
