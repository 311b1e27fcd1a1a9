/*
 * Contract between a widget's surface and one video source, camera or player. The widget attaches
 * a texture with its size, sets an IVideoRenderItemCallback to hear events, and detaches the
 * texture when it goes. The match methods and equals(RenderItemInfo) let a holder find the item
 * for a stream or a user.
 */
package com.bralefen.video_render;

import android.graphics.SurfaceTexture;

import com.bralefen.audio.SGPlayerInfoEx;
import com.bralefen.video_render.base.IBaseCameraControl;

import java.util.List;
import java.util.Map;

/** A video source (camera or player) as a widget's surface drives it. */
public interface IVideoRenderItem {
    int getID();

    void attach(SurfaceTexture renderTexture, int width, int height);

    void detach(SurfaceTexture surfaceTexture);

    void setCallback(IVideoRenderItemCallback callback);

    void setVideoSize(int w, int h);

    int getVideoWidth();

    int getVideoHeight();

    boolean isInverse();

    /**
     * This overload takes a RenderItemInfo and does not override Object.equals, so collections and
     * equals(Object) calls never use it.
     */
    boolean equals(RenderItemInfo info);

    boolean isMatch(String sn);

    boolean isMatchUid(String uid);

    void setRenderInfo(RenderItemInfo info);

    RenderItemInfo getRenderItemInfo();

    void start(int startTime);

    void stop(int stopImage);

    void pause();

    void resume();

    void startRecordAudio();

    void stopRecordAAC();

    void setInBackground(boolean isInBackground);

    void seekTo(long pos);

    void reversePlay(boolean reverse);

    /**
     * Returns a boolean here, unlike the IVideoDoRenderItem version.
     */
    boolean changeLiveMode(int type);

    void enableAudioVolumeIndication(boolean isEnable);

    int getAudioVolumeIndication();

    IBaseCameraControl getCameraControl();

    List<SGPlayerInfoEx> getPlayingVideos();

    int getRotate();

    int getRealWidth();

    int getRealHeight();

    long getCurrentStreamTime();

    long getDuration();

    Map<String, Object> getMediaInformation();

    void stopCamera();

    void setLandMode(boolean isLand);

    void onSurfaceTextureSizeChanged(int width, int height);

    void setLoopInfo(long startPos, long endPos);

    void setMute(boolean isMute);

    void setEndPos(long endPos);
}
