/*
 * Holds one text overlay for an image span: text, color, pixel size, x offset, bold flag and
 * typeface, which the span's draw reads directly as public fields. Setters return this for
 * chaining. setSize converts dp to pixels, but the field default of 10 is not passed through that
 * conversion.
 */
package com.alvevo.wedding.span.span;

import android.graphics.Color;
import android.graphics.Typeface;

import com.bralefen.utils.DisplayUtils;

/**
 * Description:        just for drawing text in the bitmap
 */
public class LiveImageSpanTextParmas {

    /**
     * White is the default text color.
     */
    public static final int DEFAULT_COLOR = Color.parseColor("#ffffff");

    /** 文本文案*/
    public String text;
    /** 文本颜色 */
    public int    color     = DEFAULT_COLOR;
    /** 文本大小 默认为 10 */
    public int    size      = 10;
    /** 文本在Bitmap中X轴方向的偏移量*/
    public int    offsetX   = 0;
    /** 文本加粗 默认 */
    public boolean bold     = false;
    /** 字体 */
    public Typeface typeface = null;

    public LiveImageSpanTextParmas() {
    }

    public LiveImageSpanTextParmas setText(String text) {
        this.text = text;
        return this;
    }

    public LiveImageSpanTextParmas setColor(int color) {
        this.color = color;
        return this;
    }

    public LiveImageSpanTextParmas setOffsetX(int offsetX) {
        this.offsetX = offsetX;
        return this;
    }

    /**
     * Takes dp and stores pixels, so after this call the field holds a pixel size.
     */
    public LiveImageSpanTextParmas setSize(float size) {
        this.size = DisplayUtils.dpToPx(size);
        return this;
    }

    public LiveImageSpanTextParmas setBold(boolean isBold)  {
        this.bold = isBold;
        return this;
    }

    /**
     * Has the same effect as setText.
     */
    public LiveImageSpanTextParmas withText(String text) {
        this.text = text;
        return  this;
    }

    public LiveImageSpanTextParmas setTypeface(Typeface typeface) {
        this.typeface = typeface;
        return this;
    }

    /**
     * The int size goes through setSize and so is treated as dp and converted. If bold is true,
     * the typeface passed here is not used when drawing.
     */
    public LiveImageSpanTextParmas(String text, int color, int size, boolean bold, int offsetX,Typeface typeface) {
        this.withText(text)
                .setColor(color)
                .setSize(size)
                .setOffsetX(offsetX)
                .setBold(bold)
                .setTypeface(typeface);
    }

}
