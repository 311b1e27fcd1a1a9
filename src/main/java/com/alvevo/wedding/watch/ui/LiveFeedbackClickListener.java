package com.alvevo.wedding.watch.ui;

import org.jetbrains.annotations.NotNull;

/**
 * Implemented by whoever handles a tap on one feedback entry.
 */
public interface LiveFeedbackClickListener {
    /**
     * 点击反馈项
     *
     * @param feedbackIndex 第几项反馈
     * @param feedback      反馈详情信息
     */
    void onFeedbackItemClick(int feedbackIndex, @NotNull FeedbackItem feedback);
}
