/*
 * Three fixed presets of maximum bitrate, minimum bitrate and level. The constructor takes the
 * maximum first, so COMMON_CONFIG has maximum 350, minimum 200 and level 58.
 */
package com.bralefen.video_render.tencent;

public enum TXVideoConfig {
    COMMON_CONFIG(350, 200, 58),
    MULTI_CONFIG(200, 100, 52),
    CP_CONFIG(1200, 800, 112);

    public final int getMinBitrate() {
        return this.minBitrate;
    }

    public final int getMaxBitrate() {
        return this.maxBitrate;
    }

    public final int getLevel() {
        return this.level;
    }

    private final int maxBitrate;
    private final int minBitrate;
    private final int level;

    private TXVideoConfig(int maxBitrate, int minBitrate, int level) {
        this.maxBitrate = maxBitrate;
        this.minBitrate = minBitrate;
        this.level = level;
    }
}
