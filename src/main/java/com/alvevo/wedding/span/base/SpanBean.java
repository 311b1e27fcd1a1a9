/*
 * Holds a span's input values keyed by int in a SparseArray, which each span kind's getters read.
 */
package com.alvevo.wedding.span.base;

import android.util.SparseArray;

public class SpanBean {

    private SparseArray<Object> data = null;

    public SpanBean() {
        this.data = new SparseArray<>();
    }

    public Object getData(int key) {
        return data != null ? data.get(key) : null;
    }

    public SpanBean setData(int key, Object value) {
        // Null values are dropped.
        if (data != null && value != null) {
            data.put(key, value);
        }
        return this;
    }
}
