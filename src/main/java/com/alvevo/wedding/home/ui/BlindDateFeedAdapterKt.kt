/*
 * Helpers for the blind-date feed. Each holder's attach time is kept in a WeakHashMap, so an entry
 * goes away once its holder is no longer referenced. extractReportItem returns the display-report
 * item for the three feed holder types and null for any other type. mergeFeedsUnique filters
 * incoming feeds against the ids already in the list.
 */
@file:JvmName("BlindDateFeedAdapterKt")

package com.alvevo.wedding.home.ui

import android.text.TextUtils
import com.bralefen.baseui.views.adapter.BaseViewHolder
import com.alvevo.wedding.live.model.FeedBean
import com.alvevo.wedding.statistics.display.ReportItemBean

private val attachTimes = java.util.WeakHashMap<BaseViewHolder, Long>()

/** Stamps when the holder's view was attached; the display report reads it back as load_at. */
fun BaseViewHolder.markAttachTime() {
    attachTimes[this] = System.currentTimeMillis()
}

/** Milliseconds of the last markAttachTime, 0 before any. */
fun BaseViewHolder.getAttachTime(): Long = attachTimes[this] ?: 0L

fun BaseViewHolder.extractReportItem(): ReportItemBean? {
    return when (this) {
        is BlindDateFeedAdapter.LiveFeedViewHolder -> getReportItem()
        is BlindDateFeedAdapter.JiaoyouLiveFeedViewHolder -> getReportItem()
        is BlindDateFeedAdapter.YuleFeedViewHolder -> getReportItem()
        else -> null
    }
}

/**
 * Returns only the incoming feeds to append, not the old list joined with them. For example,
 * existing ids {a, b} and incoming [b, c, feed with no id] give [c, feed with no id], because
 * feeds without an id are always kept.
 */
fun mergeFeedsUnique(mDataList: List<FeedBean>, blindDateFeeds: List<FeedBean>): MutableList<FeedBean> {
    val listIds = mDataList.mapNotNull { it.feed_id }.toHashSet()
    val mergedList = mutableListOf<FeedBean>()
    for (feed in blindDateFeeds) {
        if (!TextUtils.isEmpty(feed.feed_id)) {
            val id = feed.feed_id!!
            if (!listIds.contains(id)) {
                mergedList.add(feed)
            }
        } else {
            mergedList.add(feed)
        }
    }
    return mergedList
}
