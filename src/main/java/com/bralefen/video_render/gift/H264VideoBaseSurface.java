/*
 * Wraps an H264MediaPlayer in a Video2BaseSurface so that H264 streams can be drawn like other
 * source surfaces. The player is created in the constructor and again on demand by initWithSource,
 * which chooses the base class's URL or local init from the path prefix. release drops the player,
 * clears the prepared and playing flags, lets the superclass release, and frees any
 * SurfaceTexture.
 */
package com.bralefen.video_render.gift;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.util.Log;

import com.bralefen.env.AppEnv;
import com.bralefen.info.H5PlayVideoInfo;
import com.bralefen.manager.LogManager;
import com.bralefen.video_render.player.H264MediaPlayer;
import com.bribenor.Video2BaseSurface;

/**
 * 使用H264播放器播放H264视频流
 */
public class H264VideoBaseSurface extends Video2BaseSurface{

    private Context context = null;
    private Handler handler = null;
    private H264MediaPlayer mediaPlayer;
    private SurfaceTexture surfaceTexture = null;
    private int videoWidth = 0;
    private int videoHeight = 0;

    private boolean isPrepared = false;
    private boolean isPlaying = false;

    /**
     * Reports the end state to playStateCallback with videoInfo, and releases the player in both
     * branches.
     */
    private Video2BaseSurface.Video2BaseSurfaceListener stateListener = new Video2BaseSurface.Video2BaseSurfaceListener(){

        @Override
        public void onFirstFrame() {
        }

        @Override
        public void onVideoStateChanged(Video2BaseSurface videoBaseSurface, int state, int errorCode) {
            if (AppEnv.debugMode) {
                Log.d("H264VideoBaseSurface", "onVideoStateChanged: state = " + state +",errorCode = " + errorCode);
            }

            if(state != 0){
                LogManager.getInstance().logEvent("gift show error=" + errorCode); //礼物播放错误
                if (playStateCallback != null) {
                    playStateCallback.onPlayError(videoInfo, errorCode);
                }
                //释放播放器
                if(mediaPlayer != null) {
                    mediaPlayer.releasePlayer();
                    mediaPlayer = null;
                }
            }else{
                if (playStateCallback != null) {
                    playStateCallback.onPlaySuccess(videoInfo);
                }
                //释放播放器
                if(mediaPlayer != null) {
                    mediaPlayer.releasePlayer();
                    mediaPlayer = null;
                }
            }
        }
    };

    /**
     * Creates and starts a player only when none exists; it is synchronized so that concurrent
     * callers create at most one.
     */
    private synchronized void ensurePlayer() {
        if (mediaPlayer == null) {
            mediaPlayer = new H264MediaPlayer();
            mediaPlayer.createPlayer();
        }
    }

    /**
     * Clears the player and both state flags, so the next ensurePlayer starts from a fresh
     * instance.
     */
    private void resetPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.releasePlayer();
            mediaPlayer = null;
        }
        isPrepared = false;
        isPlaying = false;
    }

    private H5PlayVideoInfo videoInfo = null;
    private IH5PlayStateListener playStateCallback = null;
    private boolean looping = true;

    public H264VideoBaseSurface(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        // A player exists from construction on; initWithSource calls ensurePlayer again in case
        // release has cleared it since.
        ensurePlayer();
    }

    public int initWithSource(String path, int alpha, Video2BaseSurfaceListener listener) {
        if (AppEnv.debugMode) {
            Log.d("H264VideoBaseSurface", "initH264: ");
        }
        ensurePlayer();
        // Any path beginning with "http", https included, goes to initWithUrl; everything else is
        // treated as a local path and goes to init.
        if(path.startsWith("http")){
            return initWithUrl(path, alpha, mediaPlayer, handler, listener);
        }else{
            return init(path, alpha, mediaPlayer, handler, listener);
        }
    }

    /**
     * Only stores the flag; looping starts as true.
     */
    public void setLooping2(boolean looping){
        this.looping = looping;
    }

    @Override
    public void release() {
        if (AppEnv.debugMode) {
            Log.d("H264VideoBaseSurface", "release: ");
        }
        // The player is released before super.release, and handler is dropped afterwards so the
        // surface no longer refers to it.
        resetPlayer();
        super.release();
        handler = null;
        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }
    }

}
