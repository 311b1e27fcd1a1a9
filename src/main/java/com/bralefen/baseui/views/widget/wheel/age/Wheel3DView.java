/*
 * Adds list input, renamed accessors and one external change listener on top of WheelView, and
 * styles rows by their distance from the middle. The constructor registers one changing listener
 * that forwards to whatever setmOnWheelChangedListener last stored, so replacing the listener adds
 * no further callback.
 */
package com.bralefen.baseui.views.widget.wheel.age;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

import java.util.List;

/**
 * WheelView drawn as a drum: rows shrink and fade the further they are from the middle. It takes
 * its items as a list and reports changes to one listener.
 */
public class Wheel3DView extends WheelView {
    private final float textSize;
    private OnWheelChangedListener wheelChangedListener;

    public Wheel3DView(Context context) {
        this(context, null);
    }

    public Wheel3DView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 17, getResources().getDisplayMetrics());
        addChangingListener((wheel, oldValue, newValue) -> {
            if (wheelChangedListener != null) {
                wheelChangedListener.onChanged(wheel, oldValue, newValue);
            }
        });
    }

    public void setData(List<? extends CharSequence> data) {
        // A null list gives an empty wheel. Each element becomes a String, so a null element shows
        // the text null.
        String[] items = new String[data == null ? 0 : data.size()];
        for (int i = 0; i < items.length; i++) {
            items[i] = String.valueOf(data.get(i));
        }
        setItems(items);
    }

    /**
     * Selects the item at this index.
     */
    public void setmOptions(int index) {
        setCurrentItem(index);
    }

    public int currentItemValue() {
        return getCurrentItem();
    }

    public CharSequence currentItemText() {
        return getCurrentValue();
    }

    public void setmOnWheelChangedListener(OnWheelChangedListener listener) {
        this.wheelChangedListener = listener;
    }

    @Override
    protected void applyRowStyle(Paint paint, float distance) {
        super.applyRowStyle(paint, distance);
        // At distance 0 a row is 17 sp at full opacity, and at distance 1 it is 65% of that size
        // with alpha 102. setAlpha runs after super's setColor, so it overrides the colour's
        // alpha.
        paint.setTextSize(textSize * (1f - 0.35f * distance));
        paint.setAlpha((int) (255 * (1f - 0.6f * distance)));
    }
}
