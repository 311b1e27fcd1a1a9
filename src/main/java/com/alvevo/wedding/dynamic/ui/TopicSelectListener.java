/*
 * Callback invoked with the non-null topic element that was selected.
 */
package com.alvevo.wedding.dynamic.ui;

import com.alvevo.wedding.live.model.DynamicTopicElementBean;

import org.jetbrains.annotations.NotNull;

public interface TopicSelectListener {
   void onTopicSelected(@NotNull DynamicTopicElementBean topic);
}
