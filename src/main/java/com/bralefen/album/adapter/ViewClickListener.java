/*
 * Taps from the picker grid: a video cell, a picture cell, or a picture's badge.
 */
package com.bralefen.album.adapter;

import android.view.View;

import com.bralefen.album.beans.PhotoItem;

public interface ViewClickListener {
    void onVideoClick(View view, PhotoItem photoItem);

    void onItemClick(View view, PhotoItem photoItem);

    /** view is the item's selection badge. */
    void onSelectClick(View view, PhotoItem photoItem);
}
