package com.bralefen.audio;

import com.multiseg.player.SGPlayerInfo;

/**
 * One media file of a played sequence, as PlayerUtils makes it.
 */
public class SGPlayerInfoEx extends SGPlayerInfo {

    public SGPlayerInfoEx(String path) {
        super(path);
    }
}
