package com.multiseg.player;

import java.nio.ByteBuffer;

/** Stand-in for the maker's segment player events. */
public interface SGPlayerListen {
    void onSegInfo(int i_nIdx, int i_iType, int i_iValue);

    void onSegComplete(int i_nIdx);

    void onSegTotalComplete();

    void onSegPrepared(int i_nIdx, int width, int height);

    void onRendVideoData(int i_nIdx, ByteBuffer i_pY, int i_iWidth, int i_iHeight, int i_iLen);

    void onPlayerBuffering(int i_nIdx);

    void onSeekAnotherSeg(int i_nIdx);

    void onErr(int i_nIdx, int i_iType, int i_iValue);

    void onQuerySurface(int i_nIdx);
}
