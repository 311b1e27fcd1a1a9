/*
 * Callbacks a gift renderer raises during one showing: prepared, show start, success or failure,
 * and the viewport chosen for a surface.
 */
package com.bralefen.video_render.gift;

import com.mediatools.image.MTImageSimpleInfo;
import com.bribenor.BaseRender;
import com.bribenor.BaseSurface;

public interface GiftListener {

    /**
     * gift准备完毕，开始播放
     */
    void onPrepared();
    void onShowStart();
    void onShowSuccessed();
    void onShowFailed();

    void onSetViewPort(BaseSurface surface, BaseRender.DisplayMode displayMode, int x, int y, int viewWidth, int viewHeight, MTImageSimpleInfo imageSimpleInfo);
}
