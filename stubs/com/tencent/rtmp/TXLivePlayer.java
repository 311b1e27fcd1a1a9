package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Stand-in for the live SDK's stream player (native-only): it decodes nothing, and on start reports
 * on the main looper the "first frame shown" event (2003) the app waits for.
 */
public class TXLivePlayer {
    public static final int PLAY_TYPE_LIVE_FLV = 1;
    public static final int PLAY_EVT_RCV_FIRST_I_FRAME = 2003;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ITXLivePlayListener listener;
    private boolean playing;

    public interface ITXAudioVolumeEvaluationListener {
        void onAudioVolumeEvaluationNotify(int volume);
    }

    public TXLivePlayer(Context context) {}

    public void setPlayListener(ITXLivePlayListener listener) {
        this.listener = listener;
    }

    public void setPlayerView(TXCloudVideoView view) {}

    public void setConfig(TXLivePlayConfig config) {}

    public void setMute(boolean mute) {}

    public void enableAudioVolumeEvaluation(int intervalMs) {}

    public void setAudioVolumeEvaluationListener(ITXAudioVolumeEvaluationListener listener) {}

    public int startLivePlay(String url, int type) {
        if (url == null || url.isEmpty()) {
            return -1;
        }
        playing = true;
        handler.post(() -> {
            ITXLivePlayListener l = listener;
            if (playing && l != null) {
                l.onPlayEvent(PLAY_EVT_RCV_FIRST_I_FRAME, new Bundle());
            }
        });
        return 0;
    }

    public int stopPlay(boolean clearLastFrame) {
        playing = false;
        handler.removeCallbacksAndMessages(null);
        return 0;
    }
}
