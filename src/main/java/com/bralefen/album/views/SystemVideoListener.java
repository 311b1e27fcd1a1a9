/*
 * Playback callbacks for start, completion, pause and stop.
 */
package com.bralefen.album.views;

public interface SystemVideoListener {
    void onStart();

    void onComplete();

    void onPause();

    void onStop();
}
