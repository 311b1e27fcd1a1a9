/*
 * Lets callers query the bubble overlay: whether one is visible, its view if any, and whether it
 * accepts touches.
 */
package com.alvevo.wedding.watch.popup;

import android.view.View;

import org.jetbrains.annotations.Nullable;

public interface WatchBubbleListener {

    /** 当前是否有气泡浮层显示*/
    boolean isBubbleVisible();

    /** 获取当前显示的气泡浮层view*/
    @Nullable View getBubbleView();

    /** 当前气泡浮层view是否可以接受触摸*/
    boolean isBubbleClickable();

}
