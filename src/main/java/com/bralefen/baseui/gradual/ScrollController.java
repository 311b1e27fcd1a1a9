package com.bralefen.baseui.gradual;

/**
 * An outer scrolling container that a GradualRecycleView can pause while the list is dragged.
 */
public interface ScrollController {
    void setScrollEnabled(boolean enabled);

    void requestDisallowInterceptTouchEvent(boolean disallow);
}
