package com.qihoo.videocloud;

import com.qihoo.videocloud.view.QHVCTextureView;

/** Stand-in for the video cloud SDK's player interface and its listeners (see QHVCPlayer). */
public interface IQHVCPlayer {
    interface OnPreparedListener {
        void onPrepared();
    }

    interface OnInfoListener {
        void onInfo(int handle, int what, int extra);
    }

    interface OnCompletionListener {
        void onCompletion(int handle);
    }

    interface OnErrorListener {
        boolean onError(int handle, int what, int extra);
    }

    interface OnBufferingUpdateListener {
        void onBufferingUpdate(int what, int extra);
    }

    interface onProgressChangeListener {
        void onProgressChange(int handle, int total, int progress);
    }

    void setDisplay(QHVCTextureView view);

    void setDataSource(int playType, String url, String sn);

    void setOnPreparedListener(OnPreparedListener listener);

    void setOnInfoListener(OnInfoListener listener);

    void setOnCompletionListener(OnCompletionListener listener);

    void setOnErrorListener(OnErrorListener listener);

    void setOnBufferingUpdateListener(OnBufferingUpdateListener listener);

    void setOnProgressChangeListener(onProgressChangeListener listener);

    void prepareAsync();

    void start();

    void pause();

    void seekTo(int positionMs);

    void stop();

    void release();

    void setMute(boolean mute);

    boolean isPaused();
}
