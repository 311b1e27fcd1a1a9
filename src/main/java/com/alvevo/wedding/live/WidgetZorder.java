/*
 * Names widget layers in a live room; each ordinal follows declaration order.
 */
package com.alvevo.wedding.live;

public enum  WidgetZorder {
    background,
    background_video,
    main_video,
    normal_video,
    faceu,
    gift,
    privilege,
    crown,
}
