/*
 * Draws a horizontal slider with a track, a round thumb and, while a finger is held down, a
 * percentage label optionally set over a bubble image, and reports progress from 0 to 1 to an
 * optional listener. Attributes are read once in the constructor. onSizeChanged derives the track
 * geometry that each draw step reads. onDraw paints track, label and thumb in that order, so the
 * thumb lands on top. Touches map the finger's x position onto the track, and a delayed runnable
 * shows the label only after the finger has stayed down for showValueDelay milliseconds.
 */
package com.alvevo.wedding.baseui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.bralefen.baseui.R;

public class BeautyProgressBar extends View {

    public static final int DEFAULT_PROGRESS_COLOR = Color.parseColor("#FFFF4081");
    public static final int DEFAULT_BACKGROUND_COLOR = Color.parseColor("#FFDDDDDD");
    public static final int DEFAULT_THUMB_COLOR = Color.parseColor("#FFFF4081");
    public static final int DEFAULT_TEXT_COLOR = Color.parseColor("#FF4A4A4A");

    private int strokeWidth = 8;
    private int progressColor = DEFAULT_PROGRESS_COLOR;
    private int backgroundColor = DEFAULT_BACKGROUND_COLOR;
    private int thumbRadius = 25;
    private int thumbColor = DEFAULT_THUMB_COLOR;
    private int textColor = DEFAULT_TEXT_COLOR;
    /**
     * Fraction of the track that is filled; each write clamps it to 0..1.
     */
    private float progress = 0F;
    /**
     * Set by showValueRunnable after the press delay and cleared on release; drawText paints
     * nothing while it is false.
     */
    private boolean showValue = false;
    private int showValueDelay = 200;
    private int defaultTextOffset = 50;
    private int baseSize = 30;
    private int minRadius = 8;
    private int stepCount = 15;
    private boolean showBubble = true;

    /**
     * One Paint shared by all draw steps, so each step sets its own color, stroke width and text
     * settings before drawing.
     */
    private Paint paint;
    private int viewWidth;
    /**
     * Track ends are pixel insets: trackStartX from the left edge and trackEndX from the right
     * edge, so the track runs from trackStartX to viewWidth - trackEndX.
     */
    private int trackStartX;
    private int trackEndX;
    private int trackY;

    private int scaledRadius;
    private float stepWidth;
    private float stepHeight;
    private float textOffset;
    private float textSize;

    private boolean touching;
    private Runnable showValueRunnable;

    /**
     * Created lazily by loadBubble on the first labeled draw and recycled when the view leaves the
     * window.
     */
    private Bitmap bubbleBitmap = null;

    private OnProgressChangedListener progressListener;

    public BeautyProgressBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BeautyProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        initPaint();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                touching = true;
                // The label appears only if the finger stays down past showValueDelay; release
                // removes the pending runnable, so a quick tap never shows it.
                postDelayed(showValueRunnable, showValueDelay);
                updateProgress((int) event.getX());
            }
            break;
            case MotionEvent.ACTION_MOVE: {
                updateProgress((int) event.getX());
            }
            break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                touching = false;
                // Hiding the label here as well covers the case where the runnable already ran.
                showValue = false;
                removeCallbacks(showValueRunnable);
                postInvalidate();
            }
            break;
            default:
                break;
        }
        // Returning true for every action keeps the gesture's later move and up events coming to
        // this view.
        return true;
    }

    /**
     * Clamps x to the drawn track and turns it into a fraction; e.g. viewWidth 500, trackStartX
     * 40, trackEndX 40 and x 250 give (250 - 40) / 420 = 0.5, reported to the listener with
     * fromUser true.
     */
    private void updateProgress(int x) {
        if (x < trackStartX) {
            x = trackStartX;
        } else if (x > viewWidth - trackEndX) {
            x = viewWidth - trackEndX;
        }
        progress = (x - trackStartX) * 1F / (viewWidth - trackStartX - trackEndX);

        if (progressListener != null) {
            progressListener.onProgressChanged(this, progress, true);
        }
        postInvalidate();
    }

    private void computeLayout() {
        textOffset = defaultTextOffset;
        textSize = baseSize;
        // Because textSize was just set equal to baseSize, the factor (1 - textSize / baseSize) is
        // 0 and scaledRadius here comes out as minRadius.
        scaledRadius = (int) (minRadius + (1F - textSize * 1F / baseSize) * (thumbRadius - minRadius));
    }

    private void drawThumb(Canvas canvas) {
        Paint paint = this.paint;
        paint.setColor(thumbColor);
        // Same x formula as the end of the filled track and the label, so thumb, fill and label
        // stay aligned.
        float x = trackStartX + (viewWidth - trackStartX - trackEndX) * progress;
        canvas.drawCircle(x, trackY, thumbRadius, paint);
    }

    private void drawTrack(Canvas canvas) {
        computeLayout();
        Paint paint = this.paint;
        float y = trackY;
        paint.setColor(progressColor);
        paint.setStrokeWidth(strokeWidth);
        // This is the x where the filled segment ends: the line left of it uses progressColor and
        // the rest uses backgroundColor.
        float width = trackStartX + (viewWidth - trackStartX - trackEndX) * progress;
        canvas.drawLine(trackStartX, y, width, y, paint);
        paint.setColor(backgroundColor);
        canvas.drawLine(width, y, viewWidth - trackEndX, y, paint);
    }

    private void drawText(Canvas canvas) {
        if (!showValue) {
            return;
        }
        if (showBubble) {
            loadBubble();
        }
        Paint paint = this.paint;
        paint.setColor(textColor);
        // Truncates to a whole percent, so 0.999 shows as 99 and only a full track shows 100.
        String valueText = String.valueOf((int) (progress * 100));
        float x = trackStartX + (viewWidth - trackStartX - trackEndX) * progress;
        // The text baseline sits textOffset pixels above the track line, and Align.CENTER below
        // centers the text on x.
        float y = trackY - textOffset;

        // Resets the stroke width that drawTrack left on the shared paint, which under
        // FILL_AND_STROKE would thicken the glyphs.
        paint.setStrokeWidth(0);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(textSize);

        if (showBubble && bubbleBitmap != null && !bubbleBitmap.isRecycled()) {
            Paint.FontMetrics fontMetrics = paint.getFontMetrics();
            int textHeight = (int) (fontMetrics.bottom - fontMetrics.top);
            // The bubble's top is the thumb's top raised by textOffset, then shifted by the font's
            // bottom minus half the text height.
            float textY = (trackY - thumbRadius - textOffset) + fontMetrics.bottom - textHeight / 2F;
            canvas.drawBitmap(bubbleBitmap, x - bubbleBitmap.getWidth() / 2, textY, paint);
        }
        canvas.drawText(valueText, x, y, paint);
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        // Posted on press and removed on release; running it switches the label on and redraws.
        showValueRunnable = new Runnable() {
            @Override
            public void run() {
                showValue = true;
                postInvalidate();
            }
        };
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // Without attributes the field initializers stay in effect.
        if (attrs == null) {
            return;
        }

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BeautyProgressBar);
        progressColor = ta.getColor(R.styleable.BeautyProgressBar_progressColor, DEFAULT_PROGRESS_COLOR);
        backgroundColor = ta.getColor(R.styleable.BeautyProgressBar_progressBackgroundColor, DEFAULT_BACKGROUND_COLOR);
        thumbColor = ta.getColor(R.styleable.BeautyProgressBar_thumbColor, DEFAULT_THUMB_COLOR);
        textColor = ta.getColor(R.styleable.BeautyProgressBar_textColor, DEFAULT_TEXT_COLOR);
        strokeWidth = ta.getDimensionPixelSize(R.styleable.BeautyProgressBar_strokeWidth, 8);
        thumbRadius = ta.getDimensionPixelSize(R.styleable.BeautyProgressBar_thumbRadius, 25);
        showValueDelay = ta.getDimensionPixelSize(R.styleable.BeautyProgressBar_showValueDelay, 200);
        minRadius = ta.getDimensionPixelSize(R.styleable.BeautyProgressBar_minRadius, 8);
        stepCount = ta.getInt(R.styleable.BeautyProgressBar_stepCount, 15);
        baseSize = ta.getDimensionPixelSize(R.styleable.BeautyProgressBar_baseSize, 30);
        defaultTextOffset = ta.getDimensionPixelSize(R.styleable.BeautyProgressBar_textOffset, 50);
        // Clamped to 0..1 so an out-of-range XML value cannot place the thumb off the track.
        progress = Math.max(0, Math.min(1, ta.getFloat(R.styleable.BeautyProgressBar_progress, 0)));
        showBubble = ta.getBoolean(R.styleable.BeautyProgressBar_showBubble, true);
        // A TypedArray must be recycled after reading so the framework can reuse it.
        ta.recycle();
    }

    private void loadBubble() {
        if (bubbleBitmap == null) {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.beauty_progress_bubble);
            // Sized from baseSize; e.g. baseSize 30 gives 84 by 63 pixels.
            bubbleBitmap = Bitmap.createScaledBitmap(bitmap, (int) (baseSize * 4 * 0.7F), (int) (baseSize * 3 * 0.7F), true);
            // createScaledBitmap can return the source itself when the size already matches, so
            // the source is recycled only when it is a separate bitmap.
            if (bubbleBitmap != bitmap) {
                bitmap.recycle();
            }
        }
    }

    private void computeSize(int width, int height) {
        viewWidth = width;
        paint.setTextSize(baseSize);
        // Roughly the width of a two-digit label: baseSize 30 gives 42, so with the default thumb
        // radius half is max(42, 25) = 42.
        int textLengthInt = (int) (baseSize * 2 * 0.7F);
        // leave room on both sides for the thumb or the value bubble, whichever is wider
        int half = Math.max(textLengthInt, thumbRadius);
        // Start and end padding exist only from API 17, so older versions ignore padding and use
        // the bare margin.
        if (Build.VERSION.SDK_INT > 16) {
            trackStartX = getPaddingStart() + half;

            int paddingEnd = getPaddingEnd();
            trackEndX = half + paddingEnd;
        } else {
            trackStartX = half;
            trackEndX = half;
        }
        // Splits textOffset and baseSize into stepCount parts; e.g. 50 / 15 ≈ 3.33 and 30 / 15 =
        // 2.
        stepWidth = defaultTextOffset * 1F / stepCount;
        stepHeight = baseSize * 1F / stepCount;
        scaledRadius = (int) (minRadius + (1F - textSize * 1F / baseSize) * (thumbRadius - minRadius));
        // Places the track so the thumb's bottom edge rests on the bottom padding; e.g. height
        // 120, radius 25 and no padding give trackY 95.
        trackY = height - thumbRadius - getPaddingBottom();
    }

    /**
     * Clamps and redraws, and calls the listener only for programmatic changes (fromUser false),
     * since drags already notify through updateProgress.
     */
    public void setProgress(float progress, boolean fromUser) {
        this.progress = clamp(progress);
        invalidate();
        if (!fromUser && progressListener != null) {
            progressListener.onProgressChanged(this, progress, false);
        }
    }

    /**
     * E.g. 1.5 becomes 1 and -0.2 becomes 0.
     */
    private float clamp(float weight) {
        if (weight > 1F) {
            weight = 1F;
        } else if (weight < 0F) {
            weight = 0F;
        }
        return weight;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Recycling and nulling lets loadBubble decode a fresh bitmap if the view is attached and
        // shows its label again.
        if (bubbleBitmap != null && !bubbleBitmap.isRecycled()) {
            bubbleBitmap.recycle();
            bubbleBitmap = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawTrack(canvas);
        drawText(canvas);
        drawThumb(canvas);
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        // Recomputes all track geometry whenever the view is resized, because every draw step
        // reads these values.
        computeSize(width, height);
        super.onSizeChanged(width, height, oldWidth, oldHeight);
    }

    /**
     * Called with fromUser true from touch handling and false from setProgress.
     */
    public interface OnProgressChangedListener {
        void onProgressChanged(BeautyProgressBar progressBar, float progress, boolean fromUser);
    }


}
