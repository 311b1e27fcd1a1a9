package com.bralefen.audio;

import com.multiseg.player.SGPlayerInfo;

import java.io.File;

public class PlayerUtils {

    /**
     * A segment for the file at path, played from rangeStart to rangeEnd (ms; 0 or less: the whole
     * file), backwards when reverse. Null when there is no such file.
     */
    public static SGPlayerInfo createPlayerInfo(String path, int rangeStart, int rangeEnd, boolean reverse) {
        if (path == null || !new File(path).isFile()) return null;
        SGPlayerInfoEx info = new SGPlayerInfoEx(path);
        if (rangeStart > 0) info.setRangeStart(rangeStart);
        if (rangeEnd > 0) info.setRangeEnd(rangeEnd);
        info.setReverse(reverse);
        return info;
    }
}
