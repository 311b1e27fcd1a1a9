/*
 * Callback receiving a possibly null view and its new layout bounds.
 */
package com.alvevo.wedding.notice;

import android.view.View;

import org.jetbrains.annotations.Nullable;

public interface NoticeOnLayoutChangeListener {
    void onLayoutChange(@Nullable View v, int left, int top, int right, int bottom);
}
