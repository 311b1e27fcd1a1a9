/*
 * Mutable result holder: a public success flag, false unless set through the constructor or
 * directly, plus optional image and video feed beans that callers fill in.
 */
package com.alvevo.wedding.dynamic.model;

import com.alvevo.wedding.live.model.ImageFeedBean;
import com.alvevo.wedding.live.model.VideoFeedBean;

public class DynamicPublishResult {
    public boolean success = false;
    public ImageFeedBean imageBean;
    public VideoFeedBean videoBean;

    public DynamicPublishResult() {
    }

    public DynamicPublishResult(boolean success) {
        this.success = success;
    }
}
