/*
 * Callback that receives the topic element when a topic feed element is clicked.
 */
package com.alvevo.wedding.topic.ui;

import com.alvevo.wedding.live.model.DynamicTopicElementBean;

import org.jetbrains.annotations.NotNull;

public interface TopicFeedClickListener {
    void onTopicElementClick(@NotNull DynamicTopicElementBean element);
}
