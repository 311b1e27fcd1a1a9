/*
 * Contract for a renderer that is given its drawing surface: setSurface hands it a texture and a
 * size, and onSurfaceTextureDestroyed asks whether it will release that texture itself. Compared
 * with IVideoRenderItem, it adds destroy and muteLocalVideoStream. It has no callback setter, no
 * attach or detach, and no info lookup or match methods, and its changeLiveMode returns nothing.
 */
package com.bralefen.video_render;

import android.graphics.SurfaceTexture;

import com.bralefen.audio.SGPlayerInfoEx;
import com.bralefen.video_render.base.IBaseCameraControl;

import java.util.List;
import java.util.Map;

/** One renderer that a VideoRenderItemContainer holds and forwards to. */
public interface IVideoDoRenderItem {
    int getID();

    void setSurface(SurfaceTexture surfaceTexture, int width, int height);

    /** Returns true when the renderer takes over releasing the texture. */
    boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture);

    boolean isInverse();

    void setRenderInfo(RenderItemInfo info);

    void start(int startTime);

    void stop(int stopImage);

    void destroy();

    void pause();

    void resume();

    void startRecordAudio();

    void stopRecordAAC();

    void setInBackground(boolean isInBackground);

    void seekTo(long pos);

    void reversePlay(boolean reverse);

    void changeLiveMode(int type);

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

    void muteLocalVideoStream(boolean mute);
}
