package com.qihoo.videocloud.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

import com.qihoo.videocloud.IQHVCPlayerAdvanced;

/** Stand-in for the video cloud SDK's video view: a plain TextureView that the stand-in player draws nothing into. */
public class QHVCTextureView extends TextureView {
    public QHVCTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDisplayMode(int mode) {}

    public void setPlayer(IQHVCPlayerAdvanced player) {}

    public void onPlay() {}

    public void render_proc(int what, int extra) {}

    public void pauseSurface() {}
}
