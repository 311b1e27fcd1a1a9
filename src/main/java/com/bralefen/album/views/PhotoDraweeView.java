/*
 * Every touch goes to both a scale detector and a gesture detector, which share scale and
 * drawMatrix; onDraw applies that matrix to the canvas before the drawee draws. Pinching scales
 * the matrix around the pinch focus and dragging moves it only while zoomed. A double tap or
 * pinching back to 1x resets it. While zoomed the view stops its parent from intercepting touches,
 * so drags pan the picture instead of scrolling a pager.
 */
package com.bralefen.album.views;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Drawee view for a full-screen photo: pinch to zoom (1x to 3x), drag while zoomed, double tap to
 * reset, single tap reported to the tap listener. update gives it the image's size so the picture
 * keeps its aspect ratio; with auto-adjust on, the view's height follows that ratio.
 */
public class PhotoDraweeView extends SimpleDraweeView {
    /**
     * Zoom and pan applied to the canvas in onDraw; the identity matrix draws the picture as laid
     * out.
     */
    private final Matrix drawMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private OnViewTapListener viewTapListener;
    private boolean autoAdjustSize;
    private int imageWidth;
    private int imageHeight;
    /**
     * Current zoom, kept between 1 and 3 and in step with drawMatrix.
     */
    private float scale = 1f;

    public PhotoDraweeView(Context context) {
        this(context, null);
    }

    public PhotoDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps the new zoom and scales by the ratio actually applied, e.g. at 2.5 a
                // pinch factor of 1.5 asks for 3.75, is clamped to 3, and scales the matrix by
                // 1.2.
                float target = Math.max(1f, Math.min(3f, scale * detector.getScaleFactor()));
                float factor = target / scale;
                scale = target;
                if (target == 1f) {
                    // Resetting at 1x drops any pan left over, so the picture returns exactly to
                    // its laid-out place.
                    drawMatrix.reset();
                } else {
                    drawMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                }
                invalidate();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (viewTapListener != null) {
                    viewTapListener.onViewTap(PhotoDraweeView.this, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                scale = 1f;
                drawMatrix.reset();
                invalidate();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // While unzoomed the drag is not consumed, leaving it to whatever else handles it.
                if (scale > 1f) {
                    drawMatrix.postTranslate(-dx, -dy);
                    invalidate();
                    return true;
                }
                return false;
            }
        });
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        this.viewTapListener = listener;
    }

    public void setAutoAdjustSize(boolean autoAdjustSize) {
        this.autoAdjustSize = autoAdjustSize;
    }

    public void update(int imageWidth, int imageHeight) {
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        // A zero or negative size skips the aspect ratio and keeps the previous one, avoiding a
        // division by zero.
        if (imageWidth > 0 && imageHeight > 0) {
            setAspectRatio(1f * imageWidth / imageHeight);
        }
        if (autoAdjustSize) {
            requestLayout();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        if (scale > 1f) {
            // Only while zoomed; at 1x the parent may still take the gesture, e.g. for paging.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // Claims every event so both detectors keep receiving the whole gesture.
        return true;
    }

    @Override
    protected void onDraw(android.graphics.Canvas canvas) {
        // Save and restore keep the matrix from reaching anything drawn after this view.
        int count = canvas.save();
        canvas.concat(drawMatrix);
        super.onDraw(canvas);
        canvas.restoreToCount(count);
    }
}
