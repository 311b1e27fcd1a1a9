/*
 * Adapts an Android MediaPlayer to the Video2BaseSurface.PlayerInterface contract and passes its
 * prepared, completion, error and size-change callbacks on to a PlayerListener. The usual
 * MediaPlayer order applies: setDataSource, then prepareAsync, then start once onPrepared arrives.
 * The Surface wrapper and the player belong to this object and release frees both; after that the
 * player methods do nothing, because each checks for a null player.
 */
package com.bralefen.video_render;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.view.Surface;

import com.bribenor.Video2BaseSurface;

import java.io.IOException;

public class MediaPlayerInterface
        implements Video2BaseSurface.PlayerInterface, MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnVideoSizeChangedListener {
    /**
     * Null when no one listens; each callback checks it before forwarding.
     */
    Video2BaseSurface.PlayerListener listener;
    private MediaPlayer mediaPlayer = new MediaPlayer();
    Surface surface;


    public MediaPlayerInterface() {
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (listener != null) {
            listener.onCompletion();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // With no listener it returns false, which MediaPlayer treats as an unhandled error.
        if (listener != null) {
            return listener.onError(what, extra);
        }
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (listener != null) {
            listener.onPrepared();
        }
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        if (listener != null) {
            listener.onVideoSizeChanged(width, height);
        }
    }

    @Override
    public void pause() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    @Override
    public void prepareAsync() {
        if (mediaPlayer != null) {
            mediaPlayer.prepareAsync();
        }
    }

    public void release() {
        // The listener is cleared first, so any callback that still reaches this object during
        // teardown goes nowhere.
        listener = null;
        if (surface != null) {
            surface.release();
            surface = null;
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void reset() {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
        }
    }

    @Override
    public void restart() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    @Override
    public boolean setDataSource(String path) {
        // Returns false both after release and when the path cannot be opened; the IOException is
        // only printed.
        if (mediaPlayer != null) {
            try {
                mediaPlayer.setDataSource(path);
                return true;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public void setListener(Video2BaseSurface.PlayerListener listener) {
        this.listener = listener;
        if (mediaPlayer != null) {
            // This object is registered for all four player callbacks only while a listener is
            // set, and they are all unregistered when it is cleared.
            if (this.listener != null) {
                mediaPlayer.setOnPreparedListener(this);
                mediaPlayer.setOnCompletionListener(this);
                mediaPlayer.setOnErrorListener(this);
                mediaPlayer.setOnVideoSizeChangedListener(this);
            } else {
                mediaPlayer.setOnPreparedListener(null);
                mediaPlayer.setOnCompletionListener(null);
                mediaPlayer.setOnErrorListener(null);
                mediaPlayer.setOnVideoSizeChangedListener(null);
            }
        }
    }

    @Override
    public void setLooping(boolean isLooping) {
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(isLooping);
        }
    }

    @Override
    public boolean setSurface(SurfaceTexture surfaceTexture) {
        // The previous wrapper is released before a new one is made, so at most one Surface is
        // held; a null texture leaves the player with no surface, and the result is true in every
        // case.
        if (surface != null) {
            surface.release();
            this.surface = null;
        }
        if (surfaceTexture != null) {
            this.surface = new Surface(surfaceTexture);
        }
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(this.surface);
        }
        return true;
    }

    @Override
    public void start() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    @Override
    public void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
    }
}
