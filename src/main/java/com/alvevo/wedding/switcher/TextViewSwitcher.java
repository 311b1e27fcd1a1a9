/*
 * TextSwitcher whose two TextViews get their size, color, gravity, animations and clickability
 * from the Switcher style attributes. The constructor reads every attribute before initView,
 * because setFactory builds both text views at once and they copy the fields at that moment. Each
 * view is single-line with a marquee that repeats once. When clickable, a tap reports the stored
 * clickIndex to an optional listener.
 */
package com.alvevo.wedding.switcher;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.bralefen.baseui.R;
import com.bralefen.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class TextViewSwitcher extends TextSwitcher {

    /**
     * 14 dp is converted to pixels once, when the class is loaded, and is used when no textSize
     * attribute is given.
     */
    private static final int DEFAULT_TEXT_SIZE = DisplayUtils.dpToPx(14.0F);

    private List<String> texts = new ArrayList<>();
    private int clickIndex;
    private ISwitcher.SwitcherClickListener clickListener;
    private int textSize = DEFAULT_TEXT_SIZE;
    /**
     * Opaque white in ARGB, which is also the fallback when textColor is not set.
     */
    private int textColor = 0xffffffff;
    /**
     * Left and vertically centred unless the textGravity attribute picks another value.
     */
    private int gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
    private int enterAnimRes = R.anim.switcher_in;
    private int exitAnimRes = R.anim.switcher_out;
    private boolean clickable = false;
    private boolean attached = false;

    public TextViewSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.Switcher);
        // getDimensionPixelSize yields pixels, which matches the pixel unit used when the views
        // are built.
        textSize = array.getDimensionPixelSize(R.styleable.Switcher_textSize, textSize);
        textColor = array.getColor(R.styleable.Switcher_textColor, 0xffffffff);
        // Gravity arrives as an integer code: 1 centers the text, 2 aligns it right and vertically
        // centred, and 0 or any other value keeps the left default.
        int textGravity = array.getInt(R.styleable.Switcher_textGravity, 0);
        enterAnimRes = array.getResourceId(R.styleable.Switcher_textAnimation, enterAnimRes);
        exitAnimRes = array.getResourceId(R.styleable.Switcher_textAnimation, exitAnimRes);
        // Only the value at construction counts, because the views and their click listeners are
        // made during initView.
        clickable = array.getBoolean(R.styleable.Switcher_clickable, false);
        array.recycle();
        if (textGravity == 1) {
            gravity = Gravity.CENTER;
        } else if (textGravity == 2) {
            gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        }
        initView(context);
    }

    private void initView(Context context) {
        setFactory(new ViewFactory() {
            @Override
            public View makeView() {
                TextView textView = new TextView(getContext());
                textView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT));
                // The size is applied in pixels because textSize already holds a pixel value; the
                // default sp unit would scale it a second time.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                textView.setTextColor(textColor);
                textView.setGravity(gravity);
                textView.setSingleLine(true);
                // The marquee scrolls overflowing text once, and single-line mode is what lets the
                // marquee ellipsize take effect.
                textView.setMarqueeRepeatLimit(1);
                textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                // Views built while clickable is false get no click listener at all, so they never
                // report clicks.
                if (clickable) {
                    textView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (clickListener != null) {
                                // The index sent is the stored clickIndex, not the position of the
                                // tapped view.
                                clickListener.onItemClick(clickIndex);
                            }
                        }
                    });
                }
                return textView;
            }
        });
        setInAnimation(AnimationUtils.loadAnimation(context.getApplicationContext(), enterAnimRes));
        setOutAnimation(AnimationUtils.loadAnimation(context.getApplicationContext(), exitAnimRes));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The attached flag follows the window lifecycle and is updated after the superclass has
        // run.
        attached = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
    }
}
