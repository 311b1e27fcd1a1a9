/*
 * Shows a block of text with a toggle label that switches between a three-line collapsed view and
 * a thirty-line expanded one. Callers set the text and the line width, then call refresh. refresh
 * estimates how many characters fit in three lines and decides whether the toggle is needed at
 * all. The expanded flag survives refresh calls, so refreshing again keeps whichever state the
 * user last chose.
 */
package com.alvevo.wedding.home.ui;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bralefen.utils.StringUtils;
import com.alvevo.wedding.R;
import com.alvevo.wedding.message.tencentim.face.FaceManager;

public class CollapsibleView extends LinearLayout {

    /**
     * Resolved once, when the class is first loaded.
     */
    public static final String EXPAND_TEXT = StringUtils.getString(R.string.feed_full_text);
    public static final String COLLAPSE_TEXT = StringUtils.getString(R.string.feed_pack_up);

    private CharSequence text;
    private TextView contentView;
    private TextView toggleView;

    /**
     * Width of one line in pixels; a value of zero or less skips measuring, so the whole text
     * counts as fitting.
     */
    private int lineWidth;
    /**
     * Number of characters estimated to fit in three lines; refresh recomputes it, and longer text
     * gets the toggle.
     */
    private int visibleLength;
    /**
     * Whether the full text is currently shown; refresh keeps this value rather than resetting it.
     */
    private boolean expanded;

    public CollapsibleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * If the text contains a newline, returns the index of the first one, so any multi-line text
     * is treated as longer than what fits and gets the toggle.
     */
    private int getFittedLength(CharSequence text, int lineWidth) {
        String textStr = text.toString();
        int index =textStr.indexOf("\n");
        if (index>= 0) {
            return  textStr.indexOf("\n");
        }
        int fittedLength = text.length();

        // Without a known width nothing can be measured, so the full length is returned and
        // refresh shows the text without the toggle.
        if (lineWidth <= 0) {
            return fittedLength;
        }
        TextPaint textPaint = contentView.getPaint();

        //文本宽度
        float textWidth = textPaint.measureText(text, 0, fittedLength);
        //文本行数
        int lineCount = (int) (textWidth / lineWidth);

        // Rounds the line count up: a text width of 250 px with lineWidth 100 gives 2, plus 1 for
        // the remainder, so 3 lines.
        if (textWidth % lineWidth != 0) {
            lineCount += 1;
        }

        // Only text longer than three lines is trimmed. The first estimate scales the count to
        // about four lines' worth, for example 200 chars over 5 lines gives 200*4/5 = 160, and the
        // loop then shrinks it.
        if (lineCount > 3) {
            //主要步骤,截断后的字符数根据行数调整,字符总数*4/行数
            fittedLength = (int) (1.0f * fittedLength * 4 / lineCount);
            //再微调一下,实现3行
            float temWidth;
            // Measures first and then decrements, so the returned length is one less than the
            // first prefix whose width fits within three line widths.
            do {
                temWidth = textPaint.measureText(text, 0, fittedLength);
                fittedLength -= 1;

            } while (temWidth > lineWidth * 3.0f);
        }
        return fittedLength;
    }

    /**
     * Inflates the layout into this vertical LinearLayout and finds the views with ids text and
     * toggle; a tap on the toggle flips between expanded and collapsed.
     */
    private void initView(Context context) {
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.layout_collapsible_view, this);
        contentView = findViewById(R.id.text);
        contentView.setHighlightColor(context.getResources().getColor(R.color.collapsible_highlight));
        toggleView = findViewById(R.id.toggle);

        toggleView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (expanded) {
                    collapse();
                } else {
                    expand();
                }
            }
        });
    }

    /**
     * Shows the text capped at three lines, and the toggle offers to expand it.
     */
    private void collapse() {
        expanded = false;
        contentView.setText(text);
        contentView.setMaxLines(3);
        toggleView.setText(EXPAND_TEXT);
        toggleView.setVisibility(VISIBLE);
    }

    /**
     * Raises the cap to thirty lines rather than removing it, so very long text is still cut off.
     */
    private void expand() {
        expanded = true;
        contentView.setText(text);
        contentView.setMaxLines(30);
        toggleView.setText(COLLAPSE_TEXT);
        toggleView.setVisibility(VISIBLE);
    }

    /**
     * Call this after setText and setLineWidth. When the text is too long, it applies the
     * collapsed or expanded layout, keeping the current state; otherwise it shows the text plainly
     * and hides the toggle.
     */
    public void refresh() {
        visibleLength = text == null ? 0 : getFittedLength(text, lineWidth);
        if (text != null && text.length() > visibleLength) {
            //长文本扩展
            if (expanded) {
                expand();
            } else {
                collapse();
            }
        } else {
            // Non-null short text goes through FaceManager, while a null text is passed straight
            // to the TextView.
            if (text != null) {
                FaceManager.setFaceText(contentView, text, false);
            } else {
                contentView.setText(text);
            }
            // Short text still gets a four-line cap, one line more than the collapsed state
            // allows.
            contentView.setMaxLines(4);
            toggleView.setVisibility(GONE);
        }
    }

    /**
     * Applies the same size to the text and the toggle; TextView.setTextSize(float) reads the
     * value as sp.
     */
    public void setContentTextSize(int sp) {
        if (contentView != null) {
            contentView.setTextSize(sp);
        }
        if (toggleView != null) {
            toggleView.setTextSize(sp);
        }
    }

    /**
     * Only stores the text; nothing is shown until refresh is called.
     */
    public void setText(CharSequence text) {
        this.text = text;
    }

    public void setTextColor(int color) {
        if (contentView != null) {
            contentView.setTextColor(color);
        }
    }

    /**
     * Stored for the next refresh; it does not measure again by itself.
     */
    public void setLineWidth(int lineWidth) {
        this.lineWidth = lineWidth;
    }
}
