/*
 * setTags builds one TextView per Tag using the style fields as they stand at that call, so style
 * setters must run before setTags to affect those views. onMeasure measures each tag at the fixed
 * tag height and walks the tags left to right to count rows and find the widest row. onLayout
 * repeats the same wrapping walk to place them, using the widths measured earlier.
 */
package com.bralefen.baseui.views.widget.tag;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * Tags laid out left to right, wrapping to a new row when a row is full. Each tag is a TextView of
 * the set height, text size, padding and background; a tap reports its Tag.
 */
public class UnsetTagView extends ViewGroup {
    private TagClickListener tagClickListener;
    private int tagBackground;
    private int tagHeight = dp(30);
    private float tagTextSizeSp = 13;
    private int tagPaddingHorizontal = dp(12);
    private int tagPaddingVertical;
    private int tagMargin = dp(10);

    public UnsetTagView(Context context) {
        this(context, null);
    }

    public UnsetTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTagClickListener(TagClickListener listener) {
        this.tagClickListener = listener;
    }

    public void setTagBackground(int resId) {
        this.tagBackground = resId;
    }

    public void setTagHeight(int heightDp) {
        this.tagHeight = dp(heightDp);
    }

    public void setTagTextSize(int sizeSp) {
        this.tagTextSizeSp = sizeSp;
    }

    public void setTagPadding(int horizontalDp, int verticalDp) {
        this.tagPaddingHorizontal = dp(horizontalDp);
        this.tagPaddingVertical = dp(verticalDp);
    }

    public void setTagMargin(int marginDp) {
        this.tagMargin = dp(marginDp);
    }

    /**
     * Replaces all tags with these.
     */
    public void setTags(List<Tag> tags) {
        removeAllViews();
        if (tags == null) {
            return;
        }
        for (Tag tag : tags) {
            TextView textView = new TextView(getContext());
            textView.setText(tag.getText());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, tagTextSizeSp);
            textView.setTextColor(Color.rgb(0x33, 0x33, 0x33));
            textView.setGravity(Gravity.CENTER);
            textView.setSingleLine(true);
            textView.setPadding(tagPaddingHorizontal, tagPaddingVertical, tagPaddingHorizontal, tagPaddingVertical);
            // 0 means no background resource, so the TextView keeps its default.
            if (tagBackground != 0) {
                textView.setBackgroundResource(tagBackground);
            }
            textView.setOnClickListener(v -> {
                if (tagClickListener != null) {
                    tagClickListener.onTagClick(tag);
                }
            });
            // The width wraps the text, but the height is the fixed tag height, which onMeasure
            // also forces with an EXACTLY spec.
            addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, tagHeight));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // Without a width bound, nothing wraps and all tags form one row.
        boolean bounded = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
        int x = 0;
        int rows = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Each child gets at most the content width, so an overlong tag is limited to it.
            child.measure(MeasureSpec.makeMeasureSpec(bounded ? maxWidth : 0, bounded ? MeasureSpec.AT_MOST : MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(tagHeight, MeasureSpec.EXACTLY));
            int w = child.getMeasuredWidth();
            // The first tag always opens a row, even if it is wider than the bound. For example,
            // with maxWidth 300, margin 30 and widths 120 and 150, the second tag starts at 150
            // and ends at 300, so it stays on row one.
            if (rows == 0 || (bounded && x + w > maxWidth)) {
                rows++;
                x = 0;
            }
            x += w + tagMargin;
            // Removes the trailing margin, so widest is the row's content width.
            widest = Math.max(widest, x - tagMargin);
        }
        // Rows are separated by the margin, with none above or below; for example, 3 rows of 30 px
        // with margin 10 give 110.
        int height = rows == 0 ? 0 : rows * tagHeight + (rows - 1) * tagMargin;
        setMeasuredDimension(resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The wrap test matches onMeasure's, so rows fall as counted when the width is the same.
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = getPaddingTop();
        boolean first = true;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            if (!first && x + w > maxWidth) {
                x = 0;
                y += tagHeight + tagMargin;
            }
            first = false;
            child.layout(getPaddingLeft() + x, y, getPaddingLeft() + x + w, y + tagHeight);
            x += w + tagMargin;
        }
    }

    /**
     * The result is truncated toward zero; for example, 1 dp at density 0.75 gives 0 px.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
