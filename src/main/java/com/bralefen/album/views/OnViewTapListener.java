/*
 * Receives a single tap on a view and where in it it landed.
 */
package com.bralefen.album.views;

import android.view.View;

public interface OnViewTapListener {
    void onViewTap(View view, float x, float y);
}
