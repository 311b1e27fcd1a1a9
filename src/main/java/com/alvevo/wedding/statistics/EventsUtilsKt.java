package com.alvevo.wedding.statistics;

import com.alvevo.wedding.live.model.LiveTypeBean;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Maps a live type number to its display name; several types share one name.
 */
public final class EventsUtilsKt{

    @NotNull
    public static final String getLiveTypeName(@Nullable Integer liveType) {
        String liveTypeName = "";
        if (liveType != null && liveType.intValue() == LiveTypeBean.LIVE_TYPE_NORMAL.ordinal()) {
            liveTypeName = "3人房";
            return liveTypeName;
        }
        if (liveType != null && liveType.intValue() == LiveTypeBean.LIVE_TYPE_EXCLUSIVE.ordinal()) {
            liveTypeName = "3人房";
            return liveTypeName;
        }
        if (liveType != null && liveType.intValue() == LiveTypeBean.LIVE_TYPE_EXCLUSIVE_VOICE.ordinal()) {
            liveTypeName = "3人房";
            return liveTypeName;
        }
        if (liveType != null && liveType.intValue() == LiveTypeBean.LIVE_TYPE_MULTIPLE.ordinal()) {
            liveTypeName = "交友房";
            return liveTypeName;
        }
        // This branch compares against getValue(), while the others compare against ordinal().
        if (liveType != null && liveType.intValue() == LiveTypeBean.LIVE_TYPE_ENCRYPT_MULTIPLE.getValue()) {
            liveTypeName = "交友房";
            return liveTypeName;
        }
        if (liveType != null && liveType.intValue() == LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.ordinal()) {
            liveTypeName = "天使房";
            return liveTypeName;
        }
        if (liveType != null && liveType.intValue() == LiveTypeBean.LIVE_TYPE_MEET.ordinal()) {
            liveTypeName = "遇见房";
            return liveTypeName;
        }
        // Null or unmatched types give an empty string, never null.
        return liveTypeName;
    }
}
