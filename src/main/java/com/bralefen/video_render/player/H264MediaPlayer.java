/*
 * Adapts an Android MediaPlayer to Video2BaseSurface's player interface and forwards its prepared,
 * completion, error and size events to one listener. createPlayer must come first, because every
 * control call does nothing while no player exists. setListener registers the MediaPlayer
 * listeners only if a player exists at that moment. A workable order is createPlayer, setListener,
 * setSurface, setDataSource and prepareAsync, then start after onPrepared. releasePlayer tears
 * everything down, and createPlayer is needed again before reuse.
 */
package com.bralefen.video_render.player;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.view.Surface;

import com.bribenor.Video2BaseSurface;

import java.io.IOException;

public class H264MediaPlayer implements Video2BaseSurface.PlayerInterface, MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnVideoSizeChangedListener {
    Video2BaseSurface.PlayerListener listener;
    Surface surface;
    private MediaPlayer mediaPlayer;

    /**
     * Clears the listener first so no event is forwarded during teardown. stop can throw
     * IllegalStateException when the player never reached a prepared or started state, so it is
     * caught and release still runs.
     */
    public void releasePlayer() {
        listener = null;
        if(surface != null) {
            surface.release();
            surface = null;
        }
        if(mediaPlayer != null) {
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            mediaPlayer.release();
        }
        mediaPlayer = null;
    }

    public void createPlayer() {
        mediaPlayer = new MediaPlayer();
    }

    @Override
    public void setListener(Video2BaseSurface.PlayerListener playerListener) {
        listener = playerListener;
        if(mediaPlayer != null) {
            if(listener != null) {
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
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Reading the field once keeps a concurrent releasePlayer from nulling it between the
        // check and the call.
        Video2BaseSurface.PlayerListener l = listener;
        if(l != null) {
            l.onCompletion();
        }
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int errorCode, int extra) {
        Video2BaseSurface.PlayerListener l = listener;
        if(l != null) {
            return l.onError(errorCode, extra);
        }
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        Video2BaseSurface.PlayerListener l = listener;
        if(l != null) {
            l.onPrepared();
        }
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mediaPlayer, int videoWidth, int videoHeight) {
        Video2BaseSurface.PlayerListener l = listener;
        if(l != null) {
            l.onVideoSizeChanged(videoWidth, videoHeight);
        }
    }

    @Override
    public boolean setDataSource(String path) {
        if(mediaPlayer != null) {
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
    public void prepareAsync() {
        if(mediaPlayer != null) {
            mediaPlayer.prepareAsync();
        }
    }

    @Override
    public void reset() {
        if(mediaPlayer != null) {
            mediaPlayer.reset();
        }
    }

    @Override
    public boolean setSurface(SurfaceTexture surfaceTexture) {
        if(surface != null) {
            surface.release();
            surface = null;
        }
        if(surfaceTexture != null) {
            surface = new Surface(surfaceTexture);
        }
        if(mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
        return true;
    }

    @Override
    public void start() {
        if(mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    @Override
    public void restart() {
        if(mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    @Override
    public void pause() {
        if(mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    @Override
    public void stop() {
        if(mediaPlayer != null) {
            mediaPlayer.stop();
        }
    }

    @Override
    public void setLooping(boolean looping) {
        if(mediaPlayer != null) {
            mediaPlayer.setLooping(looping);
        }
    }

}
