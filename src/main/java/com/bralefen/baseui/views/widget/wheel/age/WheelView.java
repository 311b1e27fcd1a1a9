/*
 * Keeps a string array and a clamped selected index. It draws the selected row between two divider
 * lines with up to three neighbours on each side, and turns vertical drags into index steps. Every
 * index change goes through setItems or setCurrentItem, which clamp the index and call
 * notifyChanged only when it moves. dragOffset holds the part of a drag not yet turned into a step
 * and shifts the drawn rows by that amount until the finger lifts.
 */
package com.bralefen.baseui.views.widget.wheel.age;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker: the current item sits in the middle row between two lines, with neighbours
 * above and below. Dragging moves the selection a row at a time; each change is reported to the
 * changing listeners.
 */
public class WheelView extends View {
    /**
     * Gives the height in rows when the parent leaves it free; onDraw also uses half of it, 2, to
     * scale distance.
     */
    private static final int VISIBLE_ROWS = 5;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final int rowHeight;
    private String[] items = new String[0];
    private int currentItem;
    private float lastY;
    private float dragOffset;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rowHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        linePaint.setColor(0xFFE5E5E5);
    }

    /**
     * A null array shows nothing; the selection is kept inside the new items.
     */
    public void setItems(String[] items) {
        this.items = items == null ? new String[0] : items;
        int old = currentItem;
        // Clamps the index into 0..length-1; with an empty array this gives 0, because max runs
        // last. For example, index 7 with 3 items becomes 2 and reports a change from 7 to 2.
        currentItem = Math.max(0, Math.min(currentItem, this.items.length - 1));
        if (old != currentItem) {
            notifyChanged(old, currentItem);
        }
        invalidate();
    }

    public String[] getItems() {
        return items;
    }

    public void setCurrentItem(int index) {
        // On an empty wheel the call is ignored, so the index stays as setItems left it.
        if (items.length == 0) {
            return;
        }
        int old = currentItem;
        currentItem = Math.max(0, Math.min(index, items.length - 1));
        if (old != currentItem) {
            notifyChanged(old, currentItem);
        }
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * The text of the current item, or an empty string when there are no items.
     */
    public CharSequence getCurrentValue() {
        return items.length == 0 ? "" : items[currentItem];
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    protected void notifyChanged(int oldValue, int newValue) {
        // Iterating over a copy lets a listener add listeners during its callback without a
        // ConcurrentModificationException.
        for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Uses 5 rows, 200 dp, unless the spec is exact or smaller.
        int height = resolveSize(rowHeight * VISIBLE_ROWS, heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float x = getWidth() / 2f;
        canvas.drawLine(0, centerY - rowHeight / 2f, getWidth(), centerY - rowHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + rowHeight / 2f, getWidth(), centerY + rowHeight / 2f, linePaint);
        int half = VISIBLE_ROWS / 2;
        // Draws one extra row beyond each side so that a row sliding in during a drag is already
        // drawn; at index 0, rows -3 to -1 are skipped.
        for (int i = -half - 1; i <= half + 1; i++) {
            int index = currentItem + i;
            if (index < 0 || index >= items.length) {
                continue;
            }
            float rowCenter = centerY + i * rowHeight + dragOffset;
            // Distance is 0 on the centre line and reaches 1 three rows away; with 40 px rows, a
            // row 60 px off gets 0.5.
            float distance = Math.min(1f, Math.abs(rowCenter - centerY) / (rowHeight * (half + 1)));
            applyRowStyle(textPaint, distance);
            // Shifts the baseline by half of ascent plus descent so the glyphs are centred on
            // rowCenter.
            float baseline = rowCenter - (textPaint.descent() + textPaint.ascent()) / 2f;
            canvas.drawText(items[index], x, baseline, textPaint);
        }
    }

    /**
     * distance runs from 0 for the middle row to 1 at the edge.
     */
    protected void applyRowStyle(Paint paint, float distance) {
        paint.setColor(distance < 0.2f ? Color.rgb(0x22, 0x22, 0x22) : Color.rgb(0x99, 0x99, 0x99));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                dragOffset += event.getY() - lastY;
                lastY = event.getY();
                // Each half row of drag steps one item: dragging 50 px down with 40 px rows steps
                // back once and leaves 10 px. At either end, the offset keeps growing instead.
                while (dragOffset > rowHeight / 2f && currentItem > 0) {
                    dragOffset -= rowHeight;
                    setCurrentItem(currentItem - 1);
                }
                while (dragOffset < -rowHeight / 2f && currentItem < items.length - 1) {
                    dragOffset += rowHeight;
                    setCurrentItem(currentItem + 1);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // On release the leftover offset is dropped, so the wheel snaps back to the
                // selected row.
                dragOffset = 0;
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }
}
