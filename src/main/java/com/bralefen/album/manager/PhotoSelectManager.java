package com.bralefen.album.manager;

import android.content.Intent;
import android.text.TextUtils;

import com.bralefen.album.beans.PhotoBucket;
import com.bralefen.album.beans.PhotoItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The picker's state shared by its screens: the loaded buckets and the selected items in the order
 * they were chosen.
 */
public class PhotoSelectManager {
    private static final PhotoSelectManager INSTANCE = new PhotoSelectManager();
    /** When set, back leaves the picker dropping the selection instead of returning it. */
    private static boolean clearOnBack;

    private final ArrayList<PhotoItem> selected = new ArrayList<>();
    private List<PhotoBucket> buckets = new ArrayList<>();

    public interface OnPhotoItemSelectedIndexDecrease {
        void onDecrease(PhotoItem cancelItem);
    }

    public static PhotoSelectManager getInstance() {
        return INSTANCE;
    }

    public static boolean shouldClearOnBack() {
        return clearOnBack;
    }

    public void setBuckets(List<PhotoBucket> buckets) {
        this.buckets = buckets == null ? new ArrayList<>() : buckets;
    }

    public PhotoBucket getBucket(String id) {
        for (PhotoBucket bucket : buckets) {
            if (TextUtils.equals(bucket.id, id)) {
                return bucket;
            }
        }
        return null;
    }

    public int getSelectedCount() {
        return selected.size();
    }

    public boolean isSelectionEmpty() {
        return selected.isEmpty();
    }

    public boolean isSelected(PhotoItem item) {
        return selected.contains(item);
    }

    /**
     * Adds the item at the end and returns its 1-based place in the selection.
     */
    public int select(PhotoItem item) {
        if (!selected.contains(item)) {
            selected.add(item);
        }
        return selected.indexOf(item) + 1;
    }

    /**
     * Removes the item; the listener gets the removed entry so the caller can restore its position.
     */
    public void unselect(PhotoItem item, OnPhotoItemSelectedIndexDecrease listener) {
        int index = selected.indexOf(item);
        if (index < 0) {
            return;
        }
        PhotoItem removed = selected.remove(index);
        if (listener != null) {
            listener.onDecrease(removed);
        }
    }

    /**
     * 1-based place of the item in the selection, 0 when it is not selected.
     */
    public int indexOf(PhotoItem item) {
        return selected.indexOf(item) + 1;
    }

    public void addSelected(List<PhotoItem> items) {
        for (PhotoItem item : items) {
            select(item);
        }
    }

    public ArrayList<PhotoItem> getSelectedList() {
        return new ArrayList<>(selected);
    }

    public void clear() {
        selected.clear();
    }

    public void putSelectionToIntent(Intent intent) {
        intent.putParcelableArrayListExtra("preview_list", getSelectedList());
        intent.putExtra("preview_start", 0);
    }

    /**
     * Previews the whole bucket of the item, starting at the item.
     */
    public void putPreviewToIntent(Intent intent, PhotoItem item) {
        PhotoBucket bucket = getBucket(item.bucketID);
        ArrayList<PhotoItem> list = bucket == null ? new ArrayList<>() : new ArrayList<>(bucket.items);
        if (list.isEmpty()) {
            list.add(item);
        }
        intent.putParcelableArrayListExtra("preview_list", list);
        intent.putExtra("preview_start", Math.max(0, list.indexOf(item)));
    }
}
