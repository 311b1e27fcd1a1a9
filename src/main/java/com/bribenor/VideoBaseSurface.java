package com.bribenor;

import android.os.Handler;
import android.os.Looper;

import com.bralefen.video_render.MediaPlayerInterface;

/** A video gift: a Video2BaseSurface whose video the platform's MediaPlayer plays. */
public class VideoBaseSurface extends Video2BaseSurface {
    public interface VideoBaseSurfaceListener {
        void onFirstFrame();

        void onVideoStateChanged(VideoBaseSurface surface, int state, int errorCode);
    }

    /** Plays the gift at path repeats times; the listener is called on the main looper. */
    public int init(String path, int repeats, VideoBaseSurfaceListener listener) {
        if (listener == null) {
            return VIDEO2_ERROR_CODE_INIT_ERROR;
        }
        return init(path, repeats, new MediaPlayerInterface(), new Handler(Looper.getMainLooper()), new Video2BaseSurfaceListener() {
            @Override
            public void onVideoStateChanged(Video2BaseSurface surface, int videoState, int errorCode) {
                listener.onVideoStateChanged(VideoBaseSurface.this, videoState, errorCode);
            }

            @Override
            public void onFirstFrame() {
                listener.onFirstFrame();
            }
        });
    }
}
