/*
 * Each loadBuckets call starts its own worker thread for the media store queries and posts the
 * bucket list to the listener on the main thread. queryBuckets reads pictures first and videos
 * second into one list, sorts it by numeric id, newest first, then splits it into buckets in the
 * order each bucket id first appears, so the bucket holding the newest item comes first. Each item
 * records its index within its bucket, and bucket names come from the name columns seen while
 * reading rows.
 */
package com.bralefen.album.manager;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.annotation.NonNull;

import com.bralefen.album.beans.PhotoBucket;
import com.bralefen.album.beans.PhotoItem;
import com.bralefen.env.AppEnv;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the device's pictures (and videos, unless showType is INTENT_SHOW_PIC) from the media
 * store off the main thread and groups them into buckets, newest first.
 */
public class PhotoBucketManager {
    private static final PhotoBucketManager INSTANCE = new PhotoBucketManager();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface CompleteListener {
        void onComplete(@NonNull List<PhotoBucket> buckets);
    }

    public static PhotoBucketManager getInstance() {
        return INSTANCE;
    }

    public void loadBuckets(String showType, CompleteListener listener) {
        boolean withVideos = !"INTENT_SHOW_PIC".equals(showType);
        new Thread(() -> {
            List<PhotoBucket> buckets = queryBuckets(AppEnv.getContext().getContentResolver(), withVideos);
            // The listener runs on the main thread, so it may touch views directly.
            mainHandler.post(() -> listener.onComplete(buckets));
        }, "PhotoBucketManager").start();
    }

    List<PhotoBucket> queryBuckets(ContentResolver resolver, boolean withVideos) {
        List<PhotoItem> all = new ArrayList<>();
        Map<String, String> bucketNames = new LinkedHashMap<>();
        // Pictures and videos share one list and one name map, so a folder holding both becomes a
        // single bucket.
        query(resolver, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false, all, bucketNames);
        if (withVideos) {
            query(resolver, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true, all, bucketNames);
        }
        // Media store ids grow with each new file, so a higher id is a newer item.
        all.sort((a, b) -> Long.compare(idOf(b), idOf(a)));
        Map<String, PhotoBucket> buckets = new LinkedHashMap<>();
        for (PhotoItem item : all) {
            PhotoBucket bucket = buckets.get(item.bucketID);
            if (bucket == null) {
                bucket = new PhotoBucket(item.bucketID, bucketNames.get(item.bucketID));
                buckets.put(item.bucketID, bucket);
            }
            // Size before the add, so positions run 0, 1, 2 in the bucket's sorted order.
            item.setPosition(bucket.items.size());
            bucket.items.add(item);
        }
        // A new list of the map's values in first-seen order; an empty media store gives an empty
        // list.
        return new ArrayList<>(buckets.values());
    }

    private static long idOf(PhotoItem item) {
        try {
            return Long.parseLong(item.imageId);
        } catch (NumberFormatException e) {
            // A non-numeric id counts as 0 and so sorts after the numeric ids, e.g. ids 12, x, 7
            // end up as 12, 7, x.
            return 0;
        }
    }

    private void query(ContentResolver resolver, Uri uri, boolean video, List<PhotoItem> out, Map<String, String> bucketNames) {
        String[] projection = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.BUCKET_ID,
                MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, MediaStore.MediaColumns.DISPLAY_NAME,
                MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.WIDTH,
                MediaStore.MediaColumns.HEIGHT, MediaStore.MediaColumns.DURATION};
        // Rows come newest-added first, but the id sort in queryBuckets decides the final order.
        try (Cursor cursor = resolver.query(uri, projection, null, null,
                MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
            // A null cursor skips only this collection; the other query still runs.
            if (cursor == null) {
                return;
            }
            while (cursor.moveToNext()) {
                PhotoItem item = new PhotoItem();
                long id = cursor.getLong(0);
                item.imageId = String.valueOf(id);
                item.bucketID = cursor.getString(1);
                // Put overwrites, so the name from the last row read for a bucket id is kept.
                bucketNames.put(item.bucketID, cursor.getString(2));
                item.fileName = cursor.getString(3);
                item.mimeType = cursor.getString(4);
                item.width = cursor.getInt(5);
                item.height = cursor.getInt(6);
                // Only video rows get a duration and a video size, which is copied from the
                // store's width and height; pictures keep 0.
                if (video) {
                    item.duration = cursor.getLong(7);
                    item.videoWidth = item.width;
                    item.videoHeight = item.height;
                }
                // The item's content URI is the collection URI with the row id appended.
                item.imageUri = ContentUris.withAppendedId(uri, id);
                out.add(item);
            }
        }
    }
}
