/*
 * Wraps a list of feeds as a BaseConversationInfo built with the value 3.
 */
package com.alvevo.wedding.message.model

import com.alvevo.wedding.live.model.FeedBean

data class ConversationFeedsInfo(val feeds: ArrayList<FeedBean>): BaseConversationInfo(
    3
)
