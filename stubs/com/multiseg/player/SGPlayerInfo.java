package com.multiseg.player;

import android.media.MediaMetadataRetriever;

/** Stand-in for the maker's segment player: one media file of a sequence, with what the platform tells of it. */
public class SGPlayerInfo {
    private final String path;
    private long mediaDuration;
    private int videoWidth;
    private int videoHeight;
    private int videoRotate;
    private boolean reverse;
    private int rangeStart;
    private int rangeEnd = -1;

    public SGPlayerInfo(String path) {
        this.path = path;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            mediaDuration = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            videoWidth = (int) parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            videoHeight = (int) parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            videoRotate = (int) parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
        } catch (RuntimeException e) {
            // an unreadable file keeps zero duration and size
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    private static long parse(String value) {
        try {
            return value == null ? 0 : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String getPath() {
        return path;
    }

    public long getMediaDuration() {
        return mediaDuration;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public int getVideoRotate() {
        return videoRotate;
    }

    public boolean getReverse() {
        return reverse;
    }

    public void setReverse(boolean reverse) {
        this.reverse = reverse;
    }

    public void setRangeStart(int ms) {
        rangeStart = ms;
    }

    public void setRangeEnd(int ms) {
        rangeEnd = ms;
    }
}
