/*
 * TextView that cuts its text down to maxLineCount lines at draw time, replacing the tail with
 * three dots while keeping the spans of the part it keeps. The limit defaults to three and follows
 * every call to setMaxLines.
 */
package com.alvevo.wedding.home.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

public class SpannableEllipsizeTextView extends AppCompatTextView {

    private SpannableStringBuilder ellipsizedText = new SpannableStringBuilder();
    private int maxLineCount;

    public SpannableEllipsizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Keeps a nonzero limit already set through setMaxLines during the super constructor;
        // otherwise the limit defaults to three.
        if (maxLineCount == 0) maxLineCount = 3;
    }

    public SpannableEllipsizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (maxLineCount == 0) maxLineCount = 3;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getLayout() != null && getLayout().getLineCount() > maxLineCount) {
            CharSequence text = getText();
            // Offset just past the last visible character of the last allowed line. Two characters
            // are dropped to make room for the dots: an end of 120 keeps characters 0 to 117 and
            // then appends "...".
            int index = getLayout().getLineVisibleEnd(maxLineCount - 1);
            if (text.length() > index) {
                ellipsizedText.clear();
                ellipsizedText.append(text.subSequence(0, index - 2)).append("...");
                // Replaces the view's own text, so the part past the cut no longer exists in this
                // view.
                setText(ellipsizedText);
            }
        }
        super.onDraw(canvas);
    }

    @Override
    public void setMaxLines(int maxLines) {
        super.setMaxLines(maxLines);
        // Also sets the line limit that onDraw uses for the ellipsis.
        maxLineCount = maxLines;
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        super.setText(text, type);
    }
}
