/*
 * Names three kinds of page-list update; the shown code defines only the constants and gives them
 * no behavior.
 */
package com.bralefen.baseui.feed.rlw;

public enum PageListType {
    REFRESH,
    APPEND,
    DIFF
}
