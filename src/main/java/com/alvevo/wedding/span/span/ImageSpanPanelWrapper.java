/*
 * Wraps a SpanImp and its SpanBean in an ImageSpan that is built from either a Drawable or a
 * Bitmap. getSize and draw both defer wholly to the SpanImp when it is disabled. Otherwise, a
 * non-empty getUrl with a bitmap in LiveSpanBitmapCache selects that bitmap. An empty getUrl
 * selects drawIcon when an icon URL exists, and anything else selects the span's own drawable. The
 * SpanImp's drawable params supply the margins and, without a cached bitmap, the measured size,
 * while its text params are drawn over the image with one shared Paint.
 */
package com.alvevo.wedding.span.span;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.text.style.ImageSpan;

import androidx.annotation.RequiresApi;

import com.bralefen.env.AppEnv;
import com.bralefen.imageloader.LiveSpanBitmapCache;
import com.bralefen.utils.DisplayUtils;
import com.alvevo.wedding.span.base.SpanBean;
import com.alvevo.wedding.span.base.SpanImp;

/**
 * Description:        Live Span抽象封装
 */
public class ImageSpanPanelWrapper {

    /**
     * 绘制 图片
     */
    private LiveVerticalImageSpan imageSpan;
    /**
     * 自定义SpanImp用于绘制
     */
    private SpanImp spanImp;
    /**
     * 属性 分装对象
     */
    private SpanBean spanBean;
    /**
     * 1dp对应在手机相关dpi下的 px值
     */
    private float scale = DisplayUtils.dpToPx(1);
    /**
     * Span 下标
     */
    private int index = 0;
    /**
     * span 图片是否来自本地
     */
    private boolean hasBitmap = false;

    /**
     * Set by draw: true only after a call that painted the cached bitmap, and reset to false on
     * every other path.
     */
    private boolean bitmapDrawn = false;

    /**
     * Shared by drawIcon and the overlay text; draw changes its size, color and typeface for each
     * text param, so the last settings carry over into the next drawIcon call.
     */
    private Paint paint;

    /***
     * Span 绘制
     * @param drawable img
     * @param spanImp 封装
     * @param spanBean 适配
     */
    @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
    public ImageSpanPanelWrapper(Drawable drawable, SpanImp spanImp, SpanBean spanBean) {
        this.spanImp = spanImp;
        this.spanBean = spanBean;

        initPaint();
        imageSpan = new LiveVerticalImageSpan(drawable);
    }

    @RequiresApi(api = Build.VERSION_CODES.DONUT)
    public ImageSpanPanelWrapper(Bitmap bitmap, SpanImp spanImp, SpanBean spanBean) {
        this.spanImp = spanImp;
        this.spanBean = spanBean;

        initPaint();
        imageSpan = new LiveVerticalImageSpan(bitmap);
    }

    /**
     * The null check keeps the existing paint and its settings if this runs again.
     */
    private void initPaint() {
        if(paint == null) {
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(Color.WHITE);
            paint.setDither(true);
            paint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
    }

    public LiveVerticalImageSpan getImageSpan() {
        return imageSpan;
    }

    public class LiveVerticalImageSpan extends ImageSpan {

        @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
        public LiveVerticalImageSpan(Drawable b) {
            super(b,ALIGN_BOTTOM);
        }

        @RequiresApi(api = Build.VERSION_CODES.DONUT)
        public LiveVerticalImageSpan(Bitmap b) {
            super(null, b);
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {

            // A disabled SpanImp paints everything itself; getSize uses the same check so that
            // width and painting come from the same source.
            if (!spanImp.isEnabled()) {
                spanImp.draw(canvas, text, start, end, x, top, y, bottom, paint);
                return;
            }

            // This return comes before canvas.save, so the save and restore calls stay balanced.
            Drawable drawable = getDrawable();
            if (drawable == null) {
                return;
            }

            canvas.save();

            Paint.FontMetricsInt fm = paint.getFontMetricsInt();
            // Centres the image on the text: the midpoint of baseline+ascent and baseline+descent,
            // minus half the image height. With y=100, ascent=-30, descent=8 and a 40px-high
            // image, (108+70)/2=89 and transY=69, so the image spans 69 to 109.
            int transY = ((y + fm.descent + y + fm.ascent) / 2 - drawable.getBounds().bottom / 2);
            int imgW = drawable.getBounds().right;
            int imgH = drawable.getBounds().bottom;
            // marginLeft only shifts the image here; getSize adds the same margin, plus
            // marginRight, to the width.
            if (spanImp.getDrawableParams(spanBean) != null) {
                canvas.translate(x + spanImp.getDrawableParams(spanBean).marginLeft, transY);//平移画布 x为x轴，即当前字长度，transY为y轴值
            } else {
                canvas.translate(x, transY);//平移画布 x为x轴，即当前字长度，transY为y轴值
            }

            // An empty URL draws the icon or the drawable, a URL with a cache hit draws the
            // bitmap, and a URL with a cache miss falls back to the drawable.
            if (TextUtils.isEmpty(spanImp.getUrl(spanBean))) {
                if (!TextUtils.isEmpty(spanImp.getIconUrl(spanBean))) {
                    spanImp.drawIcon(canvas, ImageSpanPanelWrapper.this.paint);
                } else {
                    drawable.draw(canvas);
                }
                bitmapDrawn = false;
            } else if (LiveSpanBitmapCache.getBitmap(spanImp.getUrl(spanBean)) != null) {
                bitmapDrawn = false;
                try {
                    // If drawing throws, bitmapDrawn stays false and the finally block paints the
                    // drawable instead, so the slot still shows an image.
                    canvas.drawBitmap(LiveSpanBitmapCache.getBitmap(spanImp.getUrl(spanBean)), 0, 0, ImageSpanPanelWrapper.this.paint);
                    imgW = LiveSpanBitmapCache.getBitmap(spanImp.getUrl(spanBean)).getWidth();
                    // The height switches to the bitmap's, so the overlay text is centred on the
                    // image that was actually drawn.
                    imgH = LiveSpanBitmapCache.getBitmap(spanImp.getUrl(spanBean)).getHeight();
                    bitmapDrawn = true;
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if(!bitmapDrawn) {
                        drawable.draw(canvas);//canvas调用上面平移的方法，将图片画在不同的任意位置,如果路径改变也同时修改
                        bitmapDrawn = false;
                    }
                }
            } else {
                drawable.draw(canvas);//canvas调用上面平移的方法，将图片画在不同的任意位置,如果路径改变也同时修改
                bitmapDrawn = false;
            }

            // Each text param with non-empty text is drawn in turn, sharing and changing the one
            // Paint.
            if (spanImp.getTextParams(spanBean) != null && spanImp.getTextParams(spanBean).length > 0) {
                for (int i = 0; i < spanImp.getTextParams(spanBean).length; i++) {
                    LiveImageSpanTextParmas p = spanImp.getTextParams(spanBean)[i];

                    if (p != null && !TextUtils.isEmpty(p.text)) {
                        ImageSpanPanelWrapper.this.paint.setFakeBoldText(p.bold);
                        ImageSpanPanelWrapper.this.paint.setTextSize(p.size);
                        ImageSpanPanelWrapper.this.paint.setColor(p.color);
                        // bold takes precedence over a custom typeface; with neither,
                        // Typeface.DEFAULT replaces the bold face set in initPaint.
                        if (p.bold) {
                            ImageSpanPanelWrapper.this.paint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        } else if (p.typeface != null) {
                            ImageSpanPanelWrapper.this.paint.setTypeface(p.typeface);
                        } else {
                            ImageSpanPanelWrapper.this.paint.setTypeface(Typeface.DEFAULT);
                        }

                        Paint.FontMetricsInt tfm = ImageSpanPanelWrapper.this.paint.getFontMetricsInt();
                        // Baseline that centres the text's box vertically in the image. With
                        // imgH=42, top=-28 and bottom=8 it is 21+18-8=31; x is p.offsetX from the
                        // translated origin.
                        float textY = imgH / 2f + (tfm.bottom - tfm.top) / 2f - tfm.bottom;
                        canvas.drawText(p.text, p.offsetX, textY, ImageSpanPanelWrapper.this.paint);
                    }
                }
            }


            canvas.restore();//平移画布还原
        }

        @Override
        public int getSize(Paint paint, CharSequence text,
                           int start, int end,
                           Paint.FontMetricsInt fm) {
            // Mirrors the disabled check in draw.
            if (!spanImp.isEnabled()) {
                return spanImp.measureWidth(paint, text, start, end, fm);
            }

            // hasBitmap is true only for a non-empty URL whose bitmap is cached at measure time.
            if (TextUtils.isEmpty(spanImp.getUrl(spanBean))) {
                hasBitmap = false;
            } else {
                if (LiveSpanBitmapCache.getBitmap(spanImp.getUrl(spanBean)) != null) {
                    hasBitmap = true;
                } else {
                    hasBitmap = false;
                }
            }
            Rect rect = new Rect(0, 0, 0, 0);
            try {
                if (hasBitmap) {
                    if (LiveSpanBitmapCache.getBitmap(spanImp.getUrl(spanBean)) != null) {
                        rect = new Rect(
                                0, 0,
                                LiveSpanBitmapCache.getBitmap(spanImp.getUrl(spanBean)).getWidth(),
                                LiveSpanBitmapCache.getBitmap(spanImp.getUrl(spanBean)).getHeight());
                    }
                } else {
                    Drawable d = getDrawable();
                    if (d != null) {
                        rect = d.getBounds();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                hasBitmap = false;
                rect = new Rect(0, 0, 0, 0);
            } finally {
                // On any path without a bitmap, including an exception, the drawable's bounds
                // replace the empty rect that catch set.
                if (!hasBitmap) {
                    Drawable d = getDrawable();
                    if (d != null) {
                        rect = d.getBounds();
                    }
                }
            }

            // fm is rewritten only when the image is taller than the line box, centring the line
            // on the image. Paint top -30 and bottom 8 give seg 9; a 60px image gives len 30, so
            // fm.top=-39 and fm.bottom=21, a 60px box.
            if (fm != null) {
                Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
                int top = pfm.bottom - pfm.top;
                int len = (rect.bottom - rect.top) / 2;
                int seg = top / 4;
                int begin = len - seg;
                int end2 = len + seg;
                if ((rect.bottom - rect.top) > (fm.bottom - fm.top)) {
                    fm.top = -end2;
                    fm.ascent = fm.top;
                    fm.bottom = begin;
                    fm.descent = begin;
                }
            }

            if (hasBitmap) {
                if (spanImp.getDrawableParams(spanBean) != null) {
                    return rect.right + spanImp.getDrawableParams(spanBean).marginLeft + spanImp.getDrawableParams(spanBean).marginRight;
                }
            } else {
                if (spanImp.getDrawableParams(spanBean) != null) {
                    // rect may be the drawable's own bounds object, which Drawable.getBounds can
                    // return, so these writes can also resize the drawable that draw later paints.
                    rect.right = spanImp.getDrawableParams(spanBean).width;
                    rect.bottom = spanImp.getDrawableParams(spanBean).height;
                    return rect.right + spanImp.getDrawableParams(spanBean).marginLeft + spanImp.getDrawableParams(spanBean).marginRight;
                }
            }

            // Reached when no drawable params exist, or with a cached bitmap but no params; the
            // width is then the raw bitmap or bounds width with no margins.
            return rect.right;
        }
    }
}
