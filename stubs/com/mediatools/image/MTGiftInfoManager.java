package com.mediatools.image;

import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the maker's gift config reader. Its config format is the maker's, so this reads
 * only what the files themselves tell: a picture gift is the folder's images in name order, sized
 * by the first one; a video gift is its folder's video, sized by the video. Placement falls back
 * to the defaults (type 0, start 0, not inverted) and no frame rate is given, so callers use their
 * own.
 */
public class MTGiftInfoManager {
    public static final int ERR_FILE_NOT_EXIST = -23;
    public static final int ERR_CONFIG = -1;

    private final List<String> images = new ArrayList<>();
    private String path;
    private int width;
    private int height;
    private int repeatTimes = 1;
    private int next;

    public int initWithLocalConfig(String dir) {
        File folder = dir == null ? null : new File(dir);
        if (folder == null || !folder.isDirectory()) return ERR_FILE_NOT_EXIST;
        File[] files = folder.listFiles((d, name) -> {
            String n = name.toLowerCase();
            return n.endsWith(".png") || n.endsWith(".jpg") || n.endsWith(".jpeg") || n.endsWith(".webp");
        });
        if (files == null || files.length == 0) return ERR_CONFIG;
        Arrays.sort(files);
        for (File f : files) images.add(f.getAbsolutePath());
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(images.get(0), options);
        return setSize(images.get(0), options.outWidth, options.outHeight);
    }

    /** A video gift is its folder, as unpacked, holding the video named after it: gift/gift.mp4. */
    public int initWithLocalVideoConfig(String dir) {
        File folder = dir == null ? null : new File(dir);
        if (folder == null || !folder.isDirectory()) return ERR_FILE_NOT_EXIST;
        String file = new File(folder, folder.getName() + ".mp4").getPath();
        if (!new File(file).isFile()) return ERR_FILE_NOT_EXIST;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file);
            return setSize(file, parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)),
                    parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)));
        } catch (RuntimeException e) {
            return ERR_CONFIG;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    private static int parse(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private int setSize(String path, int width, int height) {
        if (width <= 0 || height <= 0) return ERR_CONFIG;
        this.path = path;
        this.width = width;
        this.height = height;
        return 0;
    }

    public void setRepeatTimes(int times) {
        repeatTimes = times;
    }

    /** The next picture, going round the folder repeatTimes times (forever when not positive). */
    public String getNextImageUrl() {
        if (images.isEmpty() || (repeatTimes > 0 && next >= images.size() * repeatTimes)) return null;
        return images.get(next++ % images.size());
    }

    public int getGiftFrameRate(int index) {
        return 0;
    }

    public int getImageDurationInMS() {
        return 0;
    }

    public int getGiftImageWidth(int index) {
        return width;
    }

    public int getGiftImageHeight(int index) {
        return height;
    }

    public int getGiftImageType(int index) {
        return 0;
    }

    public double getGiftImageStartY(int index) {
        return 0;
    }

    public double getGiftLandscapeStartY(int index) {
        return 0;
    }

    public double getGiftPortraitStartY(int index) {
        return 0;
    }

    public int getGiftImageInverse(int index) {
        return 0;
    }

    public MTImageSimpleInfo getSimpleImageInfo(int index) {
        MTImageSimpleInfo info = new MTImageSimpleInfo();
        info.width = width;
        info.height = height;
        info.path = path;
        return info;
    }

    public void release() {
        images.clear();
        next = 0;
    }
}
