package com.multiseg.player;

/** Stand-in for the maker's segment player render-time callback. */
public interface SGTimeCb {
    int VidRenderTime(long time_point);
}
