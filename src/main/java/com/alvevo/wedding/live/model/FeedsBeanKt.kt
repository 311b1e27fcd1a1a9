/*
 * Builds one page of feed items from a JSON response. The more and next paging fields are read
 * first. Each element of the feeds array is then filtered by the caller's allowed types and handed
 * to JSONUtils as the FeedBean subclass its type names. The page keeps its more and next values
 * even when no items survive.
 */
@file:JvmName("FeedsBeanKt")

package com.alvevo.wedding.live.model

import com.bralefen.utils.JSONUtils
import org.json.JSONArray
import org.json.JSONObject

/**
 * Returns null for null or malformed JSON. Items whose type is not in supportTypes are
 * dropped, and the order of the rest is kept.
 */
fun parseFeeds(json: String?, supportTypes: List<Int>): FeedsBean? {
    return try {
        if (json == null) return null
        val root = JSONObject(json)

        // Missing keys do not fail here: optBoolean gives false and optString gives an empty
        // string.
        val more = root.optBoolean("more")
        val next = root.optString("next")
        // 搜索
        val nextSearchAfter = root.optString("next_search_after")

        // A missing feeds key, or one that is not an array, yields null and falls to the trailing
        // elvis branch, giving a page with null feeds.
        val feedsJson: JSONArray? = root.optJSONArray("feeds")
        feedsJson?.let {
            val size = it.length()
            // An empty array also gives null feeds, but a non-empty array whose items are all
            // dropped gives an empty list, so callers can see either shape.
            if (size > 0) {
                val feeds = mutableListOf<FeedBean>()
                for (i in 0 until size) {
                    // Elements that are not JSON objects are skipped.
                    val one = it.optJSONObject(i) ?: continue
                    // A missing type reads as 0, so such an item survives only if 0 is in
                    // supportTypes and also matches a branch below.
                    val type = one.optInt("type")
                    if (!supportTypes.contains(type)) {
                        continue
                    }

                    val bean = when {
                        type == FeedType.FEED_TYPE_LIVE.value -> {
                            JSONUtils.fromJson(LiveFeedBean::class.java, one.toString())
                        }
                        type == FeedType.FEED_TYPE_MULTI_LIVE.value -> {
                            JSONUtils.fromJson(MultiLiveFeedBean::class.java, one.toString())
                        }
                        type == FeedType.FEED_TYPE_YULE.value -> {
                            JSONUtils.fromJson(YuleFeedBean::class.java, one.toString())
                        }
                        type == FeedType.FEED_TYPE_BANNER.value -> {
                            JSONUtils.fromJson(BannerFeedBean::class.java, one.toString())
                        }
                        type == FeedType.FEED_TYPE_USER.value || type == FeedType.FEED_TYPE_USER_1V1.value -> {
                            JSONUtils.fromJson(UserFeedBean::class.java, one.toString())
                        }
                        type == FeedType.FEED_TYPE_IMAGE.value -> {
                            JSONUtils.fromJson(ImageFeedBean::class.java, one.toString())
                        }
                        type == FeedType.FEED_TYPE_VIDEO.value -> {
                            JSONUtils.fromJson(VideoFeedBean::class.java, one.toString())
                        }
                        // A mini banner that parses but fails isValid becomes null and is dropped,
                        // the same as a type with no branch.
                        type == FeedType.FEED_TYPE_MINI_BANNER.value -> {
                            JSONUtils.fromJson(MiniBannerFeedBean::class.java, one.toString())
                                ?.takeIf { bean -> bean.isValid() }
                        }
                        type == FeedType.FEED_TYPE_PARTY.value -> {
                            JSONUtils.fromJson(PartyFeedBean::class.java, one.toString())
                        }
                        type == FeedType.FEED_TYPE_TOPIC.value -> {
                            JSONUtils.fromJson(TopicFeedBean::class.java, one.toString())
                        }
                        else -> null
                    }

                    bean?.let { f ->
                        feeds.add(f)
                    }
                }

                FeedsBean(
                    more,
                    next,
                    feeds
                )
            } else {
                FeedsBean(
                    more,
                    next,
                    null
                )
            }
        } ?: FeedsBean(
            more,
            next,
            null
        )
    } catch (e: Exception) {
        // Any exception in the try, whether from the outer JSON or from one item's parse, discards
        // the whole page rather than just that item.
        e.printStackTrace()
        null
    }
}
