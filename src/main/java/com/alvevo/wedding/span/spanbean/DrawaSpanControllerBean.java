/*
 * Holds drawing state that SpanArrayWrapper passes to every span it applies: a tag buffer, URLs
 * keyed by int, and width/height points keyed by string, all created empty.
 */
package com.alvevo.wedding.span.spanbean;

import android.graphics.PointF;
import android.util.SparseArray;

import java.util.HashMap;

public class DrawaSpanControllerBean {

    public StringBuilder viewTag;
    public SparseArray<String> urlMap;
    public HashMap<String, PointF> widthHeightMap;

    public DrawaSpanControllerBean() {
        viewTag = new StringBuilder();
        urlMap = new SparseArray<>();
        widthHeightMap = new HashMap<>();
    }
}
