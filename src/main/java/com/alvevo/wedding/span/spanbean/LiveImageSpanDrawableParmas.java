package com.alvevo.wedding.span.spanbean;

/**
 * Size of an icon drawn in a span and the space left before and after it, in pixels.
 */
public class LiveImageSpanDrawableParmas {
    public int marginLeft;
    public int marginRight;
    public int width;
    public int height;

    public LiveImageSpanDrawableParmas(int marginLeft, int marginRight, int width, int height) {
        this.marginLeft = marginLeft;
        this.marginRight = marginRight;
        this.width = width;
        this.height = height;
    }
}
