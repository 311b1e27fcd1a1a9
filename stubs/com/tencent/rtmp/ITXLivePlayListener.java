package com.tencent.rtmp;

import android.os.Bundle;

/** Stand-in for the live SDK's play listener. */
public interface ITXLivePlayListener {
    void onPlayEvent(int event, Bundle param);

    void onNetStatus(Bundle status);
}
