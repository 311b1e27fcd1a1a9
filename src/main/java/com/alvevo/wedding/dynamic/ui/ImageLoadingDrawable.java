/*
 * Drawable that paints a circular progress ring: a full grey track, a coloured arc proportional to
 * the level out of 10000, and optional centred percentage text. Configure it with the fluent
 * setters and then call build(), which computes the arc radius and creates the paints; draw,
 * setAlpha, setColorFilter and getOpacity all use those paints. Progress arrives through
 * onLevelChange, which stores the level and requests a redraw only for levels strictly between 0
 * and 10000.
 */
package com.alvevo.wedding.dynamic.ui;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.facebook.drawee.drawable.DrawableUtils;

public class ImageLoadingDrawable extends Drawable {

    //----------- paint ---------------
    private Paint trackPaint;//画滑动条track的画笔
    private Paint progressPaint;//画进度条的画笔
    private Paint textPaint;//画文字的画笔
    /**
     * Current progress from 0 to maxLevel, stored by onLevelChange and read in draw.
     */
    private int level;
    //一圈进度里面的参数
    //track固定颜色,浅灰
    private int trackColor = 0xffadadad;
    //progress颜色
    private int progressColor = 0xff0eb6d2;
    //进度条的半径
    private float radius = 16;
    //进度条宽度
    private float strokeWidth = 4;
    //进度条文字
    private String text;
    //进度条文字颜色
    private int textColor;
    //进度条文字大小
    private int textSize;
    //是否显示进度文字
    private boolean showText;

    //----------其他参数--------------
    //中心点x坐标
    private int centerX;
    //中心点y坐标
    private int centerY;
    //进度弧形的半径=半径中线
    private float arcRadius;
    /**
     * 10000 matches the standard Drawable level range, so level / maxLevel is the completed
     * fraction.
     */
    private int maxLevel = 10000;

    /**
     * 更新半径值为半径中线值
     */
    private void updateRadius() {
        // The arc is stroked along radius plus half the stroke width; for example radius 16 and
        // stroke 4 give arcRadius 18.
        arcRadius = this.radius + this.strokeWidth / 2;
        // Paints are recreated here from the current field values, so setter changes made after
        // build() take effect only when build() runs again.
        initPaints();
    }

    private void initPaints() {
        this.trackPaint = new Paint();
        this.trackPaint.setAntiAlias(true);
        this.trackPaint.setColor(this.trackColor);
        this.trackPaint.setStyle(Paint.Style.STROKE);
        this.trackPaint.setStrokeWidth(this.strokeWidth);

        this.progressPaint = new Paint();
        this.progressPaint.setAntiAlias(true);
        this.progressPaint.setColor(this.progressColor);
        this.progressPaint.setStyle(Paint.Style.STROKE);
        this.progressPaint.setStrokeWidth(this.strokeWidth);

        // textPaint exists only if showText was true when the paints were built, so
        // setShowText(true) must come before build().
        if(this.showText) {
            this.textPaint = new Paint();
            this.textPaint.setAntiAlias(true);
            this.textPaint.setTextSize(this.textSize);
            this.textPaint.setColor(this.textColor);
        }
    }

    public ImageLoadingDrawable build() {
        updateRadius();
        return this;
    }

    @Override
    public void draw(Canvas canvas) {
        // The track is drawn with maxLevel so that it is always a full circle, and the progress
        // arc is then drawn over it.
        drawProgressArc(canvas, this.maxLevel, this.trackPaint);
        float progressPercent = drawProgressArc(canvas, this.level, this.progressPaint);
        if(this.showText) {
            // For example, level 2500 gives 0.25 and the text "25%"; the int cast truncates, so
            // 0.999 shows as "99%".
            this.text = (int) (progressPercent * 100) + "%";
            //计算出文字的宽度
            float len = this.textPaint.measureText(text);
            // Shifting left by half the measured width centres the text horizontally; centerY is
            // used as the baseline, so the glyphs sit above the vertical centre.
            int x = (int) (this.centerX - len / 2);
            canvas.drawText(this.text, x, this.centerY, this.textPaint);
        }
    }

    /**
     * 画进度弧线，进度条和轨道共用
     * @param canvas
     * @param level 进度条使用进度值，轨道传maxLevel
     * @param paint 画笔，进度条用progressPaint,轨道用trackPaint
     * @return 进度百分比
     */
    private float drawProgressArc(Canvas canvas, int level, Paint paint) {
        // A level of 0 or below draws nothing and reports 0%.
        if (level > 0) {
            Rect rect = getBounds();
            // The centre is recomputed from the current bounds on every call, and draw reuses
            // these values to position the text.
            this.centerX = rect.centerX();
            this.centerY = rect.centerY();

            //定义绘画区域，矩形
            RectF rectF = new RectF();
            rectF.left = this.centerX - this.arcRadius;
            rectF.top = this.centerY - this.arcRadius;
            // Right and bottom come out as the centre plus arcRadius, giving a square with side 2
            // * arcRadius around the centre.
            rectF.right = this.centerX - this.arcRadius + this.arcRadius * 2;
            rectF.bottom = this.centerY - this.arcRadius + this.arcRadius * 2;

            //1.圆点
            //2.半径
            //3.startAngle 起始角度
            //4.sweepAngle 绘制角度，如果为负数就是逆时针绘制角度，正数就是顺时针绘制角度
            //5.false 设置是否显示圆心，true就是扇形（带圆心和半径），false就是圆弧
            //6.设置画笔
            float progressPercent = level / (float) this.maxLevel;
            // A start angle of -90 is twelve o'clock, and the sweep runs clockwise by 360 times
            // the fraction; for example level 5000 sweeps 180 degrees.
            canvas.drawArc(rectF, -90, 360 * progressPercent, false, paint);
            return progressPercent;
        }
        return 0;
    }

    @Override
    public void setAlpha(int alpha) {
        // Alpha and the colour filter are applied only to the progress paint; the track and text
        // keep their own settings.
        progressPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        progressPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Opacity is derived from the alpha of the progress colour alone.
        return DrawableUtils.getOpacityFromColor(progressPaint.getColor());
    }

    @Override
    protected boolean onLevelChange(int level) {
        this.level = level;
        //如果进度等于0或者进度满了（等于10000），不重绘
        if (level > 0 && level < 10000) {
            invalidateSelf();
            return true;
        }
        return false;
    }

    /**
     * Setters only store values; radius and stroke width reach the geometry and paints when
     * build() is called.
     */
    public ImageLoadingDrawable setRadius(int radius) {
        this.radius = radius;
        return this;
    }

    public ImageLoadingDrawable setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        return this;
    }

    public ImageLoadingDrawable setTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    public ImageLoadingDrawable setTextSize(int textSize) {
        this.textSize = textSize;
        return this;
    }

    public ImageLoadingDrawable setShowText(boolean showText) {
        this.showText = showText;
        return this;
    }
}
