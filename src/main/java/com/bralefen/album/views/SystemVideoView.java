/*
 * Looping is stored and applied to the MediaPlayer when it is prepared, so setLooping has to come
 * before preparation to affect the current video. play, pause and stop report to the listener
 * right after the platform call; completion is reported from the player's own callback.
 */
package com.bralefen.album.views;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * The platform VideoView with play, pause and stop reported to one SystemVideoListener.
 */
public class SystemVideoView extends VideoView {
    private SystemVideoListener videoListener;
    private boolean looping;

    public SystemVideoView(Context context) {
        this(context, null);
    }

    public SystemVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Registering a prepared or completion listener from outside replaces these, which loses
        // looping and onComplete.
        setOnPreparedListener(mp -> mp.setLooping(looping));
        setOnCompletionListener(mp -> {
            if (videoListener != null) {
                videoListener.onComplete();
            }
        });
    }

    public void setVideoListener(SystemVideoListener listener) {
        this.videoListener = listener;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void setVideoUri(Uri uri) {
        setVideoURI(uri);
    }

    public void play() {
        // Reports start as soon as it is requested, even while the video is still preparing.
        start();
        if (videoListener != null) {
            videoListener.onStart();
        }
    }

    @Override
    public void pause() {
        super.pause();
        if (videoListener != null) {
            videoListener.onPause();
        }
    }

    public void stop() {
        stopPlayback();
        if (videoListener != null) {
            videoListener.onStop();
        }
    }
}
