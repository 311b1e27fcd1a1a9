package com.multiseg.entry;

import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.multiseg.player.SGPlayerInfo;
import com.multiseg.player.SGPlayerListen;
import com.multiseg.player.SGTimeCb;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's multi-segment player (native decoding). It keeps the segment list and
 * on begin reports on the main looper the first segment prepared with its size, the play started
 * (info type 3) and the start time; it decodes and draws nothing.
 */
public class SGEntry {
    private static final int INFO_PLAY_STARTED = 3;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<SGPlayerInfo> medias = new ArrayList<>();
    private SGPlayerListen listen;
    private SGTimeCb timeCb;
    private long timeOff;

    public SGEntry(int flags) {
    }

    public void addMedia(SGPlayerInfo info) {
        medias.add(info);
    }

    public void set_listen(SGPlayerListen listen) {
        this.listen = listen;
    }

    public void set_time_ctrl_cb(SGTimeCb cb) {
        this.timeCb = cb;
    }

    public void set_time_off(long ms) {
        timeOff = ms;
    }

    public void set_mainref(boolean mainRef) {
    }

    public void setSilence(boolean silence) {
    }

    public void setSurface(Surface surface) {
    }

    public void begin(int startMs) {
        if (medias.isEmpty()) {
            return;
        }
        SGPlayerInfo first = medias.get(0);
        handler.post(() -> {
            SGPlayerListen l = listen;
            if (l != null) {
                l.onSegPrepared(0, first.getVideoWidth(), first.getVideoHeight());
                l.onSegInfo(0, INFO_PLAY_STARTED, 0);
            }
            SGTimeCb cb = timeCb;
            if (cb != null) {
                cb.VidRenderTime(startMs + timeOff);
            }
        });
    }

    public void seekTo(int ms) {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void reset() {
        handler.removeCallbacksAndMessages(null);
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
        medias.clear();
    }
}
