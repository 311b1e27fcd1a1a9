package com.tencent.trtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Stand-in for the TRTC SDK (native-only, not run under the JVM). It keeps the room state in
 * memory and reports on the main looper the callbacks the app waits for: a room entered or left,
 * the first local frames sent, publishing stopped. It sends and plays no media.
 */
public class TRTCCloud {
    private static TRTCCloud instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TRTCCloudListener listener;
    private TRTCCloudDef.TRTCParams params;
    private boolean localAudio;

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (instance == null) {
            instance = new TRTCCloud();
        }
        return instance;
    }

    /** Callbacks already reported (a room left, publishing stopped) still arrive; none after. */
    public static synchronized void destroySharedInstance() {
        if (instance != null) {
            instance.listener = null;
            instance = null;
        }
    }

    public void setListener(TRTCCloudListener listener) {
        this.listener = listener;
    }

    public void enterRoom(TRTCCloudDef.TRTCParams param, int scene) {
        final long start = SystemClock.elapsedRealtime();
        if (param == null || param.userId == null || param.userId.isEmpty() || param.roomId == 0) {
            post(l -> l.onError(-3316, "invalid room params", null));
            post(l -> l.onEnterRoom(-3316));
            return;
        }
        this.params = param;
        post(l -> l.onEnterRoom(Math.max(1, SystemClock.elapsedRealtime() - start)));
    }

    public void exitRoom() {
        if (params == null) {
            return;
        }
        params = null;
        localAudio = false;
        post(l -> l.onExitRoom(0));
    }

    public void switchRole(int role) {
        if (params != null) {
            params.role = role;
        }
    }

    public void startLocalAudio(int quality) {
        if (params != null && !localAudio) {
            localAudio = true;
            post(TRTCCloudListener::onSendFirstLocalAudioFrame);
        }
    }

    public void stopLocalAudio() {
        localAudio = false;
    }

    public void muteLocalAudio(boolean mute) {}

    public void enableAudioVolumeEvaluation(int intervalMs) {}

    public void setVideoEncoderParam(TRTCCloudDef.TRTCVideoEncParam param) {}

    public void enableCustomVideoCapture(boolean enable) {}

    public void startPublishing(String streamId, int streamType) {}

    public void stopPublishing() {
        post(l -> l.onStopPublishing(0, ""));
    }

    public long generateCustomPTS() {
        return SystemClock.elapsedRealtime();
    }

    public void sendCustomVideoData(TRTCCloudDef.TRTCVideoFrame frame) {}

    public void startRemoteView(String userId, int streamType, TXCloudVideoView view) {}

    public void stopRemoteView(String userId) {}

    private interface Call {
        void on(TRTCCloudListener l);
    }

    private void post(Call call) {
        TRTCCloudListener l = listener;
        if (l != null) {
            handler.post(() -> call.on(l));
        }
    }
}
