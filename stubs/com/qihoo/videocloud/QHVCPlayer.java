package com.qihoo.videocloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qihoo.videocloud.view.QHVCTextureView;

/**
 * Stand-in for the video cloud SDK's player (native decoder): it decodes and draws nothing. On the
 * main looper it reports prepared after prepareAsync (an error when there is no source) and, on the
 * first start after that, the "rendering started" info (2012) that its callers wait for.
 */
public class QHVCPlayer implements IQHVCPlayerAdvanced {
    public static final int INFO_RENDER_START = 2012;
    public static final int ERROR_NO_SOURCE = -1;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String url;
    private boolean prepared;
    private boolean started;
    private boolean paused;
    private OnPreparedListener preparedListener;
    private OnInfoListener infoListener;
    private OnErrorListener errorListener;

    public QHVCPlayer(Context context) {}

    @Override
    public void setDisplay(QHVCTextureView view) {}

    @Override
    public void setDataSource(int playType, String url, String sn) {
        this.url = url;
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        preparedListener = listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        infoListener = listener;
    }

    /**
     * The listener is dropped, so completion is never reported, unlike the SDK's player, which
     * calls it when playback ends.
     */
    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {}

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        errorListener = listener;
    }

    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {}

    @Override
    public void setOnProgressChangeListener(onProgressChangeListener listener) {}

    @Override
    public void prepareAsync() {
        handler.post(() -> {
            if (url == null || url.isEmpty()) {
                if (errorListener != null) errorListener.onError(hashCode(), ERROR_NO_SOURCE, 0);
                return;
            }
            prepared = true;
            if (preparedListener != null) preparedListener.onPrepared();
        });
    }

    @Override
    public void start() {
        if (!prepared) return;
        paused = false;
        if (started) return;
        started = true;
        handler.post(() -> {
            if (started && infoListener != null) infoListener.onInfo(hashCode(), INFO_RENDER_START, 0);
        });
    }

    @Override
    public void pause() {
        paused = true;
    }

    @Override
    public void seekTo(int positionMs) {}

    @Override
    public void stop() {
        started = false;
        paused = false;
    }

    @Override
    public void release() {
        stop();
        prepared = false;
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void setMute(boolean mute) {}

    @Override
    public boolean isPaused() {
        return paused;
    }
}
